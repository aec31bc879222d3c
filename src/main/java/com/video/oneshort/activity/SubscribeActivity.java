/*
 * Dialog-style screen that offers a subscription. The subscribe button posts a show_top_up event
 * on RxBus and closes; the close button only closes. The bean, index (default 1) and from extras
 * are read from the intent into public fields.
 */
package com.video.oneshort.activity;

import android.os.Bundle;
import android.view.View;

import com.demo.hjj.library.base.BasePresenter;
import com.demo.hjj.library.base.InitBase;
import com.demo.hjj.library.base.RxBusBean;
import com.demo.hjj.library.http.RxBus;
import com.demo.hjj.library.widgets.ClickImageView;
import com.demo.hjj.library.widgets.MyMediumTextView;
import com.video.oneshort.R;
import com.video.oneshort.common.base.BaseActivity;
import com.video.oneshort.model.ShortBean;

@InitBase(true)
public class SubscribeActivity extends BaseActivity implements View.OnClickListener {

    public ShortBean.ListBean bean;
    public int index;
    public String from;
    private MyMediumTextView subscribeButton;
    private ClickImageView closeButton;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getContentViewID() {
        return R.layout.dialog_subscribe;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        bean = getIntent().getParcelableExtra("bean");
        index = getIntent().getIntExtra("index", 1);
        from = getIntent().getStringExtra("from");
        subscribeButton = findViewById(R.id.tv_sub);
        closeButton = findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        subscribeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            finish();
        } else if (id == R.id.tv_sub) {
            // Whichever screen receives show_top_up starts the top-up; this screen only sends the
            // signal and closes.
            RxBus.getDefault().post(new RxBusBean("show_top_up", ""));
            finish();
        }
    }
}
