package com.video.oneshort.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Episode-range tab ("1-30", "31-60", ...) of the episode picker. Tabs sit in a row, each
 * followed by a short divider line, except the last tab.
 */
public class SelectEpisodeTitleView extends MyPagerTitleView {
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean last;

    public SelectEpisodeTitleView(Context context) {
        super(context);
        dividerPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    /** true for the last tab: no divider after it. */
    public void setLast(boolean last) {
        this.last = last;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!last) {
            dividerPaint.setColor(normalColor);
            float x = getWidth() - dividerPaint.getStrokeWidth() / 2;
            float half = getTextSize() / 2;
            canvas.drawLine(x, getHeight() / 2f - half, x, getHeight() / 2f + half, dividerPaint);
        }
    }
}
