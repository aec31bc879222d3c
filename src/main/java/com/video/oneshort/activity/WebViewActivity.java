/*
 * Hosts one web page in a DWebView under a native top bar and exposes a JavaScript bridge to it.
 * Only http(s) links whose host falls under the app's own domain suffix stay in the WebView; other
 * links go to external apps. initViewsAndEvents reads the intent extras, runs configureWebView and
 * loads the page, while the two client classes drive the progress bar, title, close button and
 * fullscreen video. A file input on the page passes through onShowFileChooser, an optional
 * permission request, a camera or gallery intent and onActivityResult, with filePathCallback,
 * fileChooserParams and cameraUri carrying state between those steps.
 */
package com.video.oneshort.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.core.WebBridge;

import com.adjust.sdk.webbridge.AdjustBridge;
import com.demo.hjj.library.base.BaseView;
import com.demo.hjj.library.base.InitBase;
import com.video.oneshort.MyApplication;
import com.video.oneshort.R;
import com.video.oneshort.common.base.BaseActivity;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import presenter.WebViewPresenter;

import utils.AppUtils;
import utils.LogUtils;
import utils.ToastUtils;

import wendu.dsbridge.DWebView;
import wendu.dsbridge.OnReturnValue;

/**
 * Activity owning the WebView and its native chrome; the presenter from createPresenter is also
 * handed to the JavaScript bridge so page calls can reach it.
 */
@InitBase(true)
public class  WebViewActivity extends BaseActivity<Object, WebViewPresenter> implements BaseView {

    private static String TAG = "WebViewActivity";

    DWebView webView;
    public ImageView backButton;
    TextView titleView;
    RelativeLayout topBar;
    ProgressBar progressBar;
    TextView refreshButton;
    ImageView closeButton;
    RelativeLayout rootLayout;
    FrameLayout videoContainer;

    private WebBridge jsBridge;

    private String url;

    private String from;

    /**
     * Referer header of the most recent outgoing request that carried one, captured in
     * shouldInterceptRequest.
     */
    private String referer;

    /**
     * Headers sent with the loadUrl calls made here; empty for the first load, then given the
     * captured Referer when an in-domain link is followed.
     */
    Map extraHeaders = new HashMap();

    /**
     * Pending answer for the page's file input; set in onShowFileChooser and set back to null once
     * a value or null has been delivered.
     */
    private ValueCallback filePathCallback;

    /**
     * Request code tying both capture launches to onActivityResult.
     */
    private int requestCode = 1111;

    /**
     * Content URI of the file the camera was told to write; reported when the result intent
     * carries no data, and sent to the media scanner.
     */
    private Uri cameraUri;


    /**
     * Kept so the accept types are still available when the permission result arrives later.
     */
    private WebChromeClient.FileChooserParams fileChooserParams;

    @Override
    protected WebViewPresenter createPresenter() {
        return new WebViewPresenter(this, apiHelper);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.ac_webview;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        AppUtils.setupWindow(this);
        webView = this.findViewById(R.id.web);
        backButton = this.findViewById(R.id.iv_left);
        titleView = this.findViewById(R.id.tv_center);
        topBar = this.findViewById(R.id.rl_top);
        progressBar = findViewById(R.id.progressbar);
        refreshButton = this.findViewById(R.id.tv_refresh);
        closeButton = this.findViewById(R.id.iv_close);
        rootLayout = this.findViewById(R.id.rl_father);
        videoContainer = this.findViewById(R.id.frame);

        if (null != refreshButton) {
            refreshButton.setVisibility(View.VISIBLE);
        }

        url = getIntent().getStringExtra("url");
        from = getIntent().getStringExtra("from");


        // A url such as "...?h5_notitle=true" hides the top bar for the first page; any other
        // value, or no parameter, leaves it visible.
        if (!TextUtils.isEmpty(url)) {
            String h5_notitle = AppUtils.getUrlParams(url).get("h5_notitle");
            if (!TextUtils.isEmpty(url) && TextUtils.equals(h5_notitle, "true")) {
                topBar.setVisibility(View.GONE);
            }
        }

        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        // Settings, bridge and clients are installed before loadUrl so the first page already has
        // them.
        configureWebView();
        webView.loadUrl(url, extraHeaders);
        // A colour of 0 is fully transparent, so the layout behind shows until the page paints.
        webView.setBackgroundColor(0);

        closeButton.setOnClickListener(v -> handleBackAction());

        // The back arrow walks page history first and only closes, or asks the page to close, once
        // no history is left.
        backButton.setOnClickListener(v -> {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                handleBackAction();
            }
        });

