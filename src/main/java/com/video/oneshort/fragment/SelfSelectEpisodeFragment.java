/*
 * A bottom sheet that lets the viewer jump to an episode of one series. initViews reads the series
 * and current episode from the arguments, splits the episode count into tabs of thirty with
 * buildRanges, and builds one EpisodeFragment per tab, with a MagicIndicator bound to the
 * ViewPager. A tapped episode goes through a pay check unless MyApplication.isFreeVip() is true,
 * then reaches the OnEpisodeSelectListener. loadData may show a banner ad whose close button leads
 * to the subscription screen. An RxBus subscription made in onCreateView dismisses the sheet on a
 * top-up event, and onDestroyView releases both the subscription and the banner.
 */
package com.video.oneshort.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import utils.FileCache;
import utils.ToastUtils;

import com.demo.hjj.library.base.BasePresenter;
import com.demo.hjj.library.base.RxBusBean;
import com.demo.hjj.library.http.RxBus;
import com.demo.hjj.library.widgets.MyBoldTextView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.video.oneshort.MyApplication;
import com.video.oneshort.R;
import com.video.oneshort.activity.SubscribeActivity;
import com.video.oneshort.common.base.BaseBottomFragment;
import com.video.oneshort.model.ShortBean;
import com.video.oneshort.widget.SelectEpisodeTitleView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import constants.EventKeys;

import pager.RecordPagerAdapter;

import rx.Subscription;
import rx.functions.Action1;

public class SelfSelectEpisodeFragment extends BaseBottomFragment {

    private MyBoldTextView titleView;
    private TextView totalView, typeView;
    private ImageView closeButton, adCloseButton;
    private MagicIndicator indicator;
    private ViewPager viewPager;
    private CommonNavigator navigator;
    private CommonNavigatorAdapter adapter;
    /**
     * Series read from the arguments; its name, category, episode count, fee start and paid
     * indexes drive the sheet, and it is forwarded to every EpisodeFragment and to
     * SubscribeActivity.
     */
    private ShortBean.ListBean bean;
    /**
     * Current episode, 1-based like the ranges; it picks the opening tab and is forwarded along
     * with the bean.
     */
    private int index;
    /**
     * Non-null only while a banner exists; the ad close button and onDestroyView both null it
     * after destroy(), so destroy runs at most once.
     */
    public AdView adView;
    private RelativeLayout adContainer;
    /**
     * One EpisodeFragment per range, in tab order, so a tab position is also its pager position.
     */
    private ArrayList fragments;
    public Subscription subscription;

    // Splits episodes 1..n into consecutive [start, end] ranges of at most `step` episodes.
    public static List<int[]> buildRanges(int n, int step) {
        // Example: n = 65 and step = 30 give [1,30], [31,60], [61,65]; an n of 0 or less gives an
        // empty list, which leaves the indicator and pager with no pages.
        List<int[]> ranges = new ArrayList<>();
        for (int start = 1; start <= n; start += step) {
            int end = start + step - 1;
            end = Math.min(end, n);
            ranges.add(new int[]{start, end});
        }
        return ranges;
    }
    /**
     * Recomputed from the bean on every tap rather than once, so it follows the bean's fee data at
     * the time of selection.
     */
    private Integer payLimit;

