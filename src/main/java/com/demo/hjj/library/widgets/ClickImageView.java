/*
 * Image view that tints itself while pressed and clears the tint on release or cancel, then hands
 * every event to the base class. It also holds an optional url string that the view itself never
 * reads.
 */
package com.demo.hjj.library.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 带点击效果的图片
 */
public class ClickImageView extends AppCompatImageView {

    private String url;

    public ClickImageView(Context context, AttributeSet attrs,
                          int defStyle) {
        super(context, attrs, defStyle);
    }

    public ClickImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickImageView(Context context) {
        super(context);
    }


    public String getUrl() {
        return url;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A semi-transparent pink overlay marks the press; ACTION_MOVE leaves it in place.
                setColorFilter(Color.argb(200, 255, 20, 105));
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setColorFilter(null);
                break;

        }
        // Delegating keeps the base class's click and long-click handling working alongside the
        // tint.
        return super.onTouchEvent(event);
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
