/*
 * Hosts two tabs, SelfCollectFragment and CsjCollectFragment, in a ViewPager under a
 * MagicIndicator title bar, and forwards edit-mode and delete requests to whichever tab is
 * current. editing records the state last passed to onVisibleChanged, which hands that state on to
 * the current tab. When editing is on, the start of a page scroll turns it off for the tab being
 * left and asks MainActivity to hide its edit controls. initData and onVisibleChanged reach only
 * the current tab, so the other tab keeps its own state.
 */
package com.video.oneshort.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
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

public class CollectFragment extends BaseFragment {
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private CommonNavigator navigator;
    private CommonNavigatorAdapter navigatorAdapter;
    /**
     * Same order as fragments: index 0 is the playlet title and SelfCollectFragment, index 1 the
     * drama title and CsjCollectFragment.
     */
    private List<String> titles;
    private ArrayList<BaseFragment> fragments;
    /**
     * True between onVisibleChanged(true) and the next onVisibleChanged(false).
     */
    private boolean editing;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collect;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        magicIndicator = view.findViewById(R.id.magic_indicator);
        viewPager = view.findViewById(R.id.vp_pager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Runs when a scroll starts, while getCurrentItem() is still the old page, so the
                // tab that was editing is the one reset. onVisibleChanged(false) clears editing, so
                // this runs once per edit session.
                if(editing){
                    onVisibleChanged(false);
                    ((MainActivity)getActivity()).hideEditMode();
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The order here must match the fragments added below, because a tab index selects both a
        // title and a page.
        titles = Arrays.asList(getString(R.string.string_playlet), getString(R.string.string_drama));
        navigator = new CommonNavigator(getActivity());
        //设置关闭tab等分长度
        navigator.setAdjustMode(false);
        // Builds one title view per entry in titles, plus a single line indicator shared by all
        // tabs.
        navigatorAdapter = new CommonNavigatorAdapter(){

            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                MyPagerTitleView pagerTitleView = new MyPagerTitleView(context);
                pagerTitleView.setTextSize(14);
                pagerTitleView.setNormalColor(ContextCompat.getColor(getActivity(), R.color.text_regular));
                pagerTitleView.setSelectedColor(ContextCompat.getColor(getActivity(), R.color.text_title));
                pagerTitleView.setText(titles.get(index));
                pagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Jumps straight to the tab without a smooth scroll. The current item
                        // changes before onPageScrolled runs, so the tab left ends edit mode here.
                        if (editing && index != viewPager.getCurrentItem()) {
                            fragments.get(viewPager.getCurrentItem()).onVisibleChanged(false);
                        }
                        viewPager.setCurrentItem(index, false);
                    }
                });
                return pagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed lineWidth of 24dp instead of matching
                // the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(getResources().getColor(R.color.app_color));
                // Sizes are converted from dp to pixels for this context: 3dp tall, 24dp wide,
                // offset 5dp vertically.
                indicator.setLineHeight(DisplayUtils.dpToPxIn(context, 3));
                indicator.setLineWidth(DisplayUtils.dpToPxIn(context, 24));
                indicator.setYOffset(DisplayUtils.dpToPxIn(context, 5));
                return indicator;
            }
        };
        // The indicator is drawn above the title layer rather than beneath it.
        navigator.setIndicatorOnTop(true);
        navigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(navigator);
        // Forwards the pager's scroll and selection events to the indicator, so swipes move the
        // tab line and recolour the titles.
        ViewPagerHelper.bind(magicIndicator, viewPager);

        fragments = new ArrayList<>();
        fragments.add(new SelfCollectFragment());
        fragments.add(new CsjCollectFragment());
        // Uses the child fragment manager so the tab fragments belong to this fragment rather than
        // to the activity.
        RecordPagerAdapter adapter = new RecordPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void initData() {
        // Runs the current tab's initData; it relies on fragments and viewPager, so it must not
        // run before initViews.
        fragments.get(viewPager.getCurrentItem()).initData();
    }

    @Override
    public void onVisibleChanged(boolean edit) {
        // editing is recorded before delegating, so onPageScrolled can tell whether edit mode
        // needs ending.
        editing = edit;
        // Only the current tab receives the new state.
        fragments.get(viewPager.getCurrentItem()).onVisibleChanged(edit);
    }

    @Override
    protected BasePresenter createPresenter() {
        // This container makes no requests of its own, so it has no presenter.
        return null;
    }
}
