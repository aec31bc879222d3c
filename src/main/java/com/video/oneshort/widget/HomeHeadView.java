/*
 * Builds the home page header from a HomeBean: a banner pager with a sliding dot indicator, and a
 * container of TopicView rows, one per resource entry that is shown. setBean is the entry point:
 * it records the bean, rebuilds the banner through setBanner, then clears and refills the row
 * container. Banner pager positions are reduced modulo the banner count, and the indicator's
 * offset comes from the measured spacing of the first two dots. Banner clicks and page selections
 * report click and exposure events through the owning MainActivity, and a click then opens
 * VideoPlayActivity.
 */
package com.video.oneshort.widget;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.bytedance.sdk.shortplay.api.PSSDK;
import com.google.gson.Gson;
import com.video.oneshort.R;
import com.video.oneshort.activity.MainActivity;
import com.video.oneshort.activity.VideoPlayActivity;
import com.video.oneshort.model.HomeBean;

import java.util.HashMap;
import java.util.List;

import utils.DisplayUtils;

import adapter.BannerAdapter;

import app.core.ScaleTransformer;

import constants.EventKeys;

public class HomeHeadView extends RelativeLayout {
    private ViewPager bannerPager;
    private LinearLayout indicatorContainer;
    /**
     * Pixel distance between the left edges of the first two dots. It keeps its previous value
     * (initially 0) until the layout listener in setBanner has measured it, and it is never
     * measured when there is only one banner.
     */
    private int indicatorStep;
    private ImageView indicatorView;
    /**
     * Holds the TopicView rows; setBean empties it and refills it on each call.
     */
    public LinearLayout resourceContainer;
    private BannerAdapter bannerAdapter;
    private MainActivity activity;
    private RelativeLayout bannerLayout;
    /**
     * Reassigned for every dot, so after setBanner it holds the last dot's layout params.
     */
    public LinearLayout.LayoutParams itemLayoutParams;
    /**
     * The bean most recently passed to setBean; play-status callbacks compare against it to drop
     * rows meant for an older bean.
     */
    private HomeBean currentBean;


    /**
     * Takes a MainActivity rather than a plain Context because event tracking and navigation go
     * through that activity.
     */
    public HomeHeadView(MainActivity context) {
        super(context);
        initViews(context);
    }

    private void initViews(MainActivity context) {
        activity = context;
        LayoutInflater.from(context).inflate(R.layout.head_home_layout, this);
        bannerPager = findViewById(R.id.vp_banner);
        resourceContainer = findViewById(R.id.linear);
        indicatorContainer = findViewById(R.id.ll_indicator);
        indicatorView = findViewById(R.id.iv_indicator);
        bannerLayout = findViewById(R.id.layout_banner);
    }

