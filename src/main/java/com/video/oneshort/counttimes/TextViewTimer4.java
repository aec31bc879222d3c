/*
 * The constructor reads the layout attributes once and fixes the paints and the box size. setTime
 * stores a clamped count, asks for a redraw and reports to the listener. onMeasure asks for room
 * for three boxes and two colon gaps. onDraw splits the count into hours, minutes and seconds and
 * draws each box, its digits and the following colon from left to right.
 */
package com.video.oneshort.counttimes;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.video.oneshort.R;

import java.util.Locale;

/**
 * Countdown display "HH:MM:SS": each pair of digits sits in its own rounded box, with colons
 * between the boxes. The time is set by CountDownManager through the task that returns this view.
 * Layout attributes: time_color, time_size, colon_color, time_background (box colour),
 * background_width/background_height (box size; from the text when unset), radius (box corner)
 * and sep_width (room for each colon).
 */
public class TextViewTimer4 extends View {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint colonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused for every box on every draw, so onDraw allocates no rectangle.
     */
    private final RectF box = new RectF();
    private float boxWidth;
    private float boxHeight;
    private float radius;
    private float sepWidth;
    /**
     * Never negative, because setTime clamps it.
     */
    private int seconds;
    private CountTimerListener listener;

    public TextViewTimer4(Context context) {
        this(context, null);
    }

    public TextViewTimer4(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewTimer4(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Defaults when an attribute is absent: white digits and colons, a transparent box, 12sp
        // text and an 8dp colon gap.
        float density = getResources().getDisplayMetrics().density;
        int timeColor = Color.WHITE;
        int colonColor = Color.WHITE;
        int boxColor = Color.TRANSPARENT;
        float timeSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics());
        sepWidth = 8 * density;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextViewTimer4, defStyleAttr, 0);
            timeColor = a.getColor(R.styleable.TextViewTimer4_time_color, timeColor);
            // The colon colour falls back to the time colour just read, not to white. Setting only
            // time_color therefore colours both.
            colonColor = a.getColor(R.styleable.TextViewTimer4_colon_color, timeColor);
            boxColor = a.getColor(R.styleable.TextViewTimer4_time_background, boxColor);
            timeSize = a.getDimension(R.styleable.TextViewTimer4_time_size, timeSize);
            // A value of 0 here means unset, and the size is worked out from the text below.
            boxWidth = a.getDimension(R.styleable.TextViewTimer4_background_width, 0);
            boxHeight = a.getDimension(R.styleable.TextViewTimer4_background_height, 0);
            radius = a.getDimension(R.styleable.TextViewTimer4_radius, 0);
            sepWidth = a.getDimension(R.styleable.TextViewTimer4_sep_width, sepWidth);
            a.recycle();
        }
        textPaint.setColor(timeColor);
        textPaint.setTextSize(timeSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        colonPaint.setColor(colonColor);
        colonPaint.setTextSize(timeSize);
        colonPaint.setTextAlign(Paint.Align.CENTER);
        boxPaint.setColor(boxColor);
        if (boxWidth <= 0) {
            // The width is the text width of "00" plus 4dp. For example, at density 2, if "00"
            // measures 14px, the box is 22px wide.
            boxWidth = textPaint.measureText("00") + 4 * density;
        }
        if (boxHeight <= 0) {
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            // The height is the full font extent (bottom minus top) plus 2dp, so descenders and
            // accents fit inside the box.
            boxHeight = metrics.bottom - metrics.top + 2 * density;
        }
    }

    public void setListener(CountTimerListener listener) {
        this.listener = listener;
    }

    /** Shows this many seconds and tells the listener. */
    public void setTime(int seconds) {
        // A negative count is shown and reported as 0.
        this.seconds = Math.max(0, seconds);
        invalidate();
        // onFinish runs on every call with 0. CountDownManager's update makes that call once
        // before it drops the task.
        if (listener != null) {
            if (this.seconds > 0) {
                listener.onTick(this.seconds);
            } else {
                listener.onFinish();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is three boxes plus two gaps plus padding. For example, 22px boxes and 16px
        // gaps give 66 + 32 = 98px before padding. resolveSize then fits this to the parent's
        // spec.
        int width = (int) Math.ceil(3 * boxWidth + 2 * sepWidth) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(boxHeight) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: 3725 seconds gives "01", "02", "05". Hours are not wrapped at 24, and 100 hours
        // or more give three digits.
        String[] parts = {
                String.format(Locale.US, "%02d", seconds / 3600),
                String.format(Locale.US, "%02d", seconds / 60 % 60),
                String.format(Locale.US, "%02d", seconds % 60)
        };
        // The row of boxes is centred vertically inside the padded area when the view is taller
        // than boxHeight.
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - boxHeight) / 2;
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // ascent is negative and descent positive, so subtracting their mean from the box's middle
        // centres the glyphs vertically.
        float baseline = top + boxHeight / 2 - (metrics.ascent + metrics.descent) / 2;
        float left = getPaddingLeft();
        for (int i = 0; i < parts.length; i++) {
            box.set(left, top, left + boxWidth, top + boxHeight);
            canvas.drawRoundRect(box, radius, radius, boxPaint);
            canvas.drawText(parts[i], box.centerX(), baseline, textPaint);
            left += boxWidth;
            // A colon is drawn only between boxes, centred in its gap, and the next box starts
            // after the gap.
            if (i < parts.length - 1) {
                canvas.drawText(":", left + sepWidth / 2, baseline, colonPaint);
                left += sepWidth;
            }
        }
    }
}
