/*
 * Hosts two history tabs in a ViewPager, with a MagicIndicator title strip: the own watch history
 * and the Csj history. Edit mode from MainActivity arrives through onVisibleChanged, which stores
 * it in editing and passes it to the tab now shown. initData is passed to that same tab. Because
 * only the shown tab gets the edit state, a swipe or a title tap first takes the tab being left
 * out of edit mode.
 */
package com.video.oneshort.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.demo.hjj.library.base.BasePresenter;
import com.video.oneshort.R;
import com.video.oneshort.activity.MainActivity;
import com.video.oneshort.common.base.BaseFragment;
import com.video.oneshort.widget.MyPagerTitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import pager.RecordPagerAdapter;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import utils.DisplayUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class WatchHistoryFragment extends BaseFragment {
    /**
     * True while edit mode is on, as set by onVisibleChanged.
     */
    private boolean editing;

    private MagicIndicator indicator;
    private ViewPager viewPager;
    private List<String> titles;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_watchhistory;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {

        indicator = view.findViewById(R.id.magicIndicator);
        viewPager = view.findViewById(R.id.viewPager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Any page scroll during edit mode ends it, so a selection never carries over to
                // the other tab. onVisibleChanged(false) clears the flag, so this runs once per scroll
                // rather than on every frame.
                if (editing) {
                    WatchHistoryFragment.this.onVisibleChanged(false);
                    ((MainActivity) getActivity()).hideEditMode();
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Tab labels, in the same order as fragments below; getCount and getTitleView both read
        // from this list.
        titles = Arrays.asList(getString(R.string.watch_history), getString(R.string.click_history));
        navigator = new CommonNavigator(getActivity());
        // With adjust mode off, the titles keep their own widths instead of splitting the strip
        // evenly.
        navigator.setAdjustMode(false);
        navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY makes the underline the fixed 24dp width set below, 3dp high and
                // offset 5dp, whatever the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(getResources().getColor(R.color.color960));
                indicator.setLineHeight(DisplayUtils.dpToPxIn(context, 3));
                indicator.setLineWidth(DisplayUtils.dpToPxIn(context, 24));
                indicator.setYOffset(DisplayUtils.dpToPxIn(context, 5));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                MyPagerTitleView pagerTitleView = new MyPagerTitleView(context);
                pagerTitleView.setTextSize(14);
                pagerTitleView.setNormalColor(androidx.core.content.ContextCompat.
                        getColor(getActivity(), R.color.color863));
                pagerTitleView.setSelectedColor(androidx.core.content.ContextCompat.
                        getColor(getActivity(), R.color.color893));
                pagerTitleView.setText(titles.get(index));
                pagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Jumps straight to the page with no slide animation. The current item
                        // changes before onPageScrolled runs, so the page left ends edit mode here.
                        if (editing && index != viewPager.getCurrentItem()) {
                            // Only the tab being left is told here to leave select mode; the tab
                            // being opened is not put into it.
                            fragments.get(viewPager.getCurrentItem()).onVisibleChanged(false);
                        }
                        viewPager.setCurrentItem(index, false); // 切换页面
                    }
                });
                return pagerTitleView;
            }
        };
        // Draws the underline above the title texts instead of below them.
        navigator.setIndicatorOnTop(true);
        navigator.setAdapter(navigatorAdapter);
        indicator.setNavigator(navigator);
        // Keeps the indicator in step with page swipes and page selections.
        ViewPagerHelper.bind(indicator, viewPager);

        // Index 0 is the own history and index 1 the CSJ history. initData and onVisibleChanged
        // rely on this order matching the pager position.
        fragments = new ArrayList<>();
        fragments.add(new SelfWatchHistoryFragment());
        fragments.add(new CsjWatchHistoryFragment());
        // The child fragment manager makes the two tabs nested fragments of this one.
        RecordPagerAdapter tabAdapter = new RecordPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(tabAdapter);
    }

    @Override
    public void loadData() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    private CommonNavigator navigator;
    private CommonNavigatorAdapter navigatorAdapter;
    /**
     * Tab fragments by pager position. The list is filled in initViews, so initData and
     * onVisibleChanged need initViews to have run first.
     */
    private ArrayList<BaseFragment> fragments;

    @Override
    public void initData() {
        // Forwarded to the tab now shown; for the Csj tab this opens the delete confirmation for
        // its selected rows.
        fragments.get(viewPager.getCurrentItem()).initData();
    }

    @Override
    public void onVisibleChanged(boolean edit) {
        editing = edit;
        // Only the tab now shown enters or leaves select mode; the other tab is left as it was.
        fragments.get(viewPager.getCurrentItem()).onVisibleChanged(edit);
    }


}
