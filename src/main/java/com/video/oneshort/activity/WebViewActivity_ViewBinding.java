/*
 * Binds the views of a WebViewActivity layout to the activity's fields and sends clicks on three
 * of those views to its onViewClicked, in the Butter Knife binding style. The constructor looks up
 * every required view in the given root, so a missing id or a view of the wrong type fails at bind
 * time. The target and the three clickable views are kept so that unbind can later detach the
 * listeners and null the activity's fields. unbind may run only once; a second call throws.
 */
package com.video.oneshort.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.video.oneshort.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wendu.dsbridge.DWebView;

public class WebViewActivity_ViewBinding implements Unbinder {

    /**
     * Held until unbind; null afterwards, which is how a repeated unbind is detected.
     */
    private WebViewActivity target;

    /**
     * Kept only so unbind can remove the click listeners; iv_back has no field on the activity, so
     * ivBackView is its only reference.
     */
    private View tvRefreshView;
    private View ivCloseView;
    private View ivBackView;

    @UiThread
    public WebViewActivity_ViewBinding(final WebViewActivity webViewActivity, View view) {
        target = webViewActivity;

        View view2;
        // findRequiredViewAsType throws if the id is absent from the root or the view is not a
        // DWebView; the quoted text names the field in that error.
        webViewActivity.wv_web = Utils.findRequiredViewAsType(view, R.id.wv_web, "field 'wv_web'", DWebView.class);

        webViewActivity.mTvCenter = Utils.findRequiredViewAsType(view, R.id.tv_center, "field 'mTvCenter'", TextView.class);
        webViewActivity.rl_top = Utils.findRequiredViewAsType(view, R.id.rl_top, "field 'rl_top'", RelativeLayout.class);
        webViewActivity.progressbar = Utils.findRequiredViewAsType(view, R.id.progressBar1, "field 'progressbar'", ProgressBar.class);
        // The description names both the field and the click method because this one view serves
        // both.
        view2 = Utils.findRequiredView(view, R.id.tv_refresh, "field 'tv_refresh' and method 'onViewClicked'");
        webViewActivity.tv_refresh = Utils.castView(view2, R.id.tv_refresh, "field 'tv_refresh'", TextView.class);
        tvRefreshView = view2;
        // DebouncingOnClickListener drops further clicks that arrive before it re-enables itself,
        // so a double tap does not reach onViewClicked twice.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // All three listeners call the same onViewClicked; the activity tells the sources
                // apart by the view passed in.
                webViewActivity.onViewClicked(view);
            }
        });
        view2 = Utils.findRequiredView(view, R.id.iv_close, "field 'iv_close' and method 'onViewClicked'");
        webViewActivity.iv_close = Utils.castView(view2, R.id.iv_close, "field 'iv_close'", ImageView.class);
        ivCloseView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                webViewActivity.onViewClicked(view);
            }
        });
        webViewActivity.rl_father = Utils.findRequiredViewAsType(view, R.id.rl_father, "field 'rl_father'", RelativeLayout.class);
        webViewActivity.mFrameLayout = Utils.findRequiredViewAsType(view, R.id.mFrameLayout, "field 'mFrameLayout'", FrameLayout.class);
        // iv_back is bound for its click only, so no field is assigned.
        view2 = Utils.findRequiredView(view, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                webViewActivity.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WebViewActivity webViewActivity = target;
        if (webViewActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the field resets so any later unbind hits the check above.
        target = null;

        webViewActivity.wv_web = null;
        webViewActivity.mTvCenter = null;
        webViewActivity.rl_top = null;
        webViewActivity.progressbar = null;
        webViewActivity.tv_refresh = null;
        webViewActivity.iv_close = null;
        webViewActivity.rl_father = null;
        webViewActivity.mFrameLayout = null;

        // Removing the listeners drops the anonymous classes that capture the activity, so the
        // views no longer reference it.
        tvRefreshView.setOnClickListener(null);
        tvRefreshView = null;
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
