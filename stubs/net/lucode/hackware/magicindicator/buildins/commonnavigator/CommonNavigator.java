/* Stand-in for MagicIndicator (not served here): a strip of titles in a row with an indicator
   laid over it. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Titles from the adapter sit in a horizontal row. In adjust mode they share the width equally;
 * otherwise each keeps its own width and the row scrolls sideways, keeping the selected title in
 * view (centred with pivot scroll). The indicator is laid over the row, drawn above the titles
 * with setIndicatorOnTop(true), else beneath them. A title's clicks go to the listener the caller
 * set on it.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {

    private CommonNavigatorAdapter adapter;
    private boolean adjustMode;
    private boolean enablePivotScroll;
    private boolean indicatorOnTop;
    private boolean attached;

    private HorizontalScrollView scrollView;
    private LinearLayout titleContainer;
    private IPagerIndicator indicator;
    private int selectedIndex;
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    public void setEnablePivotScroll(boolean enablePivotScroll) {
        this.enablePivotScroll = enablePivotScroll;
    }

    public void setIndicatorOnTop(boolean indicatorOnTop) {
        this.indicatorOnTop = indicatorOnTop;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        if (attached) {
            build();
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
        attached = true;
        build();
    }

    @Override
    public void onDetachFromMagicIndicator() {
        attached = false;
    }

    private void build() {
        removeAllViews();
        scrollView = null;
        titleContainer = null;
        indicator = null;
        if (adapter == null) {
            return;
        }
        Context context = getContext();
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = adapter.getTitleView(context, i);
            if (!(title instanceof View)) {
                continue;
            }
            // Each title gets weight 1 in adjust mode here; the library takes each weight from the
            // adapter's getTitleWeight, which gives 1 unless overridden.
            LinearLayout.LayoutParams params = adjustMode
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            titleContainer.addView((View) title, params);
        }

        FrameLayout content = new FrameLayout(context);
        indicator = adapter.getIndicator(context);
        View indicatorView = indicator instanceof View ? (View) indicator : null;
        LayoutParams fill = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        if (indicatorView != null && !indicatorOnTop) {
            content.addView(indicatorView, fill);
        }
        content.addView(titleContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (indicatorView != null && indicatorOnTop) {
            content.addView(indicatorView, fill);
        }
        if (indicator != null) {
            // The indicator is handed the title row itself; the library's indicator instead
            // receives per-title position data through onPositionDataProvide after layout.
            indicator.setTitleContainer(titleContainer);
        }

        if (adjustMode) {
            addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            scrollView = new HorizontalScrollView(context);
            scrollView.setHorizontalScrollBarEnabled(false);
            scrollView.setFillViewport(true);
            scrollView.addView(content, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            addView(scrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (count > 0) {
            select(Math.min(selectedIndex, count - 1));
        }
    }

    private int getTitleCount() {
        return titleContainer == null ? 0 : titleContainer.getChildCount();
    }

    private IPagerTitleView getTitle(int index) {
        return (IPagerTitleView) titleContainer.getChildAt(index);
    }

    private void select(int index) {
        selectedIndex = index;
        int count = getTitleCount();
        for (int i = 0; i < count; i++) {
            if (i == index) {
                getTitle(i).onSelected(i, count);
            } else {
                getTitle(i).onDeselected(i, count);
            }
        }
        if (indicator != null) {
            indicator.onPageSelected(index);
        }
        scrollToTitle(index);
    }

    /** Brings the title into view once the row has a size. */
    private void scrollToTitle(final int index) {
        if (scrollView == null) {
            return;
        }
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                if (scrollView == null || index >= getTitleCount()) {
                    return;
                }
                View title = titleContainer.getChildAt(index);
                int width = scrollView.getWidth();
                int target;
                if (enablePivotScroll) {
                    target = title.getLeft() + title.getWidth() / 2 - width / 2;
                } else if (title.getLeft() < scrollView.getScrollX()) {
                    target = title.getLeft();
                } else if (title.getRight() > scrollView.getScrollX() + width) {
                    target = title.getRight() - width;
                } else {
                    return;
                }
                scrollView.smoothScrollTo(Math.max(0, target), 0);
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int count = getTitleCount();
        if (count == 0) {
            return;
        }
        // The row does not follow the drag here and moves only when a page is selected, through
        // scrollToTitle; the library scrolls along with the drag, since follow-touch is on by
        // default.
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        if (scrollState != ViewPager.SCROLL_STATE_IDLE && position + 1 < count && position >= 0) {
            // leftToRight is true here whichever way the pager moves; the library passes the
            // actual direction.
            getTitle(position).onLeave(position, count, positionOffset, true);
            getTitle(position + 1).onEnter(position + 1, count, positionOffset, true);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (getTitleCount() == 0) {
            selectedIndex = position;
            return;
        }
        if (position >= 0 && position < getTitleCount()) {
            select(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        if (indicator != null) {
            indicator.onPageScrollStateChanged(state);
        }
    }
}