    /**
     * Builds an adaptive full-width banner, puts it first in adContainer and starts the request;
     * the container stays hidden until onAdLoaded. It must run after initViews, which looks up
     * adContainer and adCloseButton.
     */
    private void loadBannerAd() {
        adView = new AdView(getContext());
        adView.setAdUnitId(MyApplication.getInstance().getConf().getAndroid_ad_ids().getSelect_episode_banner_id());

        AdSize adSize = new AdSize(AdSize.FULL_WIDTH, AdSize.AUTO_HEIGHT);
        adView.setAdSize(adSize);
        adContainer.addView(adView, 0);
        adCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the ad removes and destroys the banner, then opens SubscribeActivity
                // with the series, the current episode and this sheet's source key.
                adContainer.removeView(adView);
                adView.destroy();
                adView = null;
                adContainer.setVisibility(View.GONE);
                Intent intent = new Intent(getActivity(), SubscribeActivity.class);
                intent.putExtra("bean", bean);
                intent.putExtra("index", index);
                intent.putExtra("from", EventKeys.FROM_SELECT_EPISODE_AD);
                startActivity(intent);
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                if (adContainer != null) {
                    adContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Code to be executed when an ad request fails.
                loadAdError.toString();
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }

            @Override
            public void onAdImpression() {
                // Called when an impression is recorded for an ad.
            }
        });
        // Stores a show_banner entry with an expiry of 30 in FileCache's units; while loadData can
        // still read it, no new banner is requested.
        FileCache.forContext(getActivity()).putWithExpiry("show_banner", "1", 30);
    }

    /**
     * Arguments go into a Bundle so they survive fragment recreation; initViews reads them back
     * under the same keys.
     */
    public static SelfSelectEpisodeFragment newInstance(ShortBean.ListBean bean, int index) {
        SelfSelectEpisodeFragment fragment = new SelfSelectEpisodeFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("bean", bean);
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * onSelect calls this directly, so setListener has to be called before any episode is tapped.
     */
    private OnEpisodeSelectListener listener;

    public void setListener(OnEpisodeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_select_episode;
    }

    @Override
    protected void initViews(View view, Bundle bundle) {
        bean = getArguments().getParcelable("bean");
        index = getArguments().getInt("index");
        titleView = view.findViewById(R.id.tv_title);
        closeButton = view.findViewById(R.id.iv_close);
        totalView = view.findViewById(R.id.tv_total);
        typeView = view.findViewById(R.id.tv_type);
        indicator = view.findViewById(R.id.magical);
        viewPager = view.findViewById(R.id.view_pager);
        adContainer = view.findViewById(R.id.rl_ad);
        adCloseButton = view.findViewById(R.id.iv_close_ad);
        titleView.setText(bean.getName());
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        totalView.setText(getString(R.string.all_32_episodes, bean.getSerial_num()));
        // An empty or missing category hides its label instead of showing a blank tag.
        if (TextUtils.isEmpty(bean.getCategory())) {
            typeView.setVisibility(View.GONE);
        } else {
            typeView.setVisibility(View.VISIBLE);
            typeView.setText(bean.getCategory());
        }

        // Thirty episodes per tab; the opening-page calculation below uses the same divisor, so
        // the two must change together.
        List<int[]> ranges = buildRanges(bean.getSerial_num(), 30);
        navigator = new CommonNavigator(getActivity());
        // With adjust mode off, the range titles keep their own width and scroll instead of being
        // squeezed to fit.
        navigator.setAdjustMode(false);

        adapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return ranges.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is drawn under the tabs; the selected tab is marked only by its
                // title colour.
                return null;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {

                SelectEpisodeTitleView titleView = new SelectEpisodeTitleView(context);
                titleView.setLast(index == ranges.size() - 1);
                titleView.setNormalColor(ContextCompat.getColor(getActivity(), R.color.white_50));
                titleView.setSelectedColor(ContextCompat.getColor(getActivity(), R.color.theme_color));
                int[] range = ranges.get(index);
                titleView.setText(range[0] + "-" + range[1]);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Switches pages without animation, so a distant tab opens at once.
                        viewPager.setCurrentItem(index, false);
                    }
                });
                return titleView;
            }


        };
        navigator.setIndicatorOnTop(true);
        navigator.setAdapter(adapter);
        indicator.setNavigator(navigator);
        // Binding keeps the highlighted tab in step with swipes on the pager.
        ViewPagerHelper.bind(indicator, viewPager);

        fragments = new ArrayList();
        for (int i = 0; i < ranges.size(); i++) {
            fragments.add(EpisodeFragment.newInstance(ranges.get(i)[0], ranges.get(i)[1], bean, index, new EpisodeFragment.OnEpisodeSelectListener() {
                @Override
                public void onSelect(int episode) {
                    // When isFreeVip() is true, every episode is passed on without the pay check.
                    if (MyApplication.isFreeVip()) {
                        listener.onEpisodeSelect(episode);
                    } else {
                        // Last playable episode: the later of the free range end and the highest paid episode.
                        if (bean.getPay_indexes() != null && bean.getPay_indexes().size() > 0) {
                            // The size check guarantees Collections.max gets a non-empty list.
                            payLimit = Math.max(bean.getFee().getStart() - 1, Collections.max(bean.getPay_indexes()));
                        } else {
                            payLimit = bean.getFee().getStart() - 1;
                        }

                        // The +1 also lets through the first episode after payLimit. Example: fee
                        // start 11 and paid [12, 15] give payLimit 15, so episodes up to 16 play
                        // and 17 shows a toast; with no paid list payLimit is 10 and episodes up
                        // to 11 play.
                        if (episode > payLimit + 1) {
                            ToastUtils.showToast(getString(R.string.can_not_play_));
                        } else {
                            listener.onEpisodeSelect(episode);
                        }
                    }


                }
            }));
        }
        viewPager.setAdapter(new RecordPagerAdapter(getChildFragmentManager(), fragments));
        // Opens on the tab that holds the current episode: index 45 gives (45 - 1) / 30 = 1, the
        // 31-60 tab, and index 30 gives 0.
        int page = (index - 1) / 30;
        viewPager.setCurrentItem(page);
    }

    @Override
    public void loadData() {
        // A banner loads only when ads are on globally, the remote config enables it for this
        // sheet, and no unexpired show_banner entry is cached; otherwise the ad space is hidden.
        if (MyApplication.SHOW_AD && MyApplication.getInstance().getConf().isAndroid_select_eps_ad_switch() && TextUtils.isEmpty(FileCache.forContext(getContext()).readString("show_banner"))) {
            loadBannerAd();
        } else {
            adContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Subscribes before super builds the view, so a show_top_up event posted on the shared
        // RxBus closes the sheet.
        subscription = RxBus.getDefault().toObserverable(RxBusBean.class)
                .subscribe(new Action1<RxBusBean>() {
                    @Override
                    public void call(RxBusBean rxBusBean) {
                        if (TextUtils.equals("show_top_up", rxBusBean.getKey())) {
                            dismiss();
                        }
                    }
                });
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing stops a later show_top_up event from calling dismiss after the view is
        // gone.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // Releases the banner if the ad close button has not already done so.
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }

    public interface OnEpisodeSelectListener {
        void onEpisodeSelect(int episode);
    }
}
