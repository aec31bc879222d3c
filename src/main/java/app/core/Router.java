package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import utils.AppUtils;

/**
 * Opens the screen an app URL names: "oneshort://HOST?params" starts the screen of HOST with the
 * query parameters as extras; an http(s) URL opens the web page screen with extras url, from and
 * the URL's "title" parameter. A route with no screen or another scheme opens nothing.
 */
public abstract class Router {

    public static final String SCHEME = "oneshort";

    private static final String ACTIVITY = "com.video.oneshort.activity.";

    private static final Map<String, String> SCREENS = new HashMap<>();

    static {
        // main takes select (home|video|collect|mine|task) and type (collect|watch_history).
        SCREENS.put("main", ACTIVITY + "MainActivity");
        SCREENS.put("login", ACTIVITY + "SmallLoginActivity");
        SCREENS.put("setting", ACTIVITY + "SettingActivity");
        SCREENS.put("task", ACTIVITY + "TaskActivity");
        SCREENS.put("record", ACTIVITY + "RecordActivity");
        SCREENS.put("ip_error", ACTIVITY + "IpErrorActivity");
    }

    public static void open(Context context, String url) {
        open(context, url, null);
    }

    public static void open(Context context, String url, String from) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        Intent intent = new Intent();
        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            intent.setClassName(context, ACTIVITY + "WebViewActivity");
            intent.putExtra("url", url);
            String title = AppUtils.getUrlParams(url).get("title");
            if (!TextUtils.isEmpty(title)) {
                intent.putExtra("title", Uri.decode(title));
            }
        } else if (SCHEME.equals(uri.getScheme()) && SCREENS.containsKey(uri.getHost())) {
            intent.setClassName(context, SCREENS.get(uri.getHost()));
            for (String name : uri.getQueryParameterNames()) {
                intent.putExtra(name, uri.getQueryParameter(name));
            }
            if ("main".equals(uri.getHost())) {
                // Brings the running main screen forward (onNewIntent) instead of stacking another.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
        } else {
            return;
        }
        if (from != null) {
            intent.putExtra("from", from);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens an ad or app row's link inside the app, with the row type as "from".
     */
    public static void openApp(Activity activity, String url, String type) {
        open(activity, url, type);
    }

    /**
     * Takes a view out of its parent, so it can be put into another one.
     */
    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
