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
import butterknife.internal.Utils;

import wendu.dsbridge.DWebView;

/**
 * Binds WebViewActivity's views (the ids of ac_webview) to its fields. The activity sets the
 * click handlers of refresh, close and back itself. unbind() undoes the binding and may run only
 * once.
 */
public class WebViewActivity_ViewBinding implements Unbinder {

    private WebViewActivity target;

    @UiThread
    public WebViewActivity_ViewBinding(final WebViewActivity webViewActivity, View view) {
        target = webViewActivity;

        // findRequiredView throws if the id is not in the layout, so every id bound here must
        // exist.
        webViewActivity.webView = Utils.findRequiredViewAsType(view, R.id.web, "field 'webView'", DWebView.class);
        webViewActivity.backButton = Utils.findRequiredViewAsType(view, R.id.iv_left, "field 'backButton'", ImageView.class);
        webViewActivity.titleView = Utils.findRequiredViewAsType(view, R.id.tv_center, "field 'titleView'", TextView.class);
        webViewActivity.topBar = Utils.findRequiredViewAsType(view, R.id.rl_top, "field 'topBar'", RelativeLayout.class);
        webViewActivity.progressBar = Utils.findRequiredViewAsType(view, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
        webViewActivity.refreshButton = Utils.findRequiredViewAsType(view, R.id.tv_refresh, "field 'refreshButton'", TextView.class);
        webViewActivity.closeButton = Utils.findRequiredViewAsType(view, R.id.iv_close, "field 'closeButton'", ImageView.class);
        webViewActivity.rootLayout = Utils.findRequiredViewAsType(view, R.id.rl_father, "field 'rootLayout'", RelativeLayout.class);
        webViewActivity.videoContainer = Utils.findRequiredViewAsType(view, R.id.frame, "field 'videoContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebViewActivity webViewActivity = target;
        // A second unbind() throws instead of passing silently.
        if (webViewActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Target is cleared first, so this binding no longer holds the activity.
        target = null;

        webViewActivity.webView = null;
        webViewActivity.backButton = null;
        webViewActivity.titleView = null;
        webViewActivity.topBar = null;
        webViewActivity.progressBar = null;
        webViewActivity.refreshButton = null;
        webViewActivity.closeButton = null;
        webViewActivity.rootLayout = null;
        webViewActivity.videoContainer = null;
    }
}
