package com.demo.hjj.library.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.demo.hjj.library.R;
import com.demo.hjj.library.widgets.MyProgressLoading;

/**
 * Base of every activity. onCreate sets the content view from getContentViewID() and then calls
 * initViewsAndEvents. An activity marked {@code @InitBase(true)} gets its layout as the whole
 * content view; any other one gets it under the library's title bar (lib_base_layout: back button
 * ib_left, title tv_center, content ll_content). It also holds the screen's loading dialog.
 */
public abstract class AbsBaseActivity extends AppCompatActivity implements BaseView {

    protected Context mContext;

    private TextView titleView;
    private MyProgressLoading progressLoading;

    protected abstract int getContentViewID();

    protected abstract void initViewsAndEvents(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        InitBase initBase = getClass().getAnnotation(InitBase.class);
        if (initBase != null && initBase.value()) {
            setContentView(getContentViewID());
        } else {
            setContentView(R.layout.lib_base_layout);
            ViewGroup content = findViewById(R.id.ll_content);
            getLayoutInflater().inflate(getContentViewID(), content, true);
            titleView = findViewById(R.id.tv_center);
            findViewById(R.id.ib_left).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        initViewsAndEvents(savedInstanceState);
    }

    /**
     * Writes the title bar's text; screens without the library title bar have none to write.
     */
    public void setTitleName(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    @Override
    public void showProgressDialog() {
        showProgressDialog(null);
    }

    public void showProgressDialog(String message) {
        if (progressLoading == null) {
            progressLoading = new MyProgressLoading(this);
        }
        progressLoading.showProgressDialog(message);
    }

    @Override
    public void hideProgressDialog() {
        if (progressLoading != null) {
            progressLoading.hideProgressDialog();
        }
    }

    @Override
    protected void onDestroy() {
        hideProgressDialog();
        super.onDestroy();
    }
}
