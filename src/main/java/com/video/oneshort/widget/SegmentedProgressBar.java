/*
 * Draws a thin rounded progress bar with number labels under it at each multiple of step from 0 to
 * max. setProgress stores the three values and requests a redraw. onDraw paints the background
 * bar, then the labels, highlighting each one the progress has reached, and finally the filled
 * part over the bar.
 */
package com.video.oneshort.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import utils.DisplayUtils;

import com.video.oneshort.R;

public class SegmentedProgressBar extends View {
    /**
     * Defaults of max 10 and step 2 give labels 0, 2, 4, 6, 8 and 10 until setProgress replaces
     * them.
     */
    private int max = 10;
    private int step = 2;
    private int progress = 0;
    private Paint backgroundPaint;
    private Paint progressPaint;
    private Paint labelPaint;
    private Paint highlightLabelPaint;
    private float cornerRadius = 20;
    private int paddingStart = 0;

    public SegmentedProgressBar(Context context) {
        super(context);
        init();
    }

    public SegmentedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SegmentedProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getContext().getResources().getDisplayMetrics());

        backgroundPaint = new Paint();
        backgroundPaint.setColor(getResources().getColor(R.color.white_30));
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setAntiAlias(true);

        progressPaint = new Paint();
        progressPaint.setColor(getResources().getColor(R.color.theme_color));
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setAntiAlias(true);

        labelPaint = new Paint();
        labelPaint.setColor(getResources().getColor(R.color.white_30));
        labelPaint.setTextSize(textSize);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "font/bold.ttf");
        labelPaint.setTypeface(typeface);
        labelPaint.setFakeBoldText(true);
        labelPaint.setAntiAlias(true);

        highlightLabelPaint = new Paint();
        highlightLabelPaint.setColor(getResources().getColor(R.color.theme_color));
        highlightLabelPaint.setTextSize(textSize);
        highlightLabelPaint.setTextAlign(Paint.Align.CENTER);
        highlightLabelPaint.setTypeface(typeface);
        highlightLabelPaint.setFakeBoldText(true);
    }

    /**
     * Values are stored as given; step must be nonzero because onDraw divides max by it, and
     * progress is expected between 0 and max.
     */
    public void setProgress(int max, int step, int progress) {
        this.max = max;
        this.progress = progress;
        this.step = step;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int barWidth = getWidth() - paddingStart * 2;
        int barHeight = DisplayUtils.dpToPx(5);

        Paint currentLabelPaint; // 当前标签的画笔

        // 绘制背景
        RectF bgRect = new RectF(paddingStart, 0, barWidth, barHeight);
        canvas.drawRoundRect(bgRect, cornerRadius, cornerRadius, backgroundPaint);

        // 计算每个label的位置
        int numLabels = max / step;
        // numLabels counts the gaps, so there is one more label than gaps: max 10, step 2 and a
        // 500 px bar give 5 gaps of 100 px, with labels at 0, 100, up to 500.
        float labelSpacing = (float) barWidth / numLabels;

        // 绘制所有label
        for (int i = 0; i < numLabels + 1; i++) {
            String label = String.valueOf(step * i);

            // With progress 0 no label lights up, not even "0"; otherwise progress 4 with step 2
            // highlights 0, 2 and 4.
            boolean reached = progress == 0 ? false : progress >= step * i;
            if (reached) {
                currentLabelPaint = highlightLabelPaint;
            } else {
                currentLabelPaint = labelPaint;
            }

            float labelX;

            if (i == 0) {
                Rect bounds = new Rect();
                currentLabelPaint.getTextBounds(label, 0, label.length(), bounds);
                // The first label shifts right by half its width so it starts at the bar's start;
                // the last one shifts left by half its width so it ends at the bar's end.
                labelX = paddingStart + bounds.right / 2;
            } else if (i == numLabels) {
                Rect bounds = new Rect();
                currentLabelPaint.getTextBounds(label, 0, label.length(), bounds);
                labelX = i * labelSpacing - bounds.right / 2;
            } else {
                labelX = i * labelSpacing;
            }

            // All labels share one baseline, a bar height above the view's bottom, below the bar
            // that is drawn from the top.
            float labelY = getHeight() - barHeight;
            canvas.drawText(label, labelX, labelY, currentLabelPaint);
        }

        // 计算当前进度宽度
        float progressWidth = ((float) progress / max) * barWidth;

        // 绘制已完成的部分
        RectF progressRect = new RectF(paddingStart, 0, progressWidth, barHeight);
        float[] corner;

        Path path = new Path();
        // Example: progress 4 of 10 on a 500 px bar fills 200 px. A full bar rounds all four
        // corners; a partial fill rounds only its left side, so it ends square inside the track.
        if (progress == max) {
            path.addRoundRect(progressRect, cornerRadius, cornerRadius, Path.Direction.CW);
        } else {
            // Radii run as x,y pairs for the top-left, top-right, bottom-right and bottom-left
            // corners.
            corner = new float[]{cornerRadius, cornerRadius, 0, 0, 0, 0, cornerRadius, cornerRadius};
            path.addRoundRect(progressRect, corner, Path.Direction.CW);
        }

        canvas.drawPath(path, progressPaint);
    }
}
