/*
 * Draws one tab title for a MagicIndicator navigator: centred, 18sp, single-line text cut with an
 * ellipsis at the end. The navigator calls onSelected and onDeselected to swap between a medium
 * font in selectedColor and a regular font in normalColor. It reads the four content bounds to fit
 * an indicator to the text rather than to the whole tab.
 */
package com.video.oneshort.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

public class MyPagerTitleView extends AppCompatTextView implements IMeasurablePagerTitleView {
    public MyPagerTitleView(Context context) {
        super(context, null);

        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        int padding = UIUtil.dip2px(context, 8.0);

        setPadding(padding, 0, padding, 0);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Both colours stay 0, fully transparent, until their setters run, so set them before the
     * first selection change.
     */
    protected int selectedColor;
    protected int normalColor;

    @Override
    public void onDeselected(int index, int totalCount) {
        // Loads the font file from assets on each call, so assets/font must hold it.
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "font/regular.ttf"));
        setTextColor(normalColor);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "font/medium.ttf"));
        setTextColor(selectedColor);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    /**
     * Centres the text's pixel width on the view's centre in parent coordinates: left 100, width
     * 200 and text 80 wide give 160, and getContentRight gives 240.
     */
    @Override
    public int getContentLeft() {
        Rect bound = new Rect();
        getPaint().getTextBounds(getText().toString(), 0, getText().length(), bound);
        return getLeft() + getWidth() / 2 - bound.width() / 2;
    }

    @Override
    public int getContentTop() {
        // The vertical bounds centre the font's full top-to-bottom metrics height in the view,
        // measured from the view's own top rather than the parent's.
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        return (int) (getHeight() / 2 - contentHeight / 2);
    }

    @Override
    public int getContentRight() {
        Rect bound = new Rect();
        getPaint().getTextBounds(getText().toString(), 0, getText().length(), bound);
        return getLeft() + getWidth() / 2 + bound.width() / 2;
    }

    @Override
    public int getContentBottom() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        return (int) (getHeight() / 2 + contentHeight / 2);
    }

    public int getNormalColor() {
        return normalColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

}