    private void setBanner(HomeBean bean) {
        // A null or empty banner list hides both the pager and its surrounding layout, and nothing
        // else about the banner is rebuilt.
        if (bean.getBanner() != null && bean.getBanner().size() > 0) {
            bannerPager.setVisibility(VISIBLE);
            bannerLayout.setVisibility(VISIBLE);
            // Dots from an earlier call are removed so the dot count equals this bean's banner
            // count, which the indicator cap in onPageScrolled relies on.
            indicatorContainer.removeAllViews();
            int size = getResources().getDimensionPixelSize(R.dimen.indicator_size);
            for (int i = 0; i < bean.getBanner().size(); i++) {
                final ImageView dot = new ImageView(getContext());
                dot.setImageResource(R.drawable.shape_d9d9d9_whitered);
                // The first dot gets 5dp on the left, later dots 13dp on the left, and the last
                // one also 5dp on the right. For example, 3 banners give 5dp, dot, 13dp, dot,
                // 13dp, dot, 5dp, while a single banner gets only the 5dp left margin.
                if (i > 0) {
                    itemLayoutParams = new LinearLayout.LayoutParams(size, size);
                    itemLayoutParams.leftMargin = DisplayUtils.dpToPx(13.0F);
                    if (i == bean.getBanner().size() - 1) {
                        itemLayoutParams.rightMargin = DisplayUtils.dpToPx(5.0F);
                    }
                } else {
                    itemLayoutParams = new LinearLayout.LayoutParams(size, size);
                    itemLayoutParams.leftMargin = DisplayUtils.dpToPx(5.0F);
                }
                dot.setLayoutParams(itemLayoutParams);
                indicatorContainer.addView(dot);

                // The step is measured once, right after the second dot is added, because
                // positions exist only after layout. The listener removes itself after the first
                // layout pass, so later layouts don't recompute it.
                if (indicatorContainer.getChildCount() == 2) {
                    indicatorContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            indicatorStep = indicatorContainer.getChildAt(
                                    1).getLeft()
                                    - indicatorContainer.getChildAt(0).getLeft();
                            indicatorContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });
                }
            }
            bannerAdapter = new BannerAdapter(getContext(), bean.getBanner(),
                    new BannerAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // The pager position starts near 1000 and so exceeds the banner count;
                            // it is reduced modulo the count, e.g. position 1001 with 3 banners
                            // maps to banner index 2.
                            int index = position % bean.getBanner().size();
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("path", EventKeys.PATH_BANNER);
                            // short_id must be a decimal integer string, otherwise parseInt throws
                            // and neither the event nor the navigation happens; the event is sent
                            // before the activity starts.
                            map.put("short_id", Integer.parseInt(bean.getBanner().get(index).getShort_id()));
                            activity.trackEvent(EventKeys.EVENT_CLICK, new Gson().toJson(map));
                            Intent intent = new Intent(activity, VideoPlayActivity.class);
                            // The id goes to VideoPlayActivity as the unparsed string, with the
                            // banner path as its origin.
                            intent.putExtra("id", bean.getBanner().get(index).getShort_id());
                            intent.putExtra("from", EventKeys.PATH_BANNER);
                            activity.startActivity(intent);
                        }
                    });
            bannerPager.setAdapter(bannerAdapter);
            bannerPager.setPageTransformer(true, new ScaleTransformer());
            // Keeps two pages on each side of the current one attached.
            bannerPager.setOffscreenPageLimit(2);
            // The listener of an earlier bean goes, so only this bean's banners are reported.
            bannerPager.clearOnPageChangeListeners();
            bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // Indicator offset = step × (banner index + scroll fraction), capped at the
                    // last dot. For example, step 40px, 3 banners, index 2 and offset 0.5 give
                    // 100, capped to 80, so while wrapping from the last banner to the first the
                    // indicator stays on the last dot and then jumps back to 0.
                    int index = position % bean.getBanner().size();
                    float left = Math.min(indicatorStep * (index + positionOffset),
                            indicatorStep * (indicatorContainer.getChildCount() - 1));
                    // The indicator is moved through its leftMargin, so its layout params must be
                    // RelativeLayout params.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) indicatorView.getLayoutParams();
                    params.leftMargin = Math.round(left);
                    indicatorView.setLayoutParams(params);
                }

                @Override
                public void onPageSelected(int position) {
                    // Each page selection reports one exposure for the banner now shown, with the
                    // same modulo mapping and parseInt rule as clicks.
                    int index = position % bean.getBanner().size();
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("path", EventKeys.PATH_BANNER);
                    map.put("short_id", Integer.parseInt(bean.getBanner().get(index).getShort_id()));
                    activity.trackEvent(EventKeys.EVENT_EXPOSURE, new Gson().toJson(map));
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // 起始位置取条目数的整数倍，使其对应第一个条目
            int startPosition = 1000 - 1000 % bean.getBanner().size();
            // With 3 banners, 1000 % 3 = 1, so the pager starts at 999, and 999 % 3 = 0 maps to
            // the first banner; the jump is not animated.
            bannerPager.setCurrentItem(startPosition, false);
        } else {
            bannerPager.setVisibility(GONE);
            bannerLayout.setVisibility(GONE);
        }
    }

    /**
     * bean.getResource() must return a non-null list; an empty one leaves no rows.
     */
    public void setBean(HomeBean bean) {
        // Set before any row is built, so the play-status callbacks started below see this bean as
        // current.
        currentBean = bean;
        setBanner(bean);
        List<HomeBean.ResourceBean> resource = bean.getResource();
        resourceContainer.removeAllViews();
        // Rows whose platform is not csj are added at once, in list order. csj rows are added only
        // when their play-status check returns, so they can end up after rows that follow them in
        // the list.
        for (HomeBean.ResourceBean resourceBean : resource) {
            if (TextUtils.equals(resourceBean.getPlatform(), "csj")) {
                // Each csj row starts its own status check, and any result other than SUPPORT
                // drops that row.
                PSSDK.checkPlayStatus(new PSSDK.ServiceCheckResultListener() {
                    @Override
                    public void onCheckResult(PSSDK.ServiceAvailableResult result) {
                        // This code does not fix which thread the callback runs on, so the view
                        // change is moved to the UI thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                switch (result) {
                                    case SUPPORT:
                                        // A later setBean has rebuilt the container: its own
                                        // callbacks add the rows.
                                        if (currentBean == bean) {
                                            TopicView view = new TopicView(activity, resourceBean);
                                            resourceContainer.addView(view);
                                        }
                                        break;
                                    default:
                                        break;

                                }

                            }
                        });

                    }
                });

            } else {
                // Added synchronously; TopicView's constructor starts any loading itself.
                TopicView view = new TopicView(activity, resourceBean);
                resourceContainer.addView(view);
            }


        }
    }
}
