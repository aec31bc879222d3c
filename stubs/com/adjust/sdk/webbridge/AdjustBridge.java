/* Stand-in for the Adjust web bridge (not available here): registers nothing, tracks nothing. */
package com.adjust.sdk.webbridge;

import android.app.Application;
import android.webkit.WebView;

/**
 * Entry point of the web bridge. It adds no interface to the page.
 */
public class AdjustBridge {

    private static AdjustBridgeInstance instance;

    private AdjustBridge() {
    }

    public static synchronized AdjustBridgeInstance registerAndGetInstance(Application application, WebView webView) {
        if (instance == null) {
            instance = new AdjustBridgeInstance();
        }
        return instance;
    }
}
