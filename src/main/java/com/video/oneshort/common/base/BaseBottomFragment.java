/*
 * Base fragment that builds an ApiProvider and a presenter in onCreate, then attaches the
 * presenter in onViewCreated. onDestroyView detaches the presenter and drops it, and onDestroy
 * clears the ApiProvider's RxManager. Because the presenter is nulled when the view is destroyed,
 * onViewCreated creates a new one when the view is rebuilt, so each presenter lives for one view.
 * Scaling is height-based against an 812dp design.
 */
package com.video.oneshort.common.base;

import android.os.Bundle;
import android.view.View;

import com.demo.hjj.library.base.AbsBaseBottomFragment;
import com.demo.hjj.library.base.BasePresenter;
import com.demo.hjj.library.base.BaseView;

import me.jessyan.autosize.internal.CustomAdapt;

import app.core.ApiProvider;

public abstract class BaseBottomFragment<V, T extends BasePresenter> extends AbsBaseBottomFragment implements CustomAdapt{

    public T presenter;

    public ApiProvider apiHelper;

    /**
     * Event tracking as in BaseFragment; drops the event when apiHelper or its client is null.
     */
    public void trackEvent(String eventName, String eventData) {
        if (apiHelper != null && apiHelper.getApiClient() != null) {
            apiHelper.getApiClient().reportEvent(eventName, eventData);
        }
    }

    public void trackEventWithExtra(String eventName, String eventData, String extraInfo) {
        if (apiHelper != null && apiHelper.getApiClient() != null) {
            apiHelper.getApiClient().reportEventWithElement(eventName, eventData, extraInfo);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once per fragment instance from the parent's mActivity, and kept across view
        // rebuilds.
        apiHelper = new ApiProvider(mActivity, ApiProvider.getBaseUrl());
        // The null check keeps a presenter that was assigned earlier.
        if (presenter == null) {
            presenter = createPresenter();
        }
    }

    protected abstract T createPresenter();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending work on this provider is cleared only when the fragment itself is destroyed, not
        // when just its view is.
        if (apiHelper != null){
            apiHelper.getRxManager().clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.onDetach();
            presenter = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Recreates the presenter that onDestroyView set to null when the fragment's view is built
        // again.
        if (presenter == null){
            presenter = createPresenter();
        }
        if (presenter != null) {
            presenter.onAttach((BaseView) this);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    public float getSizeInDp() {
        return 812;
    }
}
