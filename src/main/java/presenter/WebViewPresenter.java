package presenter;

import android.content.Context;

import com.demo.hjj.library.base.BasePresenter;

import app.core.ApiProvider;

/**
 * Presenter of the web page screen. The page reaches the app through the JS bridge
 * (app.core.WebBridge), which is handed this presenter; the presenter itself makes no calls.
 */
public class WebViewPresenter extends BasePresenter {
    private final Context context;
    private final ApiProvider apiProvider;

    public WebViewPresenter(Context context, ApiProvider apiProvider) {
        this.context = context;
        this.apiProvider = apiProvider;
    }
}
