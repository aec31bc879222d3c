/*
 * Plays the episodes of one short as full-screen vertical pages with a single shared MyVideoView.
 * The presenter delivers the short's details to onItemLoaded, which fills the adapter and moves
 * the pager to the starting episode. Each page selection reports the episode being left and
 * releases the player. It then either plays the stored URL or asks the presenter for a URL or an
 * unlock, with payBoundary limiting which locked episodes may be unlocked. The player's state
 * listener drives the spinner, the error layout, the play timer, tracking and auto-advance, while
 * rewarded ads, a banner, RxBus events and lifecycle callbacks lead back into the same
 * unlock-and-play path.
 */
package com.video.oneshort.activity;

import app.core.Router;
import app.dialog.SpeedDialog;
import app.presenter.ShortPlayView;
import app.presenter.ShortPlayPresenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import utils.AppUtils;
import utils.LogUtils;
import utils.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.demo.hjj.library.base.InitBase;
import com.demo.hjj.library.base.RxBusBean;
import com.demo.hjj.library.http.RxBus;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions;
import com.google.gson.Gson;
import com.video.oneshort.MyApplication;
import com.video.oneshort.R;
import com.video.oneshort.adapter.TikTokAdapter;
import com.video.oneshort.common.base.BaseActivity;
import com.video.oneshort.fragment.SelfSelectEpisodeFragment;
import com.video.oneshort.model.DataBean;
import com.video.oneshort.model.MyVideoBean;
import com.video.oneshort.model.ReportBean;
import com.video.oneshort.model.ShortBean;
import com.video.oneshort.tiktok.MyVideoView;
import com.video.oneshort.tiktok.PlayUrlProxy;
import com.video.oneshort.tiktok.ProgressView;
import com.video.oneshort.tiktok.TikTokController;
import com.video.oneshort.tiktok.TikTokView;
import com.video.oneshort.tiktok.UnlockView;
import com.video.oneshort.tiktok.VideoTitleView;
import com.video.oneshort.tiktok.ViewPagerLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscription;
import rx.functions.Action1;

import xyz.doikki.videoplayer.player.BaseVideoView;

import constants.EventKeys;

//视频播放页面
@InitBase(value = true)
public class VideoPlayActivity extends BaseActivity<ShortPlayView, ShortPlayPresenter> implements ShortPlayView {
    // 播放控制相关
    private MyVideoView videoView;
    /**
     * Attached to videoView once; startPlayAt adds the playing page's unlock, progress, player and
     * title views to it as control components each time it starts a page.
     */
    private TikTokController controller;
    private TikTokAdapter adapter;
    /**
     * 0-based page index of the page startPlayAt last started, while episodeIndex is 1-based;
     * resumePlayback only acts when currentPlayIndex + 1 equals episodeIndex.
     */
    private int  currentPlayIndex;
    // Counted on the play timer's thread and read on the main thread.
    private volatile int playedSeconds;

    /**
     * Read from the "showSelect" extra; when true, onItemLoaded opens the episode selector right
     * after jumping to the starting episode.
     */
    private boolean showSelectEpisode;
    // UI控件
    private ViewPager2 viewPager;
    private VideoTitleView titleView;

    private SpinKitView loadingView;
    /**
     * pageRecycler is the ViewPager2's own RecyclerView, which is searched for the page views.
     * recommendList shows what loadRecommend returns after the last episode ends.
     */
    private RecyclerView pageRecycler,recommendList;
    private ImageView backButton, leftIcon, moreButton,closeAdButton;
    private TextView centerTitle, statusBtn;
    public RelativeLayout errorLayout;

    /**
     * Created on the first tap of the more button and reused for later taps.
     */
    public SpeedDialog speedDialog;
    public TimerTask timerTask;
    public Timer playTimer;
    /**
     * Reset to false before each rewarded ad is shown and set by the reward listener; the dismiss
     * callback reads it to decide whether to load the episode.
     */
    public boolean adRewarded;
    /**
     * Passed with every play URL to videoView.setUrl in startPlayAt.
     */
    public HashMap httpHeaders;

    /**
     * Position handed once to skipPositionWhenPlay by the next startPlayAt, then reset to 0 so
     * later episodes start from the beginning. It comes from the "duration" extra or from the
     * server's latest play info.
     */
    private long resumeDuration;
    public String videoId;
    private ShortBean.ListBean shortDetail;
    /**
     * 1-based episode number: -1 from the intent means none was given, and every page selection
     * sets it to position + 1.
     */
    private int episodeIndex;
    /**
     * Reapplied on every PLAYING and BUFFERED state, so a speed picked while no episode plays
     * takes effect when the next one starts.
     */
    private float playSpeed = 1.0f;
    /**
     * True until the delayed favorite prompt has been scheduled for this short or the short is
     * already a favorite; a new short in onNewIntent sets it back to true.
     */
    private boolean favoriteCheckPending = true;
    public String fromSource;
    public AdView bannerAd;
    private String adTag = "VIDEO_AD";
    private RelativeLayout adContainer,videoContainer;
    /**
     * Highest 0-based page that may be played or unlocked, recomputed by updatePayBoundary right
     * before each check.
     */
    Integer payBoundary;

    private LinearLayout recommendLayout;

    /**
     * Preloaded by loadRewardedAd. It is cleared after it is dismissed or fails to show, and only
     * a dismissal starts a new preload.
     */
    private RewardedAd rewardedAd;
    private ArrayList finishedEpisodes = new ArrayList();
    /**
     * The first back press stays on the page and loads the retention list; the second leaves.
     */
    private boolean firstBackPress = true;

    /**
     * Hides the container even when no banner was created, which is how the disabled-banner
     * branches in initViewsAndEvents hide it.
     */
    private void destroyBannerAd() {
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
        adContainer.setVisibility(View.GONE);
    }

