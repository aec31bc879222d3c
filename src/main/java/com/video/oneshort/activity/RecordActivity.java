/*
 * Shows two tabbed record lists, coins and then bonus, in a ViewPager with a MagicIndicator tab
 * strip above it. The navigator adapter builds one title view per entry in titles plus a single
 * line indicator, and ViewPagerHelper.bind keeps the strip and the pager in step during swipes.
 * Title taps and pager pages share positions, so titles and fragments must be in the same order:
 * index 0 is coins and index 1 is bonus.
 */
package com.video.oneshort.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import com.demo.hjj.library.base.BasePresenter;
import com.video.oneshort.R;
import com.video.oneshort.common.base.BaseActivity;
import com.video.oneshort.fragment.BonusRecordFragment;
import com.video.oneshort.fragment.CoinsRecordFragment;
import utils.DisplayUtils;
import utils.AppUtils;
import com.video.oneshort.widget.MyPagerTitleView;
import pager.RecordPagerAdapter;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class RecordActivity extends BaseActivity {

    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    /**
     * Holds the page fragments in tab order and is handed to RecordPagerAdapter.
     */
    private ArrayList fragments;

    @Override
    protected int getContentViewID() {
        return R.layout.ac_record;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        AppUtils.setupWindow(this);
        setTitleName(getString(R.string.record));
        magicIndicator = findViewById(R.id.magic_indicator);
        viewPager = findViewById(R.id.view_pager);

        final String[] titles = new String[]{getString(R.string.coins), getString(R.string.bonus)};
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Pivot scrolling moves the strip to keep the selected title near its pivot point; with
        // adjust mode off, titles keep their natural widths instead of sharing the strip equally.
        commonNavigator.setEnablePivotScroll(true);
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // One tab per title; this count must equal fragments.size(), or a tap could target
                // a page that does not exist.
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                MyPagerTitleView commonPagerTitleView = new MyPagerTitleView(context);
                commonPagerTitleView.setNormalColor(ContextCompat.getColor(RecordActivity.this,R.color.white_30));
                commonPagerTitleView.setSelectedColor(ContextCompat.getColor(RecordActivity.this,R.color.white));
                commonPagerTitleView.setText(titles[index]);
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Switches straight to the tapped page without the smooth-scroll
                        // animation.
                        viewPager.setCurrentItem(index, false);
                    }
                });

                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The indicator is a line in the theme color, raised 5dp from the strip's bottom
                // edge.
                indicator.setColors(getResources().getColor(R.color.theme_color));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setYOffset(DisplayUtils.dpToPx(5f));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection callbacks to the indicator so the line follows
        // swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);


        fragments = new ArrayList();
        fragments.add(new CoinsRecordFragment());
        fragments.add(new BonusRecordFragment());


        // Pages come from the support FragmentManager, and their order in fragments is the page
        // order.
        RecordPagerAdapter recordPagerAdapter = new RecordPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(recordPagerAdapter);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Both fragments are added just above, so the list is never empty here and page 0 (coins)
        // is selected on open.
        if (fragments.size() > 0) {
            viewPager.setCurrentItem(0);
        }

    }
}
