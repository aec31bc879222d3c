/*
 * A fragment base with a fixed start-up order for subclasses: onAttach stores the host,
 * onCreateView inflates the subclass layout, and onViewCreated passes the view to initViews and
 * then calls loadData. startActivity and the loading dialog both rely on the context and activity
 * stored in onAttach, so they only work while the fragment is attached.
 */
package com.demo.hjj.library.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.demo.hjj.library.widgets.MyProgressLoading;

/**
 * Base of every fragment: inflates getLayoutId(), then calls initViews and loadData once the view
 * is created. mActivity and mContext are the host activity from onAttach on. It also holds the
 * fragment's loading dialog.
 */
public abstract class AbsBaseFragment extends Fragment implements BaseView {

    protected Activity mActivity;
    protected Context mContext;

    private MyProgressLoading progressLoading;

    protected abstract int getLayoutId();

    protected abstract void initViews(View view, Bundle savedInstanceState);

    public abstract void loadData();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        // requireActivity throws when the fragment has no host activity, so mActivity is non-null
        // once attach has succeeded.
        mActivity = requireActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews comes before loadData so that loading can fill views already looked up.
        initViews(view, savedInstanceState);
        loadData();
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(mContext, cls));
    }

    @Override
    public void showProgressDialog() {
        if (progressLoading == null) {
            // The dialog is created lazily on the first show and reused afterwards; it needs
            // mActivity, so it cannot be shown before onAttach.
            progressLoading = new MyProgressLoading(mActivity);
        }
        progressLoading.showProgressDialog();
    }

    @Override
    public void hideProgressDialog() {
        if (progressLoading != null) {
            progressLoading.hideProgressDialog();
        }
    }

    @Override
    public void onDestroyView() {
        // Hiding here stops the dialog from staying up after the view is gone; the same
        // MyProgressLoading is reused if a new view is created later.
        hideProgressDialog();
        super.onDestroyView();
    }
}