        refreshButton.setOnClickListener((v) -> webView.reload());

        getOnBackPressedDispatcher().addCallback(
                this,
                new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        // With the top bar hidden the page supplies its own navigation, so back
                        // skips history and goes straight to the close logic.
                        if (webView.canGoBack()) {
                            if (null != topBar && topBar.getVisibility() == View.GONE) {
                                handleBackAction();
                            } else {
                                webView.goBack();
                            }
                        } else {
                            // Disabling the callback first means that if handleBackAction only
                            // notifies the page, the next back press falls through to the default
                            // dispatcher behaviour.
                            setEnabled(false);
                            handleBackAction();
                        }
                    }

                }
        );
    }

    private void configureWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadWithOverviewMode(true);
        // LOAD_NO_CACHE fetches every load from the network instead of the HTTP cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDatabasePath(getDir("databases", 0).getPath());
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        // The suffix is appended directly with no separator, so pages can spot the app by
        // searching the user agent.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "oneshort");
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(false);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 100 pins the text scale so the system font size does not resize page text.
        webSettings.setTextZoom(100);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Registering the bridge with a null namespace exposes its methods at the top level of the
        // JS bridge.
        jsBridge = new WebBridge(this, presenter, from);
        webView.addJavascriptObject(jsBridge, null);
        webView.setVerticalScrollBarEnabled(false);
        webView.setWebChromeClient(new CustomChromeClient());
        webView.setWebViewClient(new CustomWebViewClient());
        webView.setJavascriptCloseWindowListener(new DWebView.JavascriptCloseWindowListener() {
            @Override public boolean onClose() {
                return false;
            }
        });
        // Remote inspection is turned on only for debuggable builds.
        DWebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // Lets page JavaScript reach the Adjust SDK through this WebView.
        AdjustBridge.registerAndGetInstance(MyApplication.getInstance(), webView);
    }


    private void launchImageCapture() {
        // The target file sits in the public Pictures directory under a timestamp name; "hh" is
        // the 12-hour field. The authority package + ".FileProvider" must match a declared
        // provider, or getUriForFile throws.
        String existImageFileDir = Environment.getExternalStorageDirectory()
                + File.separator + Environment.DIRECTORY_PICTURES + File.separator;
        String fileName = "IMG_" + android.text.format.DateFormat.format("yyyyMMdd_hhmmss", Calendar
                .getInstance(Locale.CHINA)) + ".jpg";
        File file = new File(existImageFileDir+fileName);
        cameraUri = FileProvider.getUriForFile(this, getPackageName() + ".FileProvider", file);
        //Camera
        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        // Filesystem
        final Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Chooser
        final Intent chooserIntent = Intent.createChooser(galleryIntent, "Image Chooser");

        // Add the camera options.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{captureIntent, galleryIntent});
        // The gallery pick is the chooser's main intent, with camera and gallery added again as
        // initial entries; the result returns in onActivityResult under requestCode.
        startActivityForResult(chooserIntent, requestCode);
    }

    private void launchVideoCapture() {
        // Same approach for video: a timestamped file in Movies, but the recorder is launched
        // directly with no chooser.
        String existVideoFileDir = Environment.getExternalStorageDirectory()
                + File.separator + Environment.DIRECTORY_MOVIES + File.separator;
        String fileName = "VIDEO_" + android.text.format.DateFormat.format("yyyyMMdd_hhmmss", Calendar
                .getInstance(Locale.CHINA)) + ".mp4";
        File videoFile = new File(existVideoFileDir+fileName);
        cameraUri = FileProvider.getUriForFile(this, getPackageName() + ".FileProvider", videoFile);
        final Intent captureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        captureIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        // EXTRA_DURATION_LIMIT is in seconds, so recording stops after 10 seconds.
        captureIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT,10);
        captureIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        startActivityForResult(captureIntent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only results for the capture request are handled, and only while the page still waits
        // for an answer.
        if (requestCode == this.requestCode) {
            if (null != filePathCallback) {
                handleFileChooserResult(resultCode, intent);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) //判断当前是横屏还是竖屏
        {
            case Configuration.ORIENTATION_PORTRAIT:
                // Portrait restores the normal window; landscape, entered through
                // onShowCustomView, adds FLAG_FULLSCREEN.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            default:
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is detached from its parent before destroy; nulling the field makes callJs
        // and the other null checks skip it afterwards.
        if (webView != null) {

            rootLayout.removeView(webView);

            webView.removeAllViews();

            webView.destroy();

            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 100 matches the request made in onShowFileChooser.
        if (requestCode == 100) {
            // Only grantResults[0], the CAMERA entry because it is listed first, decides; an empty
            // array from an interrupted request counts as denial, and the page then receives null.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showToast(getString(R.string.get_permission_failed));
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
                return;
            }
            if (!TextUtils.equals("[video/*]", Arrays.toString(fileChooserParams.getAcceptTypes()))) {
                launchImageCapture();
            }
            if (TextUtils.equals("[video/*]", Arrays.toString(fileChooserParams.getAcceptTypes()))) {
                launchVideoCapture();
            }
        }
    }

    /**
     * customView and customViewCallback track the fullscreen view the page is currently showing,
     * if any.
     */
    public class CustomChromeClient extends WebChromeClient {
        private View customView;
        private CustomViewCallback customViewCallback;
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Alerts and confirms are accepted at once with no dialog; returning true tells the
            // WebView they were handled, so a page's confirm() sees acceptance.
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            result.confirm();
            return true;
        }
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar stays visible for every value below 100 and hides only when loading
            // completes.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
            super.onProgressChanged(view, newProgress);
        }
        // 接收 Html 的标题  更新activity的标题
        @Override
        public void onReceivedTitle(WebView view, String title) {
            LogUtils.logWarn("onReceivedTitle:" + title);
            if (null != titleView) {
                titleView.setText(title);
            }


            // The close button appears only when there is history, giving a one-tap exit from
            // deeper pages.
            if (null != webView && null != closeButton) {
                if (webView.canGoBack()) {
                    closeButton.setVisibility(View.VISIBLE);
                } else {
                    closeButton.setVisibility(View.GONE);
                }
            }
        }
        // H5 显示自定义的视图，例如全屏的 video
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // A second fullscreen request while one is showing is declined straight away.
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }
            customView = view;
            videoContainer.addView(view);
            customViewCallback = callback;
            webView.setVisibility(View.GONE);
            // Forcing landscape leads to onConfigurationChanged, which makes the window
            // fullscreen.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // H5 关闭自定义的视图
        @Override
        public void onHideCustomView() {
            // The WebView is restored first so it comes back even when no custom view is tracked.
            webView.setVisibility(View.VISIBLE);
            if (null == customView) {
                return;
            }
            customView.setVisibility(View.GONE);
            videoContainer.removeView(customView);
            // The WebView is told the view is gone, then the state is reset so a later fullscreen
            // request is accepted.
            customViewCallback.onCustomViewHidden();
            customView = null;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            super.onHideCustomView();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback filePathCallback, FileChooserParams fileChooserParams) {
            // Stored on the activity because the answer may come from onRequestPermissionsResult
            // or onActivityResult.
            WebViewActivity.this.filePathCallback = filePathCallback;
            WebViewActivity.this.fileChooserParams = fileChooserParams;

            // All three permissions must already be granted to launch capture directly; otherwise
            // all three are requested with code 100 and the flow resumes in
            // onRequestPermissionsResult.
            if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(WebViewActivity.this, Manifest.permission.CAMERA) && PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(WebViewActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(WebViewActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                LogUtils.logWarn(Arrays.toString(WebViewActivity.this.fileChooserParams.getAcceptTypes()));
                if (TextUtils.equals("[video/*]", Arrays.toString(WebViewActivity.this.fileChooserParams.getAcceptTypes()))) {
                    launchVideoCapture();
                } else {
                    launchImageCapture();
                }
            } else {
                ActivityCompat.requestPermissions(WebViewActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
            }
            // Returning true commits the activity to delivering a value through filePathCallback
            // later.
            return true;
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            String[] resources = request.getResources();
            Uri origin = request.getOrigin();
            // Only the app's own pages get camera and microphone access; others are denied
            if (("." + origin.getHost()).endsWith(".oneshort.tv")) {
                request.grant(resources);
            } else {
                request.deny();
            }
        }

    };

    private class CustomWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            LogUtils.logWarn("onReceivedError");
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            LogUtils.logWarn("onReceivedHttpError");
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            LogUtils.logWarn("onReceivedSslError");
        }


        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Runs for each resource request, so referer holds the Referer of the latest request
            // that carried one.
            Map<String, String> requestHeaders = request.getRequestHeaders();
            if (requestHeaders.containsKey("Referer")) {
                referer = requestHeaders.get("Referer");
            }
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // An .apk link is first opened with a plain ACTION_VIEW; if that throws, it is retried
            // as text/html aimed at a browser.
            if (url.endsWith(".apk")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(url.trim());
                try {
                    intent.setData(uri);
                    WebViewActivity.this.startActivity(intent);
                } catch (Exception e) {
                    PackageManager pm = WebViewActivity.this.getPackageManager();
                    intent.setDataAndType(uri, "text/html");
                    // The loop keeps the last activity whose class name contains
                    // "BrowserActivity"; if none match, the text/html intent is started unchanged.
                    List<ResolveInfo> rList = pm.queryIntentActivities(intent, 0);
                    Iterator rit = rList.iterator();

                    while(rit.hasNext()) {
                        ResolveInfo r = (ResolveInfo)rit.next();
                        if (r.activityInfo.name.contains("BrowserActivity")) {
                            intent = pm.getLaunchIntentForPackage(r.activityInfo.packageName);
                            ComponentName cn = new ComponentName(r.activityInfo.packageName, r.activityInfo.name);
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(cn);
                            intent.setData(uri);
                        }
                    }
                    WebViewActivity.this.startActivity(intent);
                }
                return true;
            }
            // Same dot-boundary host test as onPermissionRequest; only these http(s) URLs load
            // inside the WebView.
            if (!TextUtils.isEmpty(url) && (url.startsWith("http") || url.startsWith("https")) && ("." + Uri.parse(url).getHost()).endsWith(".oneshort.tv")) {
                // The captured Referer is forwarded, and the url field is updated so h5_notitle
                // and h5_finish are read from the new page.
                extraHeaders.put("Referer", referer);
                WebViewActivity.this.url = url;
                view.loadUrl(url, extraHeaders);
                if (!TextUtils.isEmpty(url)) {
                    String h5_notitle = AppUtils.getUrlParams(url).get("h5_notitle");
                    // Unlike the first load, the bar is shown again when the parameter is absent.
                    if (!TextUtils.isEmpty(url) && TextUtils.equals(h5_notitle, "true")) {
                        topBar.setVisibility(View.GONE);
                    } else {
                        topBar.setVisibility(View.VISIBLE);
                    }
                }

                if (null != webView && null != closeButton ) {
                    if (webView.canGoBack()) {
                        closeButton.setVisibility(View.VISIBLE);
                    } else {
                        closeButton.setVisibility(View.GONE);
                    }
                }
                return false;
            } else {
                // Other schemes and hosts go to the system; exceptions such as no handler are
                // swallowed, and returning true leaves the WebView on its current page.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    WebViewActivity.this.startActivity(intent);
                } catch (Exception e) {
                }
            }
            return true;
        }
    }

    private void handleBackAction() {
        // h5_finish=true in the current url hands closing to the page through the JS handler
        // "finish_click" with one empty-string argument; otherwise the activity finishes.
        Map<String, String> params = AppUtils.getUrlParams(url);
        final String h5_finish = params.get("h5_finish");
        if (TextUtils.equals(h5_finish,"true")) {
            callJs("finish_click", new String[]{""});
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page is notified each time the activity comes to the foreground, the first show
        // included.
        callJs("onResume", new Object[0]);
    }

    private void callJs(String func, Object[] args) {
        if (null != webView) {
            // The handler's return value is ignored.
            webView.callHandler(func, args, new OnReturnValue() {
                @Override public void onValue(Object o) {
                }
            });
        }
    }

    private void handleFileChooserResult(int resultCode, Intent intent) {
        // A gallery pick returns its URI in the intent data; a camera told EXTRA_OUTPUT can return
        // no data, so cameraUri is used instead.
        if (RESULT_OK == resultCode) {
            scanMediaFile();
            if (intent != null) {
                Uri uri = intent.getData();
                if (uri != null) {
                    Uri[] uris = new Uri[]{uri};
                    filePathCallback.onReceiveValue(uris);
                } else {
                    if (cameraUri != null) {
                        Uri[] results = new Uri[]{cameraUri};
                        filePathCallback.onReceiveValue(results);
                    } else {
                        filePathCallback.onReceiveValue(null);
                    }
                }
            } else {

                // A successful result with no intent at all is treated as a camera capture.
                Uri[] results = new Uri[]{cameraUri};
                filePathCallback.onReceiveValue(results);
            }
        } else {
            // Cancelled or failed results send null so the page's input is released.
            filePathCallback.onReceiveValue(null);
        }
        // Cleared so later results are ignored by onActivityResult and the next file input starts
        // fresh.
        filePathCallback = null;
    }

    /**
     * Asks the media scanner to index the file at cameraUri so a captured photo or video shows up
     * in galleries; this runs on every successful result, gallery picks included, using whatever
     * URI the last launch set.
     */
    private void scanMediaFile() {
        Intent mediaScanIntent = new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(cameraUri);
        sendBroadcast(mediaScanIntent);
    }

}
