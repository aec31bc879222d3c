/*
 * A TextView that always draws in the bundled medium font, however it is built.
 */
package com.demo.hjj.library.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import com.demo.hjj.library.R;

/**
 * A TextView drawn in the library's medium font (res/font/medium).
 */
public class MyMediumTextView extends AppCompatTextView {

    public MyMediumTextView(Context context) {
        super(context);
        init(context);
    }

    public MyMediumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyMediumTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // This runs after super in every constructor, so the font replaces any typeface set
        // through XML attributes or styles.
        setTypeface(ResourcesCompat.getFont(context, R.font.medium));
    }
}
