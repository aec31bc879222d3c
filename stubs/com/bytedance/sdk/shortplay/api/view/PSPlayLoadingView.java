/* Stand-in for the Pangle short-play SDK (not available here): plays come from plays.json, no video plays. */
package com.bytedance.sdk.shortplay.api.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The loading indicator of an episode page. ShortPlayFragment puts one (a leaf view) on each page;
 * nothing ever loads, so it stays invisible.
 */
public class PSPlayLoadingView extends View {

    public PSPlayLoadingView(Context context) {
        super(context);
    }

    public PSPlayLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
