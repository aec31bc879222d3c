/*
 * Builds a bottom-sheet episode picker for one CsjBean: a header with title, episode count and
 * optional type, and a ViewPager of EpisodeFragment pages, each covering a block of at most 30
 * episodes under a "start-end" tab. Each page receives its range, the bean's unlock_index and the
 * current episode, and forwards a pick to the listener set through setOnEpisodeSelectedListener.
 * That listener must be set before a pick, since onSelect calls it directly. The pager opens on
 * the block containing currentEpisode.
 */
package com.video.oneshort.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.demo.hjj.library.base.BasePresenter;
import com.demo.hjj.library.widgets.MyBoldTextView;
import com.video.oneshort.R;
import com.video.oneshort.common.base.BaseBottomFragment;
import com.video.oneshort.common.base.BaseFragment;
import com.video.oneshort.model.CsjBean;
import com.video.oneshort.widget.SelectEpisodeTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import pager.RecordPagerAdapter;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CsjSelectEpisodeFragment extends BaseBottomFragment {

    /**
     * Fixed at construction and not placed in arguments, so a system re-created instance gets the
     * no-argument values.
     */
    private final CsjBean bean;
    private final int currentEpisode;
    private MyBoldTextView titleView;
    private ImageView closeButton;
    private TextView episodeCountView;
    private TextView typeView;
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private CommonNavigator navigator;
    private CommonNavigatorAdapter navigatorAdapter;
    private ArrayList<BaseFragment> fragments;
    private EpisodeSelectListener listener;

    public CsjSelectEpisodeFragment(CsjBean bean, int currentEpisode) {
        this.bean = bean;
        this.currentEpisode = currentEpisode;
    }

    /**
     * Used only when the system re-creates the picker: it has no play or listener then, so it
     * closes itself (see initViews).
     */
    public CsjSelectEpisodeFragment() {
        this(null, 1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_csj_episode;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // A null bean means the no-argument constructor was used; the sheet closes at once and
        // without a state check, since this can run while state is being restored.
        if (bean == null) {
            dismissAllowingStateLoss();
            return;
        }
        titleView = view.findViewById(R.id.myBoldTextView);
        closeButton = view.findViewById(R.id.iv_close);
        episodeCountView = view.findViewById(R.id.tv_total);
        typeView = view.findViewById(R.id.tv_types);
        magicIndicator = view.findViewById(R.id.magic_indicator);
        viewPager = view.findViewById(R.id.vp_pager);
        titleView.setText(bean.getTitle());
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // string_episode_tip is formatted with serial_num, the total number of episodes.
        episodeCountView.setText(getString(R.string.string_episode_tip, bean.getSerial_num()));
        // The type row is hidden when the type is null or empty.
        if (TextUtils.isEmpty(bean.getType())){
            typeView.setVisibility(View.GONE);
        }else{
            typeView.setVisibility(View.VISIBLE);
            typeView.setText(bean.getType());
        }

        // Example: 75 episodes split into [1,30], [31,60] and [61,75], giving three tabs and three
        // pages.
        List<int[]> episodeRanges = splitEpisodeRanges(bean.getSerial_num(), 30);
        navigator = new CommonNavigator(getActivity());
        //设置关闭tab等分长度
        navigator.setAdjustMode(false);
        navigatorAdapter = new CommonNavigatorAdapter(){

            @Override
            public int getCount() {
                return episodeRanges.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SelectEpisodeTitleView pagerTitleView = new SelectEpisodeTitleView(context);
                // Tells the title view whether it is the final tab.
                pagerTitleView.setLast(index == episodeRanges.size() - 1);
                pagerTitleView.setNormalColor(ContextCompat.getColor(getActivity(), R.color.text_regular));
                pagerTitleView.setSelectedColor(ContextCompat.getColor(getActivity(), R.color.app_color));
                pagerTitleView.setText(episodeRanges.get(index)[0] + "-" + episodeRanges.get(index)[1]);
                pagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Jumps to the block without a smooth scroll.
                        viewPager.setCurrentItem(index, false);
                    }
                });
                return pagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null leaves the navigator without an indicator, so only the title
                // colours mark the selected block.
                return null;
            }
        };
        navigator.setIndicatorOnTop(true);
        navigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);

        fragments = new ArrayList<>();
        for (int i = 0; i < episodeRanges.size(); i++) {
            // Pages are created in the same order as the ranges, so tab index i and page i always
            // cover the same block.
            fragments.add(EpisodeFragment.newInstance(episodeRanges.get(i)[0], episodeRanges.get(i)[1], bean.getUnlock_index(), currentEpisode, new EpisodeFragment.OnEpisodeSelectListener() {
                @Override
                public void onSelect(int episodeNum) {
                    listener.onEpisodeSelected(episodeNum);
                }
            }));
        }
        RecordPagerAdapter adapter = new RecordPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);

        // Integer division finds the block: episode 30 gives (29)/30 = 0, the first tab, and
        // episode 31 gives 30/30 = 1, the second tab.
        int index = (currentEpisode - 1)/30;
        viewPager.setCurrentItem(index);
    }

    /**
     * Returns inclusive, 1-based ranges in ascending order, with only the last range shorter than
     * groupSize. A total of 0 or less yields an empty list; groupSize must be positive or start
     * never advances.
     */
    public static List<int[]> splitEpisodeRanges(int total, int groupSize) {
        List<int[]> ranges = new ArrayList<>();
        for (int start = 1; start <= total; start += groupSize) {
            // Clamps the final block to total, so the last range ends at total.
            int end = Math.min(start + groupSize - 1, total);
            ranges.add(new int[]{start, end});
        }
        return ranges;
    }

    @Override
    public void loadData() {
    }


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Holds the receiver for every page's pick; it is not saved, so a re-created picker has none.
     */
    public void setOnEpisodeSelectedListener(EpisodeSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the 1-based episode number picked on any page.
     */
    public interface EpisodeSelectListener {
        void onEpisodeSelected(int episodeNum);
    }
}
