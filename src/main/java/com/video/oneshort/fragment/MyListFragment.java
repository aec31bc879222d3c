/*
 * Hosts two pages in a ViewPager, the collect page at index 0 and watch history at index 1, with a
 * MagicIndicator tab strip bound to it. The tab titles, the fragments list and the tracked paths
 * all rely on that index order. newInstance carries a starting page in the arguments, which
 * initViews reads and passes to selectTab once the pager adapter is set. The edit button and page
 * scrolling switch the host MainActivity's edit mode, and initData and onVisibleChanged are
 * forwarded to whichever page is current.
 */
package com.video.oneshort.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.demo.hjj.library.base.BasePresenter;
import com.google.gson.Gson;
import com.video.oneshort.R;
import com.video.oneshort.activity.MainActivity;
import com.video.oneshort.common.base.BaseFragment;
import com.video.oneshort.widget.MyPagerTitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import utils.DisplayUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import pager.RecordPagerAdapter;
import constants.EventKeys;

public class MyListFragment extends BaseFragment {

    /**
     * Index order matches the titles: 0 is the collect page, 1 the watch history page.
     */
    private ArrayList<BaseFragment> fragments;
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private CommonNavigator navigator;
    private CommonNavigatorAdapter navigatorAdapter;
    /**
     * Raw List of the two title strings, read by the navigator adapter for its count and labels.
     */
    private List titles;
    private String typeName;
    public SelfCollectFragment collectFragment;
    public SelfWatchHistoryFragment watchHistoryFragment;

    private ImageView editButton;

    /**
     * Create through this so initViews finds the "type" argument; "collect" or "watch_history"
     * picks the starting page.
     */
    public static MyListFragment newInstance(String type) {
        MyListFragment fragment = new MyListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fg_my_list;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // "type" is set by newInstance. A null type leaves the pager on its first page.
        typeName = getArguments().getString("type");
        magicIndicator = view.findViewById(R.id.magical);
        viewPager = view.findViewById(R.id.view_pager);
        editButton = view.findViewById(R.id.iv_edit);
        editButton.setEnabled(true);
        final String[] tabTitles = new String[]{getString(R.string.my_list), getString(R.string.watch_history)};
        titles = Arrays.asList(tabTitles);
        navigator = new CommonNavigator(getActivity());
        // With adjust mode off, titles keep their own widths and can scroll instead of splitting
        // the strip evenly.
        navigator.setAdjustMode(false);
        navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 24dp width set below rather than the
                // title's width; height 3dp and offset 5dp are converted to pixels, and
                // setIndicatorOnTop later places it above the titles.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(getResources().getColor(R.color.theme_color));
                indicator.setLineHeight(DisplayUtils.dpToPxIn(context, 3));
                indicator.setLineWidth(DisplayUtils.dpToPxIn(context, 24));
                indicator.setYOffset(DisplayUtils.dpToPxIn(context, 5));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                MyPagerTitleView pagerTitleView = new MyPagerTitleView(context);
                pagerTitleView.setNormalColor(ContextCompat.getColor(getActivity(), R.color.white_50));
                pagerTitleView.setSelectedColor(ContextCompat.getColor(getActivity(), R.color.white));
                pagerTitleView.setText(titles.get(index).toString());
                pagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Jumps without the smooth-scroll animation; the pager still reports the
                        // change to the indicator and to onPageSelected.
                        viewPager.setCurrentItem(index, false);
                    }
                });

                return pagerTitleView;
            }
        };
        navigator.setIndicatorOnTop(true);
        navigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(navigator);
        // The bind keeps the tab highlight following the pager's scrolling and selection.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        fragments = new ArrayList<>();
        collectFragment = new SelfCollectFragment();
        fragments.add(collectFragment);
        watchHistoryFragment = new SelfWatchHistoryFragment();
        fragments.add(watchHistoryFragment);
        RecordPagerAdapter pagerAdapter = new RecordPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Any scroll, including one started by setCurrentItem, tells the current page it
                // is hidden and leaves edit mode; the cast requires the host to be MainActivity.
                onVisibleChanged(false);
                ((MainActivity) getActivity()).hideEditMode();
            }

            @Override
            public void onPageSelected(int position) {
                Map map = new HashMap();
                // Position 0 is tracked with the my-list path, any other position with the
                // watch-history path.
                map.put("path", (position == 0) ? EventKeys.PATH_MY_LIST : EventKeys.PATH_WATCH_HISTORY);
                trackEvent(EventKeys.EVENT_PAGE_VIEW, new Gson().toJson(map));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Runs after the adapter is set, so setCurrentItem has pages to move to.
        selectTab(typeName);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).showEditMode(tabTitles[viewPager.getCurrentItem()]);
                Map map = new HashMap();
                // Only the current page is told it is visible, and the click is tracked with that
                // page's path.
                if (viewPager.getCurrentItem() == 0) {
                    if (collectFragment != null) {
                        collectFragment.onVisibleChanged(true);
                    }
                    map.put("path", EventKeys.PATH_MY_LIST);
                } else {
                    if (watchHistoryFragment != null) {
                        watchHistoryFragment.onVisibleChanged(true);
                    }
                    map.put("path", EventKeys.PATH_WATCH_HISTORY);
                }
                trackEventWithExtra(EventKeys.EVENT_CLICK, EventKeys.CLICK_EDIT, new Gson().toJson(map));
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter: this fragment only hosts its child pages.
        return null;
    }

    @Override
    public void initData() {
        // Forwarded to the page now showing, not to its neighbour.
        fragments.get(viewPager.getCurrentItem()).initData();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onVisibleChanged(boolean visible) {
        // Also reached from onPageScrolled with false while the user swipes.
        fragments.get(viewPager.getCurrentItem()).onVisibleChanged(visible);
    }

    public void selectTab(String type) {
        // String.valueOf turns a null type into "null", so the switch does not throw; any value
        // other than the two cases leaves the current page unchanged.
        switch (String.valueOf(type)) {
            case "collect":
                viewPager.setCurrentItem(0);
                break;
            case "watch_history":
                viewPager.setCurrentItem(1);
                break;
        }
    }
}