    /**
     * Pay indexes are 1-based episode numbers that are compared here with 0-based pages, so the
     * furthest page allowed is the first paid episode or the one right after the highest unlocked
     * episode. Example: fee start 5 with indexes [5, 6] gives max(4, 6) = 6, so page 6 (episode 7)
     * passes and page 7 does not. The size check matters because Collections.max throws on an
     * empty list.
     */
    private void updatePayBoundary(ShortBean.ListBean data) {

        if (data.getPay_indexes() != null && data.getPay_indexes().size() > 0) {
            payBoundary = Math.max(data.getFee().getStart() - 1, Collections.max(data.getPay_indexes()));
        } else {
            payBoundary = data.getFee().getStart() - 1;// 转为下标
        }
    }

    private void setupViewPager() {
        // 设置ViewPager2
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            // Both fields live only inside this callback and are kept between its calls.
            private boolean scrollingBackward; // 标记是否是反向滑动
            private int startPage;// 记录开始滑动的页面

            @Override
            public void onPageScrollStateChanged(int state) {
                LogUtils.logInfo("zhh", "onPageScrollStateChanged:" + state);
                super.onPageScrollStateChanged(state);

                // A drag records the page it starts from, and onPageScrolled compares later
                // positions against it.
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    // 滑动开始时，记录当前页面
                    startPage = viewPager.getCurrentItem();
                }


                // Every scroll-state change tells PlayUrlProxy which page is playing and the last
                // known direction: the settled IDLE state goes to onPageIdle, and dragging or
                // settling goes to onPageDragging.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    PlayUrlProxy.getInstance(VideoPlayActivity.this).onPageIdle(currentPlayIndex, scrollingBackward);
                } else {
                    PlayUrlProxy.getInstance(VideoPlayActivity.this).onPageDragging(currentPlayIndex, scrollingBackward);
                }
            }

            @Override
            public void onPageScrolled(int position, float v, int i1) {
                super.onPageScrolled(position, v, i1);
                // While the reported position equals the start page the flag keeps its previous
                // value. Dragging from page 4 back toward page 3 reports position 3, which sets it
                // to true.
                if (position == startPage) {
                    return;
                }
                // 根据偏移方向判断用户是否在回滑
                scrollingBackward = position < startPage;
            }

            @Override
            public void onPageSelected(int position) {
                // Stopping the timer first freezes playedSeconds, so the event below carries the
                // seconds watched of the episode being left. At this point episodeIndex still
                // holds that old episode.
                stopPlayTimer();
                // Partial update of the newly selected item with the payload "collect".
                adapter.notifyItemChanged(position, "collect");
                if (videoView != null && videoView.isInPlaybackState()) {
                    HashMap<String, Object> videoPlay = new HashMap<>();
                    videoPlay.put("path", EventKeys.PAGE_VIDEO_PLAY);
                    AppUtils.addFromParam(videoPlay, fromSource);
                    videoPlay.put("short_id", Integer.parseInt(videoId));
                    videoPlay.put("sindex", episodeIndex);
                    videoPlay.put("duration", videoView.getCurrentPosition());
                    videoPlay.put("real_second", playedSeconds);
                    // Episodes numbered below the fee start are free. For example, with a start of
                    // 5, episodes 1 to 4 report true.
                    videoPlay.put("is_free", episodeIndex < shortDetail.getFee().getStart());
                    trackEvent(EventKeys.EVENT_PLAY, new Gson().toJson(videoPlay));
                }

                // Released before episodeIndex changes, so nothing keeps playing while the new
                // page loads or is refused.
                releaseVideo();
                //更新章节数
                LogUtils.logInfo("zhh", "onPageSelected:" + scrollingBackward);
                super.onPageSelected(position);
                episodeIndex = position + 1;
                if (shortDetail != null) {
                    centerTitle.setText(shortDetail.getName() + "  " + getString(R.string.episode_1_100, episodeIndex, shortDetail.getSerial_num()));
                }


                // With no stored URL the route depends on the user. A free VIP loads the URL
                // directly. For others, a free episode or one already in pay_indexes loads
                // directly, and a locked one is unlocked only if it lies within payBoundary.
                if (adapter.getItem(position) == null || TextUtils.isEmpty(adapter.getItem(position).getUrl())) {
                    if (MyApplication.isFreeVip()) {
                        presenter.loadPlayUrl(videoId, episodeIndex, loadingView,false );
                    } else {
                        if (episodeIndex >= adapter.getCurrentShort().getFee().getStart()) {

                            if (adapter.getCurrentShort().getPay_indexes().contains(episodeIndex)) {
                                presenter.loadPlayUrl(videoId, episodeIndex, loadingView,false);
                            } else {
                                updatePayBoundary(shortDetail);
                                // A refused page stays on screen with the player released and no
                                // request made.
                                if (position > payBoundary) {
                                    ToastUtils.showToast(getString(R.string.can_not_play_));
                                    return;
                                }
                                HashMap<String, Object> unlockClick = new HashMap<>();
                                unlockClick.put("path", EventKeys.PAGE_VIDEO_PLAY);
                                AppUtils.addFromParam(unlockClick, fromSource);
                                unlockClick.put("short_id", Integer.parseInt(videoId));
                                unlockClick.put("sindex", episodeIndex);
                                unlockClick.put("is_free", false);
                                trackEventWithExtra(EventKeys.EVENT_SHOW, EventKeys.ELEMENT_UNLOCK, new Gson().toJson(unlockClick));

                                // The presenter handles the unlock. A URL obtained later is
                                // expected to arrive through onPlayUrlLoaded.
                                presenter.unlockEpisode(videoId, episodeIndex, adapter, fromSource, loadingView);

                            }


                        } else {
                            presenter.loadPlayUrl(videoId, episodeIndex, loadingView,false);


                        }

                    }
                } else {
                    // A stored URL plays at once, but only while this page is still the current
                    // one.
                    if (position == viewPager.getCurrentItem()) {
                        startPlayAt(position);
                    }
                }


            }
        });
        // 初始化内部RecyclerView监听
        pageRecycler = (RecyclerView) viewPager.getChildAt(0);
        pageRecycler.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }

            @Override
            public void onChildViewAttachedToWindow(View view) {
                // 只有一个子项时开始播放当前集
                if (pageRecycler.getChildCount() == 1 && adapter != null && (episodeIndex - 1) < adapter.getItemCount()) {
                    startPlayAt(episodeIndex - 1);
                }
            }
        });

        // 初始化播放器

        videoView = new MyVideoView(this);
        videoView.setRenderViewFactory(ViewPagerLayoutManager.WrappedRenderViewFactory.create());
        // Without looping, the end of an episode reaches STATE_PLAYBACK_COMPLETED, which advances
        // to the next episode.
        videoView.setLooping(false);

        controller = new TikTokController(this);
        videoView.setVideoController(controller);
        videoView.setOnStateChangeListener(new BaseVideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {

            }

            @Override
            public void onPlayStateChanged(int playState) {
                // These player state codes drive the loading spinner, the error layout, tracking
                // and auto-advance.
                switch (playState) {
                    // The error layout's retry button reloads the details or the current episode's
                    // URL.
                    case BaseVideoView.STATE_ERROR://播放出错
                        loadingView.setVisibility(View.GONE);

                        errorLayout.setVisibility(View.VISIBLE);
                        break;
                    case BaseVideoView.STATE_IDLE:
                    case BaseVideoView.STATE_PREPARED:
                    case BaseVideoView.STATE_PAUSED:
                        //关闭loading
                        loadingView.setVisibility(View.GONE);
                        break;
                    case BaseVideoView.STATE_PREPARING:
                    case BaseVideoView.STATE_BUFFERING:
                        //显示loading
                        loadingView.setVisibility(View.VISIBLE);
                        break;
                    // Each start of playback records a play event, starts the timer and posts the
                    // latest play info (page + 1 and position) on RxBus. It then reapplies the
                    // chosen speed, pauses again if the app is now in the background, and may
                    // schedule the favorite prompt.
                    case BaseVideoView.STATE_PLAYING://播放中
                        HashMap<String, Object> videoPlay = new HashMap<>();
                        videoPlay.put("path", EventKeys.PAGE_VIDEO_PLAY);
                        AppUtils.addFromParam(videoPlay, fromSource);
                        videoPlay.put("short_id", Integer.parseInt(videoId));
                        videoPlay.put("sindex", episodeIndex);
                        videoPlay.put("is_free", episodeIndex < shortDetail.getFee().getStart());
                        videoPlay.put("duration", videoView.getCurrentPosition());
                        trackEvent(EventKeys.EVENT_PLAY, new Gson().toJson(videoPlay));

                        // startPlayTimer does nothing while a timer exists, so resuming after a
                        // pause keeps counting; only onPageSelected stops it so the next episode
                        // counts from 0.
                        startPlayTimer();
                        RxBus.getDefault().post(new RxBusBean("report_latest_play_info", new ReportBean(videoId, currentPlayIndex + 1, videoView.getCurrentPosition())));

                        videoView.setSpeed(playSpeed);

                        if (MyApplication.getInstance().isInBack()) {
                            pausePlayback();
                        }

                        loadingView.setVisibility(View.GONE);

                        // 延迟检查是否需要显示收藏引导
                        if (favoriteCheckPending && !adapter.getCurrentShort().isHas_favorite()) {
                            favoriteCheckPending = false;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isFinishing())
                                        presenter.toggleFavorite(videoId, adapter, currentPlayIndex, fromSource);
                                }
                            }, 3000);
                        }

                        break;
                    case BaseVideoView.STATE_PLAYBACK_COMPLETED://播放完成
                        // finishedEpisodes acts as a seen set of 1-based episode numbers, so the
                        // finish report goes out once per episode of the current short.
                        if (!finishedEpisodes.contains(episodeIndex)) {
                            presenter.reportWatchFinished(videoId, episodeIndex);
                            finishedEpisodes.add(episodeIndex);
                        }

                        // Auto-advance example with serial_num 10: page 8 (episode 9) gives 9 < 10
                        // and moves to page 9, whose selection plays or unlocks episode 10. Ending
                        // on page 9 loads recommendations instead.
                        if (viewPager.getCurrentItem() + 1 < shortDetail.getSerial_num()) {
                            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                        } else {
                            presenter.loadRecommend(videoId, recommendLayout, recommendList);
                        }
                        break;
                    // Coming out of buffering repeats the speed, background and spinner handling
                    // of PLAYING, without tracking or timer work.
                    case BaseVideoView.STATE_BUFFERED:

                        videoView.setSpeed(playSpeed);

                        if (MyApplication.getInstance().isInBack()) {
                            pausePlayback();
                        }

                        loadingView.setVisibility(View.GONE);
                        break;
                }
            }
        });

        // 初始化适配器
        adapter = new TikTokAdapter();

        // The adapter is bound straight to the pager's inner RecyclerView, which the page-view
        // lookups in startPlayAt also use.
        adapter.bindToRecyclerView(pageRecycler);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // position is the clicked page. Only the collect and unlock branches use it, and
                // the rest use episodeIndex.
                if (view.getId() == R.id.tv_select) {//剧集选择
                    showEpisodeSelector();
                } else if (view.getId() == R.id.tv_share) {//分享
                    presenter.shareShortPlay(videoId);
                    HashMap<String, Object> videoPlayShare = new HashMap<>();
                    videoPlayShare.put("path", EventKeys.PAGE_VIDEO_PLAY);
                    AppUtils.addFromParam(videoPlayShare, fromSource);
                    videoPlayShare.put("short_id", Integer.parseInt(videoId));
                    videoPlayShare.put("sindex", episodeIndex);
                    videoPlayShare.put("is_free", episodeIndex < shortDetail.getFee().getStart());
                    trackEventWithExtra(EventKeys.EVENT_CLICK, EventKeys.ELEMENT_SHARE, new Gson().toJson(videoPlayShare));

                } else if (view.getId() == R.id.tv_collect) {
                    // Toggles the favorite for the clicked page and passes along the adapter.
                    presenter.toggleFavorite(videoId, adapter, position, fromSource);
                } else if (view.getId() == R.id.rl_unlock) {//解锁
                    // Coin unlock button: a free VIP just loads the URL.
                    if (MyApplication.isFreeVip()) {
                        presenter.loadPlayUrl(videoId, episodeIndex, loadingView,false);
                    } else {
                        //判断当前是否可以能播放 , 小于这个值可以播放
                        updatePayBoundary(shortDetail);
                        if (position > payBoundary) {
                            // Beyond the boundary, a balance that already covers the price only
                            // gets a toast, and a short balance opens top-up. Example: price 60
                            // with coins 40 and bonus 30 makes 70, which gives the toast, while a
                            // total of 50 opens TopUpDialog.
                            if ((MyApplication.getCoin() + MyApplication.getBonus()) >= shortDetail.getFee().getPrice()) {
                                ToastUtils.showToast(getString(R.string.can_not_play_));
                            } else {
                                Intent intent = new Intent(VideoPlayActivity.this, TopUpDialog.class);
                                intent.putExtra("price", shortDetail.getFee().getPrice());
                                intent.putExtra("sid", videoId);
                                intent.putExtra("index", episodeIndex);
                                intent.putExtra("from", fromSource + "/" + EventKeys.PAGE_VIDEO_PLAY);
                                startActivity(intent);
                            }
                        } else {
                            // The unlock is requested for the clicked page's episode (position +
                            // 1), while the tracking below records episodeIndex.
                            presenter.unlockEpisode(videoId, position + 1, adapter, fromSource, loadingView);
                            HashMap<String, Object> unlockClick = new HashMap<>();
                            unlockClick.put("path", EventKeys.PAGE_VIDEO_PLAY);
                            AppUtils.addFromParam(unlockClick, fromSource);
                            unlockClick.put("short_id", Integer.parseInt(videoId));
                            unlockClick.put("sindex", episodeIndex);
                            unlockClick.put("is_free", false);
                            trackEventWithExtra(EventKeys.EVENT_CLICK, EventKeys.ELEMENT_UNLOCK, new Gson().toJson(unlockClick));
                        }
                    }

                } else if (view.getId() == R.id.ll_ad_unlock) {
                    // Ad unlock button. It uses the same VIP shortcut and payBoundary refusal as
                    // the coin path.
                    if (MyApplication.isFreeVip()) {
                        presenter.loadPlayUrl(videoId, episodeIndex, loadingView,false);
                    } else {
                        updatePayBoundary(shortDetail);
                        if (position > payBoundary) {
                            ToastUtils.showToast(getString(R.string.can_not_play_));
                        } else {

                            // Ad unlocks are capped per short by ad_num_limit. onAdUnlocked raises
                            // ad_watched, and the "reset_times" event sets it back to 0.
                            if (shortDetail.getAd_conf().getAd_watched() < shortDetail.getAd_conf().getAd_num_limit()) {
                                HashMap<String, Object> unlockClick = new HashMap<>();
                                unlockClick.put("path", EventKeys.PAGE_VIDEO_PLAY);
                                AppUtils.addFromParam(unlockClick, fromSource);
                                unlockClick.put("short_id", Integer.parseInt(videoId));
                                unlockClick.put("sindex", episodeIndex);
                                unlockClick.put("is_free", false);
                                trackEventWithExtra(EventKeys.EVENT_CLICK, EventKeys.ELEMENT_AD_UNLOCK, new Gson().toJson(unlockClick));

                                // The JSON built here goes into the rewarded ad's server-side
                                // verification custom data: user id, the resource name, and the
                                // short id with the episode. If the limit is already reached, the
                                // tap does nothing.
                                HashMap<String, Object> param = new HashMap<>();
                                param.put("uid", Integer.parseInt(MyApplication.getUId()));
                                param.put("resource", "unlock-episode");
                                param.put("data", new Gson().toJson(new DataBean(Integer.parseInt(videoId), episodeIndex)));
                                // A preloaded ad is shown at once, and otherwise one is loaded
                                // behind a progress dialog and shown when ready.
                                if (rewardedAd == null) {
                                    loadAndShowRewardedAd(new Gson().toJson(param));
                                } else {
                                    showRewardedAd(new Gson().toJson(param));
                                }
                            }

                        }
                    }

                }
            }

        });


    }

    /**
     * Builds the detail banner from the configured unit id and inserts it as the container's first
     * child. The container stays hidden until onAdLoaded makes it visible.
     */
    private void loadBannerAd() {
        bannerAd = new AdView(this);
        bannerAd.setAdUnitId(MyApplication.getInstance().getConf().getAndroid_ad_ids().getVideo_detail_banner_id());
        bannerAd.setAdSize(new AdSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adContainer.addView(bannerAd, 0);
        closeAdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the banner removes it and opens SubscribeActivity with the short, the
                // current episode and the source.
                destroyBannerAd();
                Intent intent = new Intent(VideoPlayActivity.this, SubscribeActivity.class);
                intent.putExtra("bean", shortDetail);
                intent.putExtra("index", episodeIndex);
                intent.putExtra("from",fromSource);
                startActivity(intent);
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                //广告加载成功
                // Code to be executed when an ad finishes loading.
                if (adContainer != null) {
                    adContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdFailedToLoad(@androidx.annotation.NonNull LoadAdError adError) {
                //广告加载失败
                // Code to be executed when an ad request fails.

            }

            @Override
            public void onAdImpression() {
                //广告已展示
                // Code to be executed when an impression is recorded for an ad.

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
        });
    }


    private void pausePlayback() {
        if (videoView != null) videoView.pause();
    }

    /**
     * Releases the player and removes it from its page, so startPlayAt can add it to another
     * page's container.
     */
    private void releaseVideo() {
        if (videoView != null) {
            videoView.release();
            Router.removeFromParent(videoView);
        }
    }

    /**
     * Acts only while the player still belongs to episodeIndex. A paused player resumes in place.
     * Any other state restarts the episode from its URL, or does nothing if none is stored.
     */
    private void resumePlayback() {
        if ((currentPlayIndex + 1) == episodeIndex) {
            if (videoView != null) {
                if (!(videoView.isPlaying())
                        && videoView.getCurrentPlayState() == BaseVideoView.STATE_PAUSED
                ) {
                    LogUtils.logWarn("resumePlay:isPlaying");
                    videoView.resume();
                } else {
                    // This branch covers a player that is not paused, such as one released by a
                    // page change or after completion, and restarts the episode from its stored
                    // URL.
                    if (adapter.getItem(episodeIndex - 1) != null && !TextUtils.isEmpty(adapter.getItem(episodeIndex - 1).getUrl())) {
                        startPlayAt(episodeIndex - 1);
                        LogUtils.logWarn("resumePlay:startPlay");
                    }
                }
            }
        }
    }

    /**
     * Expects rewardedAd to be non-null, which both callers ensure. The reward flag is reset first
     * so an earlier reward cannot unlock this viewing.
     */
    private void showRewardedAd(String callBackInfo) {
        adRewarded = false;
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                // Called when a click is recorded for an ad.
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when ad is dismissed.
                // Set the ad reference to null so you don't show the ad a second time.
                if (adRewarded) {
                    presenter.loadPlayUrl(videoId, episodeIndex, loadingView, true);
                }
                rewardedAd = null;
                loadRewardedAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when ad fails to show.
                rewardedAd = null;
            }

            @Override
            public void onAdImpression() {
                // Called when an impression is recorded for an ad.
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Called when ad is shown.
            }
        });

        // The user id and custom data are attached as server-side verification options, so the
        // reward callback to the server identifies the user and the episode.
        ServerSideVerificationOptions options = new ServerSideVerificationOptions
                .Builder().setUserId(MyApplication.getUId())
                .setCustomData(callBackInfo) // 自定义回调参数
                .build();
        rewardedAd.setServerSideVerificationOptions(options);
        LogUtils.logInfo("aaaaa", callBackInfo);
        // The listener only records the reward; the actual unlock request waits until the ad is
        // dismissed.
        rewardedAd.show(this, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(@androidx.annotation.NonNull RewardItem rewardItem) {
                adRewarded = true;
            }
        });
    }

    @Override
    protected ShortPlayPresenter createPresenter() {
        // Presenter built on this view and the base class's apiHelper, and its results come back
        // through the ShortPlayView callbacks here.
        return new ShortPlayPresenter(this, apiHelper);
    }

    /**
     * Records a show event, then opens the episode list as a bottom sheet with the short and the
     * current episode.
     */
    private void showEpisodeSelector() {
        HashMap<String, Object> videoSelect = new HashMap<>();
        videoSelect.put("path", EventKeys.PAGE_EPISODE_SELECT);
        AppUtils.addFromParam(videoSelect, fromSource + "/" + EventKeys.PAGE_VIDEO_PLAY);
        videoSelect.put("short_id", Integer.parseInt(videoId));
        videoSelect.put("sindex", episodeIndex);
        trackEventWithExtra(EventKeys.EVENT_SHOW, EventKeys.ELEMENT_EPISODE_SELECT, new Gson().toJson(videoSelect));
        SelfSelectEpisodeFragment subFragment = SelfSelectEpisodeFragment.newInstance(shortDetail, episodeIndex);
        subFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomBottomSheetDialogThemeNoBlack);
        subFragment.show(getSupportFragmentManager(), "title");
        subFragment.setListener(new SelfSelectEpisodeFragment.OnEpisodeSelectListener() {
            @Override
            public void onEpisodeSelect(int episodeNumber) {
                HashMap<String, Object> videoSelectClick = new HashMap<>();
                videoSelectClick.put("path", EventKeys.PAGE_EPISODE_SELECT);
                AppUtils.addFromParam(videoSelectClick, fromSource + "/" + EventKeys.PAGE_VIDEO_PLAY);
                videoSelectClick.put("short_id", Integer.parseInt(videoId));
                videoSelectClick.put("sindex", episodeIndex);
                trackEventWithExtra(EventKeys.EVENT_CLICK, EventKeys.ELEMENT_EPISODE_SELECT, new Gson().toJson(videoSelectClick));
                viewPager.setCurrentItem(episodeNumber - 1, false);
                subFragment.dismiss();

            }
        });
    }

    /**
     * Shows a progress dialog while the unlock ad loads, then stores and shows it. A failed load
     * only hides the dialog and clears the reference.
     */
    public void loadAndShowRewardedAd(String callBackInfo) {
        showProgressDialog();
        AdRequest adRequest = new AdRequest.Builder().build();

        RewardedAd.load(this, MyApplication.getInstance().getConf().getAndroid_ad_ids().getUnlock_episodes_id(), adRequest,
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(
                            @androidx.annotation.NonNull RewardedAd ad
                    ) {
                        hideProgressDialog();
                        super.onAdLoaded(ad);

                        rewardedAd = ad;
                        showRewardedAd(callBackInfo);
                    }

                    @Override
                    public void onAdFailedToLoad(@androidx.annotation.NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);

                        rewardedAd = null;
                        hideProgressDialog();

                    }
                });
    }

    /**
     * Preloads the unlock ad without showing it. It runs when a short's details arrive and after
     * each dismissal.
     */
    public void loadRewardedAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        RewardedAd.load(this, MyApplication.getInstance().getConf().getAndroid_ad_ids().getUnlock_episodes_id(), adRequest,
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(
                            @androidx.annotation.NonNull RewardedAd ad
                    ) {
                        super.onAdLoaded(ad);

                        rewardedAd = ad;

                    }

                    @Override
                    public void onAdFailedToLoad(@androidx.annotation.NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        rewardedAd = null;

                    }
                });
    }


    /**
     * Called with true from onPause and false from onResume. The player flag is set before the
     * pause or resume.
     */
    public void setPlaybackPaused(boolean paused) {
        videoView.setPlayerFlag(paused);
        if (paused) {
            pausePlayback();
        } else {
            resumePlayback();
        }
    }

    public void startPlayAt(int position) {
        // A negative page or an item without a URL releases the player instead of playing.
        if (position < 0 || TextUtils.isEmpty(adapter.getItem(position).getUrl())) {
            releaseVideo();
            return;
        }
        int childCount = pageRecycler.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View itemView = pageRecycler.getChildAt(i);
            TikTokView playerView = itemView.findViewById(R.id.tiktok_View);
            // Pages are matched by the tag on their TikTokView against the item's index, not by
            // adapter position. If no attached page matches, nothing starts and currentPlayIndex
            // keeps its old value.
            if ((int) playerView.getTag() != adapter.getItem(position).getIndex()) continue;
            ProgressView seekBar = itemView.findViewById(R.id.progress_View);
            UnlockView unlock = itemView.findViewById(R.id.unlock_view);
            videoContainer = itemView.findViewById(R.id.rl_video);


            TextView followTv = itemView.findViewById(R.id.tv_collect);
            // Refreshes the collect button from the short's current favorite flag before playback.
            followTv.setCompoundDrawablesWithIntrinsicBounds(0, adapter.getCurrentShort().isHas_favorite() ? R.drawable.ic_collect1 : R.drawable.ic_collect, 0, 0);
            followTv.setText(adapter.getCurrentShort().isHas_favorite() ? mContext.getString(R.string.added) : mContext.getString(R.string._list));

            // The stored URL is played through PlayUrlProxy's mapping, not used as is.
            String proxyUrl = PlayUrlProxy.getInstance(this).getPlayUrl(adapter.getItem(position).getUrl());

            videoView.setUrl(proxyUrl, httpHeaders);
            // The controller receives this page's components, so its overlays follow the page the
            // player moves into.
            controller.addControlComponent(unlock, true);
            controller.addControlComponent(seekBar, true);
            controller.addControlComponent(playerView, true);
            controller.addControlComponent(titleView, true);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT); // 确保播放器视图在父容器中居中

            // 添加 MyVideoView
            Router.removeFromParent(videoView);
            videoContainer.addView(videoView, 0, params);
            // A saved position is applied to the first episode started after it is set and then
            // consumed. For example, a resumeDuration of 45000 is skipped to once, and the next
            // episode starts from 0.
            if (resumeDuration != 0) {//上次播放时长
                videoView.skipPositionWhenPlay((int) resumeDuration);
                resumeDuration = 0;
            }
            videoView.start();
            // Recorded only after start, so resumePlayback and the favorite prompt see the page
            // actually playing.
            currentPlayIndex = position;
            break;
        }
    }

    /**
     * Counts whole seconds while playing or buffered, on the Timer's own thread, with the first
     * tick running immediately. A timer is created, and playedSeconds reset, only when none exists.
     */
    public void startPlayTimer() {
        if (playTimer == null) {
            playedSeconds = 0;
            playTimer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // 播放中或缓冲完成时计时
                    if (videoView != null && (videoView.getCurrentPlayState() == BaseVideoView.STATE_PLAYING
                            || videoView.getCurrentPlayState() == BaseVideoView.STATE_BUFFERED)) {
                        playedSeconds++;
                    }
                }
            };
            // Fixed-rate one-second ticks, with the first tick at once.
            playTimer.scheduleAtFixedRate(timerTask, 0, 1000);

        }
    }

    /**
     * Cancels and clears both the timer and its task, so the next startPlayTimer builds a new one
     * and resets playedSeconds.
     */
    public void stopPlayTimer() {
        if (playTimer != null) {
            playTimer.cancel();
            playTimer = null;

        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    @Override
    public void onPlayUrlLoaded(String url, int pageIndex) {
        // The URL is cached on the item, so reselecting this page later plays it without another
        // request.
        adapter.getItem(pageIndex).setUrl(url);
        // A URL that arrives after the user swiped away is only stored; it plays when its page is
        // selected again.
        if (pageIndex == viewPager.getCurrentItem()) {
            startPlayAt(pageIndex);
        }
        LogUtils.logWarn("url:" + url + "   position:" + pageIndex);
    }

    /**
     * A null result shows the error layout. Because shortDetail stays null, retry reloads the
     * details.
     */
    @Override
    public void onItemLoaded(ShortBean.ListBean bean) {
        if (bean == null) {
            errorLayout.setVisibility(View.VISIBLE);
            return;
        }
        shortDetail = bean;
        // Preloads the unlock ad as soon as a short is known.
        loadRewardedAd();
        // A short that is already a favorite never gets the delayed favorite prompt.
        if (shortDetail.isHas_favorite()) {
            favoriteCheckPending = false;
        }
        shortDetail.setShort_id(videoId);
        List<MyVideoBean> urlList = shortDetail.getEpisode_list();
        // The adapter gets the short before its episode list, so the bind can read the short's
        // data.
        adapter.setCurrentShort(bean);
        adapter.setNewData(urlList);

        // -1 means the intent carried no episode, so the last play info from the server is used.
        // For a non-VIP user the saved position is dropped when that episode's page exceeds
        // payBoundary.
        if (episodeIndex == -1) {
            episodeIndex = bean.getLatest_play_info().getIndex();
            resumeDuration = bean.getLatest_play_info().getPlay_time();
            //上次播放的集数未解锁时，不恢复播放进度
            if (!MyApplication.isFreeVip()) {
                updatePayBoundary(shortDetail);
                // Example with fee start 5 and no paid indexes: the boundary is 4, so a saved
                // episode 7 (page 6) drops its position. The pager still moves there, and
                // onPageSelected refuses the page.
                if (episodeIndex - 1 > payBoundary) {
                    resumeDuration = 0;
                }
            }
        }
        // Zero or a negative number from the server or the intent falls back to episode 1.
        if (episodeIndex <= 0) {
            episodeIndex = 1;
        }
        // Set here too: a switch in place to the page already shown selects no page.
        centerTitle.setText(shortDetail.getName() + "  " + getString(R.string.episode_1_100, episodeIndex, shortDetail.getSerial_num()));
        // Moving to any page other than the shown one fires onPageSelected, which loads the URL or
        // starts the unlock.
        viewPager.setCurrentItem(episodeIndex - 1, false);

        if (showSelectEpisode) {
            showEpisodeSelector();
        }

    }

    @Override
    protected int getContentViewID() {
        // Layout holding the pager, title bar, error, banner and recommendation views looked up in
        // initViewsAndEvents.
        return R.layout.ac_video;
    }



    @Override
    public void onAdUnlocked() {
        shortDetail.getAd_conf().setAd_watched(shortDetail.getAd_conf().getAd_watched() + 1);
        shortDetail.getPay_indexes().add(episodeIndex);
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        LogUtils.logWarn("initViewsAndEvents:"+System.currentTimeMillis());

        // Subscribes to app-wide RxBus events and registers the subscription with the api helper's
        // RxManager.
        Subscription rxSubscription = RxBus.getDefault().toObserverable(RxBusBean.class).subscribe(new Action1<RxBusBean>() {
            @Override
            public void call(RxBusBean o) {

                handleBusEvent(o);
            }

            public void handleBusEvent(RxBusBean bean) {

                // After a purchase the banner goes. The free-style case only fetches a missing
                // URL, and otherwise the current episode is unlocked if it lies within the
                // boundary.
                if (TextUtils.equals("buy_success", bean.getKey())) {
                    if (adContainer != null && adContainer.getVisibility() == View.VISIBLE) {
                        destroyBannerAd();
                    }
                    if (MyApplication.isFreeStyle()) {
                        if (TextUtils.isEmpty(adapter.getItem(episodeIndex - 1).getUrl())) {
                            presenter.loadPlayUrl(videoId, episodeIndex, loadingView,false);
                        }
                    } else {
                        updatePayBoundary(shortDetail);
                        if ((episodeIndex - 1) > payBoundary) {
                            ToastUtils.showToast(getString(R.string.can_not_play_));
                        } else {
                            ToastUtils.showToast(getString(R.string.success));
                            presenter.unlockEpisode(videoId, episodeIndex, adapter, fromSource, loadingView);
                        }
                    }
                }
                // Resets the ad unlock count kept on the loaded short; nothing happens before
                // details arrive.
                if (TextUtils.equals("reset_times", bean.getKey())) {
                    if (shortDetail != null) {
                        shortDetail.getAd_conf().setAd_watched(0);
                    }
                }
                if (TextUtils.equals("remove_ad", bean.getKey())) {
                    if (adContainer != null && adContainer.getVisibility() == View.VISIBLE) {
                        destroyBannerAd();
                    }
                }
                // Opens top-up for the current episode, with a price of 0 when the short has no
                // fee.
                if (TextUtils.equals("show_top_up", bean.getKey())) {
                    Intent intent = new Intent(VideoPlayActivity.this, TopUpDialog.class);
                    intent.putExtra("price", shortDetail.getFee() != null ? shortDetail.getFee().getPrice() : 0);
                    intent.putExtra("sid", videoId);
                    intent.putExtra("index", episodeIndex);
                    intent.putExtra("from", fromSource + "/" + EventKeys.PAGE_VIDEO_PLAY);
                    startActivity(intent);
                }
                // After buying coins, only an episode still without a URL is unlocked, and only
                // within the boundary.
                if (TextUtils.equals("buy_coin", bean.getKey())) {
                    if (adContainer != null && adContainer.getVisibility() == View.VISIBLE) {
                        destroyBannerAd();
                    }
                    if (TextUtils.isEmpty(adapter.getItem(episodeIndex - 1).getUrl())) {
                        updatePayBoundary(shortDetail);
                        if ((episodeIndex - 1) > payBoundary) {
                            ToastUtils.showToast(getString(R.string.can_not_play_));
                            return;
                        }
                        HashMap<String, Object> unlockClick = new HashMap<>();
                        unlockClick.put("path", EventKeys.PAGE_VIDEO_PLAY);
                        AppUtils.addFromParam(unlockClick, fromSource);
                        unlockClick.put("short_id", Integer.parseInt(videoId));
                        unlockClick.put("sindex", episodeIndex);
                        unlockClick.put("is_free", false);
                        trackEventWithExtra(EventKeys.EVENT_SHOW, EventKeys.ELEMENT_UNLOCK, new Gson().toJson(unlockClick));

                        ToastUtils.showToast(getString(R.string.success));
                        presenter.unlockEpisode(videoId, episodeIndex, adapter, fromSource, loadingView);
                    }

                }
            }
        });
        apiHelper.getRxManager().add(rxSubscription);

        httpHeaders = new HashMap();
        // Referer header sent with every play URL through httpHeaders.
        httpHeaders.put("Referer", "https://*.streaming.example");
        AppUtils.setupWindow(this);
        AppUtils.setLightStatusBar(this, false);
        getWindow().setNavigationBarColor(getColor(R.color.black));
        // 初始化控件
        viewPager = findViewById(R.id.view_pager);
        // Views are looked up before the id check, so onDestroy's destroyBannerAd still finds the
        // ad container after an early finish.
        loadingView = findViewById(R.id.loading);
        titleView = findViewById(R.id.rl_top);
        backButton = findViewById(R.id.iv_back);
        leftIcon = titleView.findViewById(R.id.iv_left);
        centerTitle = titleView.findViewById(R.id.tv_center);
        moreButton = titleView.findViewById(R.id.iv_more);
        closeAdButton = findViewById(R.id.iv_close_ad);
        errorLayout = findViewById(R.id.ll_error);
        statusBtn = findViewById(R.id.status_btn);
        adContainer = findViewById(R.id.rl_ad);
        recommendLayout = findViewById(R.id.ll_recommend);
        recommendList = findViewById(R.id.rv_recommend);
        // 获取Intent参数
        videoId = getIntent().getStringExtra("id");
        // Without a short id the activity finishes at once, before the pager, player or presenter
        // calls are set up.
        if (TextUtils.isEmpty(videoId)) {
            ToastUtils.showToast(getString(R.string.customactivityoncrash_error_activity_error_details));
            finish();
            return;
        }
        // -1 means no episode was given, and onItemLoaded then uses the server's latest play info.
        episodeIndex = getIntent().getIntExtra("index", -1);

        String sIndex = getIntent().getStringExtra("s_index");
        // A string "s_index" overrides the int extra. Example: index 3 with s_index "5" starts at
        // episode 5.
        if (!TextUtils.isEmpty(sIndex)) {
            episodeIndex = Integer.parseInt(sIndex);
        }
        resumeDuration = getIntent().getLongExtra("duration", 0);
        showSelectEpisode = getIntent().getBooleanExtra("showSelect", false);

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // First press: the callback stays enabled and only asks the presenter for the
                // retention list.
                if (firstBackPress) {
                    setEnabled(true);
                    presenter.loadRetentionList();
                    firstBackPress = false;
                } else {
                    // Reports position and a back click only when past the first episode and the
                    // short is loaded.
                    if (videoView != null && shortDetail != null && episodeIndex > 1) {
                        RxBus.getDefault().post(new RxBusBean("report_latest_play_info", new ReportBean(videoId, episodeIndex, videoView.getCurrentPosition())));
                        HashMap<String, Object> videoPlayBack = new HashMap<>();
                        videoPlayBack.put("path", EventKeys.PAGE_VIDEO_PLAY);
                        AppUtils.addFromParam(videoPlayBack, fromSource);
                        videoPlayBack.put("short_id", Integer.parseInt(videoId));
                        videoPlayBack.put("sindex", episodeIndex);
                        trackEventWithExtra(EventKeys.EVENT_CLICK, EventKeys.ELEMENT_BACK, new Gson().toJson(videoPlayBack));
                    }
                    // Disabling first lets the dispatcher's next onBackPressed reach the default
                    // handling instead of calling this callback again.
                    setEnabled(false);
                    RxBus.getDefault().post(new RxBusBean("onBackPress", null));
                    getOnBackPressedDispatcher().onBackPressed();
                }

            }
        });
        fromSource = getIntent().getStringExtra("from");
        if (TextUtils.isEmpty(fromSource)) {
            fromSource = "other";
        }

        // Must run before the presenter requests below, since their callbacks use the adapter,
        // pager and player it creates.
        setupViewPager();

        presenter.loadShortInfo(videoId, loadingView);
        presenter.loadPayConfig();
        // Both back icons go through the dispatcher, so they follow the same two-step back logic.
        leftIcon.setOnClickListener(v -> {
            getOnBackPressedDispatcher().onBackPressed();

        });
        backButton.setOnClickListener(v -> {
            getOnBackPressedDispatcher().onBackPressed();
        });
        // Retry hides the error, then reloads missing details or re-requests the current episode's
        // URL.
        statusBtn.setOnClickListener(v -> {
            errorLayout.setVisibility(View.GONE);
            if (shortDetail == null) {
                presenter.loadShortInfo(videoId, loadingView);
            } else {
                if (videoView != null) {
                    presenter.loadPlayUrl(videoId, episodeIndex, loadingView,false);
                }
            }
        });
        moreButton.setOnClickListener(v -> {
            HashMap<String, Object> videoSpeed = new HashMap<>();
            videoSpeed.put("path", EventKeys.SPEED);
            AppUtils.addFromParam(videoSpeed, fromSource + "/" + EventKeys.PAGE_VIDEO_PLAY);
            videoSpeed.put("short_id", Integer.parseInt(videoId));
            videoSpeed.put("sindex", episodeIndex);
            trackEvent(EventKeys.EVENT_SHOW, new Gson().toJson(videoSpeed));

            if (speedDialog == null) {
                speedDialog = SpeedDialog.show(VideoPlayActivity.this, new SpeedDialog.SpeedListener() {
                    @Override
                    public void onSpeedSelected(float speed) {
                        // Only a changed speed is tracked and stored. It is applied at once if the
                        // video is playing, and otherwise on the next PLAYING or BUFFERED state.
                        if (playSpeed != speed) {
                            HashMap<String, Object> videoSpeedOption = new HashMap<>();
                            videoSpeedOption.put("path", EventKeys.SPEED);
                            AppUtils.addFromParam(videoSpeedOption, fromSource + "/" + EventKeys.PAGE_VIDEO_PLAY);
                            videoSpeedOption.put("short_id", Integer.parseInt(videoId));
                            videoSpeedOption.put("sindex", episodeIndex);
                            videoSpeedOption.put("speed", speed);
                            trackEventWithExtra(EventKeys.EVENT_CLICK, EventKeys.SPEED, new Gson().toJson(videoSpeedOption));


                            playSpeed = speed;
                            if (videoView != null && videoView.isPlaying()) {
                                videoView.setSpeed(speed);
                            }
                        }


                    }
                });
            }
            speedDialog.show();
        });

        // Page-show event for the short, sent once per creation.
        HashMap<String, Object> videoPlay = new HashMap<>();
        videoPlay.put("path", EventKeys.PAGE_VIDEO_PLAY);
        AppUtils.addFromParam(videoPlay, fromSource);
        videoPlay.put("short_id", Integer.parseInt(videoId));
        trackEvent(EventKeys.EVENT_SHOW, new Gson().toJson(videoPlay));
        // The banner loads only when ads are on globally and the detail banner switch is on;
        // otherwise the container is hidden.
        if (MyApplication.SHOW_AD) {
            boolean showBanner = MyApplication.getInstance().getConf().isAndroid_detail_ad_switch();
            if (showBanner) {
                // 创建AdView
                loadBannerAd();
            } else {

                destroyBannerAd();
            }

        } else {
            destroyBannerAd();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseVideo();
        stopPlayTimer();
        destroyBannerAd();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // For the same short only the source is updated. A different short resets the favorite
        // prompt and the finished set, and starts at "s_index" or episode 1; the int "index" extra
        // is not read here.
        if (intent != null) {
            String newVideoId = intent.getStringExtra("id");

            String fromSource = intent.getStringExtra("from");
            if (!TextUtils.isEmpty(fromSource)) {
                this.fromSource = fromSource;
            }
            // TextUtils.equals treats two nulls as equal, so an intent without an id for a short
            // opened without one changes nothing.
            if (!TextUtils.equals(newVideoId, videoId)) {
                favoriteCheckPending = true;
                finishedEpisodes.clear();
                videoId = newVideoId;

                String newIndex = intent.getStringExtra("s_index");
                if (!TextUtils.isEmpty(newIndex)) {
                    episodeIndex = Integer.parseInt(newIndex);
                } else {
                    // episodeIndex is never -1 on this path, so the server's latest play info is
                    // not used to pick the episode.
                    episodeIndex = 1;
                }
                // New details arrive through onItemLoaded, which replaces the adapter data and
                // moves the pager.
                presenter.loadShortInfo(videoId, loadingView);
            }
        }
    }

    // 生命周期管理
    @Override
    public void onPause() {
        super.onPause();
        // Pausing on leave, together with the background check on PLAYING and BUFFERED, keeps
        // playback from running while hidden.
        setPlaybackPaused(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only if the player still belongs to the current episode; see resumePlayback.
        setPlaybackPaused(false);
    }
}
