/*
 * Draws a TextView in bold over its own filled rounded-rectangle background. Colours and radius
 * start from defaults that RoundTextView attributes can override. onDraw paints the rectangle
 * across the whole view before the normal text drawing runs on top.
 */
package com.video.oneshort.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.video.oneshort.R;

public class RoundTextView extends TextView {

    private int backgroundColor;
    private int textColor;
    private float cornerRadius;

    private Paint paint;
    private RectF rectF;

    public RoundTextView(Context context) {
        super(context);
        initAttrs(null);
    }

    public RoundTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public RoundTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    private void initAttrs(AttributeSet attrs) {
        backgroundColor = Color.GRAY;
        textColor = Color.WHITE;
        // These defaults, in pixels and colour ints, apply when there are no attributes or when
        // one is absent.
        cornerRadius = 20;

        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "font/bold.ttf"));
        setIncludeFontPadding(false);
        TextPaint p = getPaint();
        p.setFakeBoldText(true);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        if (attrs != null) {
            TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.RoundTextView, 0, 0);

            try {
                backgroundColor = a.getColor(R.styleable.RoundTextView_backgroundColor, backgroundColor);
                textColor = a.getColor(R.styleable.RoundTextView_textColor, textColor);
                // getDimension converts the XML dimension to pixels, which is the unit
                // drawRoundRect expects.
                cornerRadius = a.getDimension(R.styleable.RoundTextView_cornerRadius, cornerRadius);
            } finally {
                a.recycle();
            }
        }

        setTextColor(textColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();

        paint.setColor(backgroundColor);
        rectF = new RectF(0, 0, width, height);

        // Painted before super.onDraw so that the text sits above the fill.
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

        super.onDraw(canvas);
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    /**
     * Replaces the View background behaviour: the colour is only stored for onDraw, and nothing
     * invalidates, so it appears on the next redraw; setCornerRadius works the same way.
     */
    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
