/*
 * Base class for the app's activities. In onCreate it adds padding for the system bars, builds an
 * ApiProvider, creates and attaches the presenter, and subscribes to bus events that show or hide
 * a floating CoinView. It also marks the window secure before the parent onCreate runs. The bus
 * subscription is registered with the ApiProvider's RxManager, and onDestroy clears that manager,
 * detaches the presenter and removes the coin view. The coin view is placed from the saved "left"
 * and "top" preferences, and onResume moves it back to that place.
 */
package com.video.oneshort.common.base;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import utils.DisplayUtils;
import utils.PrefsUtils;

import com.demo.hjj.library.base.AbsBaseActivity;
import com.demo.hjj.library.base.BasePresenter;
import com.demo.hjj.library.base.BaseView;
import com.demo.hjj.library.base.RxBusBean;
import com.demo.hjj.library.http.RxBus;
import com.video.oneshort.MyApplication;
import com.video.oneshort.model.TopUpBean;
import com.video.oneshort.widget.CoinView;

import me.jessyan.autosize.internal.CustomAdapt;

import rx.Subscription;
import rx.functions.Action1;

import app.core.ApiProvider;

public abstract class BaseActivity<V, T extends BasePresenter> extends AbsBaseActivity implements CustomAdapt {

    /**
     * Stays null until onCreate, so the tracking methods below drop any event reported before
     * then.
     */
    public ApiProvider apiHelper;
    protected T presenter;

    /**
     * Holds at most one floating view for this activity and is null whenever none is shown.
     */
    private CoinView coinView;
    private FrameLayout.LayoutParams params;

    /**
     * Drops the event silently when apiHelper or its client is null, for example before onCreate
     * or after the client fails to build.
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

    /**
     * May return null; onCreate then skips the attach and onDestroy skips the detach.
     */
    protected abstract T createPresenter();

    /* 字体缩放不是默认值时重新获取 Resources */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.fontScale != 1) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DisplayUtils.loadScreenSize(this);
        // The listener is set only on API 30 and above. The top inset gets no padding, so content
        // runs under the status bar while the left, right and bottom padding keep it clear of the
        // navigation bar. Returning CONSUMED stops child views from seeing the insets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ViewCompat.setOnApplyWindowInsetsListener((ViewGroup) findViewById(android.R.id.content), (v, insets) -> {
                Insets systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(systemBarInsets.left, 0, systemBarInsets.right, systemBarInsets.bottom);
                return WindowInsetsCompat.CONSUMED;
            });
        }

        // Built before the subscription below, because that subscription registers with this
        // provider's RxManager. Subclass createPresenter code can also use apiHelper.
        apiHelper = new ApiProvider(this, ApiProvider.getBaseUrl());
        presenter = createPresenter();
        if (presenter != null) {
            // Subclasses must implement BaseView, or this cast throws ClassCastException.
            presenter.onAttach((BaseView) this);
        }

        // Receives every RxBusBean posted on the default bus. "first_recharge" shows the coin
        // view, "buy_success" and "buy_coin" hide it, and other keys are ignored.
        Subscription subscription = RxBus.getDefault().toObserverable(RxBusBean.class)
                .subscribe(new Action1<RxBusBean>() {
                    @Override
                    public void call(RxBusBean event) {
                        onBusEvent(event);
                    }

                    public void onBusEvent(RxBusBean event) {
                        if (TextUtils.equals("first_recharge", event.getKey())) {
                            showCoinView();
                        }
                        if (TextUtils.equals("buy_success", event.getKey())) {
                            hideCoinView();
                        }
                        if (TextUtils.equals("buy_coin", event.getKey())) {
                            hideCoinView();
                        }
                    }
                });
        // Without this registration, the clear() in onDestroy would not unsubscribe, and a
        // destroyed activity would keep reacting to bus events.
        apiHelper.getRxManager().add(subscription);

        // 防截屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        // The parent onCreate runs after the presenter and subscription are set up, so anything it
        // triggers can already use them.
        super.onCreate(savedInstanceState);
        // Restores the coin view when an app-wide first-recharge offer exists with a positive
        // last_time.
        if (MyApplication.FirstRechargeBean != null && MyApplication.FirstRechargeBean.getLast_time() > 0) {
            showCoinView();
        }
    }

    @Override
    protected void onDestroy() {
        // Cleanup runs after the parent's onDestroy. hideCoinView also stops the view's timer.
        super.onDestroy();

        if (apiHelper != null) {
            apiHelper.getRxManager().clear();
        }

        if (presenter != null) {
            presenter.onDetach();
        }
        hideCoinView();
    }

    @Override
    public boolean isBaseOnWidth() {
        // With AutoSize's CustomAdapt, false selects height-based scaling against the 812dp design
        // size below.
        return false;
    }

    @Override
    public float getSizeInDp() {
        return 812F;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repositions the view only when it is shown, using the width measured in showCoinView for
        // the default x.
        if (coinView != null && coinView.getVisibility() == View.VISIBLE) {
            // Example: a screen 1080px wide and a view 200px wide give a default x of 880 when no
            // "left" value is saved, which pins the view to the right edge.
            int point_x = PrefsUtils.getIntOr("left", DisplayUtils.getScreenWidth(this) - coinView.getMeasuredWidth());
            int point_y = PrefsUtils.getIntOr("top", DisplayUtils.getContentHeight(this) - DisplayUtils.dpToPx(300F));
            coinView.moveTo(point_x, point_y);
        }
    }

    private void showCoinView() {
        // Three screens are excluded by their exact simple class name, so a subclass of one of
        // them is not excluded.
        final String simpleName = getClass().getSimpleName();
        if (simpleName.equals("TopUpDialog") || simpleName.equals("SmallLoginActivity") || simpleName.equals("SpecialOfferDialog"))
            return;
        TopUpBean.RechargeBean.ListBean listBean = MyApplication.FirstRechargeBean;
        // Shows nothing when the offer has no tip_ext.
        if (listBean.getTip_ext() == null) return;
        ViewGroup viewGroup = findViewById(android.R.id.content);
        // Removing the old view first, and stopping its timer, keeps repeated "first_recharge"
        // events from stacking views.
        if (coinView != null) {
            coinView.stopTimer();
            viewGroup.removeView(coinView);
            coinView = null;
        }

        coinView = new CoinView(this);
        params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // measure(0, 0) passes UNSPECIFIED specs, so getMeasuredWidth is known for the default
        // left margin before any layout pass.
        coinView.measure(0, 0);
        // TOP|START makes the margins act as absolute x and y offsets inside the content frame.
        params.gravity = Gravity.TOP | Gravity.START;
        params.leftMargin = PrefsUtils.getIntOr("left", DisplayUtils.getScreenWidth(this) - coinView.getMeasuredWidth());
        // Example: a content height of 2000px and 300dp at density 3 (900px) give a default top of
        // 1100px.
        params.topMargin = PrefsUtils.getIntOr("top", DisplayUtils.getContentHeight(this) - DisplayUtils.dpToPx(300F));
        viewGroup.addView(coinView, params);
    }

    private void hideCoinView() {
        // Returns early when nothing is shown, so onDestroy and repeated purchase events can call
        // it without a check.
        if (coinView == null) return;
        ViewGroup viewGroup = findViewById(android.R.id.content);
        coinView.stopTimer();
        viewGroup.removeView(coinView);
        coinView = null;
    }
}
