/*
 * Plays a short drama in a PSSDK detail fragment and locks episodes until a rewarded ad is watched
 * or the user is VIP. After the views are set up, presenter.loadAdsConfig is called. bindBean then
 * takes the ad config, loads or builds the stored CsjBean for MyApplication.currentShortPlay, and
 * only after that opens the player page. When the SDK asks to block an episode, a delayed handler
 * message rebuilds an overlay on every player page and sets the lock state on the page at the top.
 * Watching a rewarded ad moves unlock_index forward by adInterval and saves it through
 * CollectionRepository, which also keeps the play index and the favorite flag.
 */
package com.video.oneshort.activity;

import android.app.AlertDialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.bytedance.sdk.shortplay.api.PSSDK;
import com.bytedance.sdk.shortplay.api.ShortPlay;
import com.bytedance.sdk.shortplay.api.ShortPlayFragment;
import com.bytedance.sdk.shortplay.api.view.PSPlayLoadingView;
import com.demo.hjj.library.base.InitBase;
import com.demo.hjj.library.base.RxBusBean;
import com.demo.hjj.library.http.RxBus;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.model.VideoRef;
import com.video.oneshort.MyApplication;
import com.video.oneshort.R;
import com.video.oneshort.common.base.BaseActivity;
import com.video.oneshort.fragment.CsjSelectEpisodeFragment;
import com.video.oneshort.model.CSJAdsBean;
import com.video.oneshort.model.CsjBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import utils.ToastUtils;

import dialog.ResolutionDialogHelper;

import mvp.CsjVideoView;

import mvp.CsjVideoPresenter;

import data.CollectionRepository;

@InitBase(true)
public class CsjVideoActivity extends BaseActivity<CsjVideoView, CsjVideoPresenter> implements CsjVideoView {
    private String logTag = "CsjVideoActivity";
    /**
     * Player page created in openDetailPage. It stays null until bindBean has run, and the
     * episode-select and resolution handlers call into it.
     */
    private ShortPlayFragment playerFragment;

    private FrameLayout fragmentContainer;
    /**
     * Follows the SDK's immersive-mode callbacks and is reset to false each time the page opens.
     */
    private boolean immersiveMode;
    /**
     * Cleared on the first onShortPlayPlayed, so the delayed auto-favorite is scheduled only once
     * per activity.
     */
    private boolean firstPlay = true;
    /**
     * PSPlayLoadingView leaves found by collectLoadingViews. The list is emptied and refilled on
     * each updateBlockViews call.
     */
    ArrayList<View> playLoadingViews = new ArrayList<>();

    /**
     * Latest play info from onVideoInfoFetched. The resolution button does nothing while this is
     * null.
     */
    private PSSDK.VideoPlayInfo videoPlayInfo;
    /**
     * Carries the delayed block message (what 1) and the auto-favorite runnable. It is set to null
     * in onDestroy, so showAdIfNeed stops posting.
     */
    public ActivityHandler uiHandler;
    /**
     * Per-drama progress: favorite flag, current index and unlock_index. Every lock decision reads
     * it, and each earned reward advances it.
     */
    public CsjBean csjBean;
    /**
     * Last episode index reported by onShortPlayPlayed.
     */
    private int currentIndex;
    /**
     * Overlays added in the latest updateBlockViews pass. The lock pass and the auto-favorite
     * runnable walk this list.
     */
    private ArrayList<View> favoriteViews = new ArrayList<>();
    /**
     * Preloaded or freshly loaded rewarded ad. It is set to null after it is dismissed or fails to
     * show, and callers then load a new one.
     */
    private RewardedAd rewardedAd;
    /**
     * Number of episodes unlocked per earned reward, taken from CSJAdsBean.getInterval in
     * bindBean.
     */
    public int adInterval;

    @Override
    protected CsjVideoPresenter createPresenter() {
        return new CsjVideoPresenter(this, mContext);
    }

    /**
     * Loads a rewarded ad for the unlock ad unit behind a progress dialog and shows it as soon as
     * it loads, passing view and resultListener on to showRewardedAd.
     */
    public void loadRewardedAd(View view, PSSDK.ShortPlayBlockResultListener resultListener) {
        showProgressDialog();
        String adUnitId = MyApplication.getInstance().getConf().getAndroid_ad_ids().getUnlock_episodes_id();
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this, adUnitId, adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedAd ad) {
                hideProgressDialog();
                super.onAdLoaded(ad);
                rewardedAd = ad;
                rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        // Called when a click is recorded for an ad.
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when ad is dismissed.
                        rewardedAd = null;
                        // Preloading here lets the next unlock tap go straight to showRewardedAd
                        // instead of waiting for a load.
                        reloadRewardedAd();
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
                // Shows the ad immediately; rewardedAd was assigned just above, and showRewardedAd
                // needs it to be non-null.
                showRewardedAd(view, resultListener);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // Only the dialog is cleared. The caller's listener is never called, so the
                // episode stays locked until the user taps again.
                hideProgressDialog();
            }
        });
    }

    /**
     * Preloads a rewarded ad without showing it; this runs at startup and after a dismissed ad.
     * Unlike loadRewardedAd, its dismiss callback only clears the field and does not load another
     * ad, so the unlock after this ad is used goes through loadRewardedAd.
     */
    public void reloadRewardedAd() {
        String adUnitId = MyApplication.getInstance().getConf().getAndroid_ad_ids().getUnlock_episodes_id();
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this, adUnitId, adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedAd ad) {
                super.onAdLoaded(ad);
                rewardedAd = ad;
                rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        // Called when a click is recorded for an ad.
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when ad is dismissed.
                        rewardedAd = null;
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
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }
        });
    }


    /**
     * Static handler that holds the activity through a weak reference, so a pending message does
     * not keep a finished activity alive. Once the reference is cleared, incoming messages do
     * nothing.
     */
    private static class ActivityHandler extends Handler {
        private WeakReference<CsjVideoActivity> activityRef;

        public ActivityHandler(CsjVideoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            if (activityRef == null) {
                return;
            }

            CsjVideoActivity activity = activityRef.get();
            if (null == activity) {
                return;
            }

            // What 1 is the block request from showAdIfNeed: arg1 carries the episode index and
            // obj carries the SDK listener to call once the episode is unlocked.
            if (1 == message.what) {
                int index = message.arg1;
                PSSDK.ShortPlayBlockResultListener listener = (PSSDK.ShortPlayBlockResultListener) message.obj;
                activity.updateBlockViews(index, listener);
            }
        }
    }

    /**
     * Episode index of the last overlay rebuild. onShortPlayPlayed compares against it to skip
     * rebuilding for the same episode.
     */
    private int blockIndex;

    /**
     * Rebuilds the overlays on all player pages for episode index, then sets lock and favorite
     * state on the page at the top. When listener is null (the onShortPlayPlayed path), the lock
     * view still updates but nothing is reported to the SDK. Example, non-VIP with unlock_index 5:
     * index 5 hides lock_no and calls the listener; index 6 shows it, and tapping unlock plays an
     * ad; index 7 shows it too, but tapping only shows the watch-previous toast.
     */
    private void updateBlockViews(int index, PSSDK.ShortPlayBlockResultListener listener) {
        blockIndex = index;
        // Both lists are fields that the code below appends to, so they must be emptied first or
        // pages from the last pass would be handled again.
        playLoadingViews.clear();
        favoriteViews.clear();
        collectLoadingViews(fragmentContainer);
        for (View view : playLoadingViews) {
            // Each matching page gets its layful text view removed and the item_csj_more overlay
            // added in the same parent, in place of the one an earlier call added, which holds
            // the favorite, select and lock controls.
            if (view.getId() == R.id.filmfab_detail_floor_container) {
                FrameLayout parent = (FrameLayout) view.getParent();
                RelativeLayout layfulText = parent.findViewById(R.id.filmfab_layful_text);
                if (layfulText != null) {
                    parent.removeView(layfulText);
                }
                View old = parent.findViewWithTag("csj_more");
                if (old != null) {
                    parent.removeView(old);
                }

                View more = View.inflate(this, R.layout.item_csj_more, null);
                more.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // The tag lets the next call find and remove this overlay, so each page keeps a
                // single overlay.
                more.setTag("csj_more");

                TextView favorite = more.findViewById(R.id.tv_favorite);
                TextView select = more.findViewById(R.id.tv_select);
                favorite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles the favorite flag in the repository and on csjBean, updates this
                        // label, and posts collect_csj on RxBus in both directions. Only adding a
                        // favorite shows a toast.
                        if (csjBean.getHas_favorite() == 1) {
                            CollectionRepository.getInstance().updateFavorite(0, csjBean.getShort_id());
                            csjBean.setHas_favorite(0);
                            TextView tvView = (TextView) v;
                            tvView.setText(getString(R.string.collect));
                            tvView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_collect_csj, 0, 0);
                        } else {
                            CollectionRepository.getInstance().updateFavorite(1, csjBean.getShort_id());
                            csjBean.setHas_favorite(1);
                            TextView tvView = (TextView) v;
                            tvView.setText(getString(R.string.collected));
                            tvView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_collected_csj, 0, 0);
                            ToastUtils.showToast(getString(R.string.collect_success));
                        }
                        RxBus.getDefault().post(new RxBusBean("collect_csj", csjBean));
                    }
                });

                select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog receives the episode index this overlay was built for.
                        CsjSelectEpisodeFragment episodeDialogFragment = new CsjSelectEpisodeFragment(csjBean, index);
                        episodeDialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.customDialog);
                        episodeDialogFragment.show(getSupportFragmentManager(), "title");
                        episodeDialogFragment.setOnEpisodeSelectedListener(new CsjSelectEpisodeFragment.EpisodeSelectListener() {
                            @Override
                            public void onEpisodeSelected(int position) {
                                // VIP users can play any episode. Otherwise, with unlock_index 5:
                                // positions up to 5 play, 6 starts a rewarded ad, and 7 or above
                                // only shows a toast. The ad path passes a null view and listener,
                                // so the reward advances unlock_index but neither hides a lock
                                // view nor starts playback.
                                if (MyApplication.isVip()) {
                                    playerFragment.startPlayIndex(position);
                                    episodeDialogFragment.dismiss();
                                } else {
                                    if (position <= (csjBean.getUnlock_index())) {
                                        playerFragment.startPlayIndex(position);
                                        episodeDialogFragment.dismiss();
                                    } else {
                                        if (position > (csjBean.getUnlock_index() + 1)) {
                                            ToastUtils.showToast(getString(R.string.please_go_watch_the_previous_episode));
                                        } else {
                                            if (rewardedAd == null) {
                                                loadRewardedAd(null, null);
                                            } else {
                                                showRewardedAd(null, null);
                                            }
                                            episodeDialogFragment.dismiss();
                                        }
                                    }
                                }
                            }
                        });
                    }
                });
                if (csjBean.getHas_favorite() == 1) {
                    favorite.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_collected_csj, 0, 0);
                    favorite.setText(getString(R.string.collected));
                } else {
                    favorite.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_collect_csj, 0, 0);
                    favorite.setText(getString(R.string.collect));
                }
                // Recorded in favoriteViews for the lock pass below and for the auto-favorite
                // update.
                parent.addView(more);
                favoriteViews.add(more);
            }
        }
        for (View view : favoriteViews) {
            // Only overlays whose visible area starts at their own top edge get the lock state,
            // the unlock handler and a refreshed favorite label.
            if (isViewAtTop(view)) {
                View lockNo = view.findViewById(R.id.lock_no);
                // VIP: the episode unlocks at once, and unlock_index is set to this index and
                // persisted under the current short play id.
                if (MyApplication.isVip()) {
                    lockNo.setVisibility(View.GONE);
                    if (listener != null) {
                        listener.onShortPlayUnlocked();
                    }
                    csjBean.setUnlock_index(index);
                    CollectionRepository.getInstance().updateUnlockIndex(MyApplication.currentShortPlay.id + "", csjBean.getUnlock_index());
                } else {
                    // The episode is locked only when index is beyond unlock_index; otherwise the
                    // SDK listener is told it is unlocked.
                    if (csjBean.getUnlock_index() < index) {
                        lockNo.setVisibility(View.VISIBLE);
                    } else {
                        lockNo.setVisibility(View.GONE);
                        if (listener != null) {
                            listener.onShortPlayUnlocked();
                        }
                    }
                    view.findViewById(R.id.tv_unlock).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only the next locked episode can be unlocked by an ad. With
                            // unlock_index 5, index 7 gives 2, which is above 1, so a toast
                            // appears; index 6 gives 1 and goes on to the ad.
                            if (index - (csjBean.getUnlock_index()) > 1) {
                                ToastUtils.showToast(getString(R.string.please_go_watch_the_previous_episode));
                                return;
                            }
                            if (rewardedAd == null) {
                                loadRewardedAd(lockNo, listener);
                            } else {
                                showRewardedAd(lockNo, listener);
                            }
                        }
                    });
                }
                TextView favorite = view.findViewById(R.id.tv_favorite);
                if (csjBean.getHas_favorite() == 1) {
                    favorite.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_collected_csj, 0, 0);
                    favorite.setText(getString(R.string.collected));
                } else {
                    favorite.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_collect_csj, 0, 0);
                    favorite.setText(getString(R.string.collect));
                }
            }
        }
    }


    /**
     * Depth-first walk that appends every PSPlayLoadingView leaf under viewGroup to the
     * playLoadingViews field and returns that same list. It never clears the list, so callers must
     * empty it first. Because the ViewGroup test comes first, a PSPlayLoadingView that is itself a
     * ViewGroup is descended into rather than added.
     */
    private List<View> collectLoadingViews(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup) {
                collectLoadingViews((ViewGroup) child); // 递归
            } else if (child instanceof PSPlayLoadingView) {
                playLoadingViews.add(child); // 收集符合条件的 View
            }
        }
        return playLoadingViews;
    }


    /**
     * 判断 View 是否在顶部
     *
     * @param view 要判断的 view
     * @return 可见区域的顶部为 0 时返回 true
     */
    public static boolean isViewAtTop(View view) {
        Rect rect = new Rect();
        // The visible rect is in the view's own coordinates, so a view cut off at its top gives a
        // positive top and the method returns false.
        view.getLocalVisibleRect(rect);
        return rect.top == 0;
    }

    /**
     * Requires rewardedAd to be non-null. When the reward is earned, it hides blockView and calls
     * the SDK listener if they are given, then advances progress. With unlock_index 5 and
     * adInterval 3, index becomes 6 and unlock_index becomes 8, which is saved under the current
     * short play id.
     */
    private void showRewardedAd(View blockView, PSSDK.ShortPlayBlockResultListener resultListener) {
        rewardedAd.show(this, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                if (blockView != null) {
                    blockView.setVisibility(View.GONE);
                }
                if (resultListener != null) {
                    resultListener.onShortPlayUnlocked();
                }
                csjBean.setIndex(csjBean.getUnlock_index() + 1);
                csjBean.setUnlock_index(csjBean.getUnlock_index() + adInterval);
                CollectionRepository.getInstance().updateUnlockIndex(MyApplication.currentShortPlay.id + "", csjBean.getUnlock_index());
            }
        });
    }

    /**
     * Builds the SDK detail page with startPlayIndex taken from csjBean.getIndex(), so csjBean
     * must be set first, then swaps the page into fragment_container. The close button finishes
     * the activity.
     */
    private void openDetailPage(ShortPlay shortPlay) {
        PSSDK.DetailPageConfig.Builder detailPageBuilder = new PSSDK.DetailPageConfig.Builder();
        detailPageBuilder.hideLeftTopCloseAndTitle(false, new PSSDK.ShortPlayDetailPageCloseListener() {
            @Override
            public boolean onCloseClicked() {
                finish();
                return true;
            }
        })
                .displayTextVisibility(2, false)
                .displayTextVisibility(3, false)
                .enableAutoPlayNext(true)
                .startPlayIndex(csjBean.getIndex())
                .progressBarMarginToBottom(10);

        playerFragment = PSSDK.createDetailFragment(shortPlay, detailPageBuilder.build(), new PSSDK.ShortPlayDetailPageListener() {
            @Override
            public boolean onPlayFailed(PSSDK.ErrorInfo errorInfo) {
                // Only error code 10011 shows the dialog and returns true; every other error
                // returns false to the SDK.
                if (errorInfo.code == 10011) {
                    // 当前地区不支持播放
                    // 使用AlertDialog显示提示信息
                    AlertDialog.Builder builder = new AlertDialog.Builder(CsjVideoActivity.this);
                    builder.setMessage("当前地区不支持播放");
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    return true;
                }
                return false;
            }

            @Override
            public void onShortPlayPlayed(ShortPlay shortPlay, int index) {
                // Each played episode is stored as the play index and in the saved CsjBean, and
                // bindBean reads that bean back to choose the start episode on the next open.
                currentIndex = index;
                CollectionRepository.getInstance().updatePlayIndex(shortPlay.id + "", index);
                csjBean.setIndex(index);
                CollectionRepository.getInstance().saveCsjBean(csjBean);
                // Rebuilds the overlays for a newly played episode with no listener. The rebuild
                // is skipped when the handler pass has already run for this index.
                if (blockIndex != index) {
                    updateBlockViews(index, null);
                }
                // Runs once per activity: 3 seconds after the first play, an unfavorited drama is
                // favorited with the same repository, toast and RxBus steps as the button, and the
                // labels on the current overlays are refreshed.
                if (firstPlay) {
                    firstPlay = false;
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (csjBean.has_favorite == 0) {
                                CollectionRepository.getInstance().updateFavorite(1, csjBean.getShort_id());
                                csjBean.setHas_favorite(1);
                                ToastUtils.showToast(getString(R.string.collect_success));
                                RxBus.getDefault().post(new RxBusBean("collect_csj", csjBean));
                                for (View view : favoriteViews) {
                                    TextView favorite = view.findViewById(R.id.tv_favorite);
                                    if (csjBean.getHas_favorite() == 1) {
                                        favorite.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_collected_csj, 0, 0);
                                        favorite.setText(getString(R.string.collected));
                                    }
                                }
                            }
                        }
                    }, 3000);
                }
            }

            @Override
            public void onVideoPlayStateChanged(ShortPlay shortPlay, int index, int playbackState) {
            }

            @Override
            public void onVideoPlayCompleted(ShortPlay shortPlay, int index) {
            }

            @Override
            public void showAdIfNeed(ShortPlay shortPlay, int index, PSSDK.ShortPlayBlockResultListener listener) {
                // After onDestroy the handler is null, so block requests are dropped.
                if (uiHandler == null) {
                    return;
                }
                // Removing pending what-1 messages first keeps only the latest request, whose
                // overlays ActivityHandler rebuilds 500 ms later.
                uiHandler.removeMessages(1);
                Message msg = Message.obtain();
                msg.what = 1;
                msg.arg1 = index;
                msg.obj = listener;
                uiHandler.sendMessageDelayed(msg, 500);
            }


            @Override
            public boolean isNeedBlock(ShortPlay shortPlay, int index) {
                // Every episode goes through showAdIfNeed; updateBlockViews makes the real unlock
                // decision from unlock_index.
                return true;
            }

            @Override
            public void onEnterImmersiveMode() {
                immersiveMode = true;
            }

            @Override
            public void onExitImmersiveMode() {
                immersiveMode = false;
            }

            @Override
            public void onVideoInfoFetched(ShortPlay shortPlay, int index, PSSDK.VideoPlayInfo info) {
                videoPlayInfo = info;
            }
        });

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, playerFragment)
                .commit();

        //进入页面，默认不在沉浸模式中
        immersiveMode = false;
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_csj_video;
    }

    @Override
    public void bindBean(CSJAdsBean bean) {
        // interval becomes adInterval, and start becomes the first unlock_index of a drama with no
        // saved CsjBean. A new bean also saves the short play and starts unfavorited at index 1.
        // Its type comes from the last category, so categories must not be empty. The page opens
        // in both cases.
        adInterval = bean.getInterval();
        csjBean = CollectionRepository.getInstance().getCsjBean(MyApplication.currentShortPlay.id + "");
        if (csjBean == null) {
            CollectionRepository.getInstance().saveShortPlay(MyApplication.currentShortPlay);
            csjBean = new CsjBean();
            csjBean.setShort_id(MyApplication.currentShortPlay.id + "");
            csjBean.setCover(MyApplication.currentShortPlay.coverImage);
            csjBean.setTitle(MyApplication.currentShortPlay.title);
            csjBean.setSerial_num(MyApplication.currentShortPlay.total);
            csjBean.setDesc(MyApplication.currentShortPlay.desc);
            csjBean.setType(MyApplication.currentShortPlay.categories.get(MyApplication.currentShortPlay.categories.size() - 1).name);
            csjBean.setHas_favorite(0);
            csjBean.setIndex(1);
            csjBean.setUnlock_index(bean.getStart());
        }
        openDetailPage(MyApplication.currentShortPlay);
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        getWindow().setStatusBarColor(getColor(R.color.status_bar_color));
        getWindow().setNavigationBarColor(getColor(R.color.status_bar_color));
        // The handler and container are set before loadAdsConfig because block messages and
        // overlay rebuilds use both. A rewarded ad is also preloaded here.
        uiHandler = new ActivityHandler(this);
        fragmentContainer = findViewById(R.id.fragment_container);
        findViewById(R.id.iv_resolution).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored until the SDK has reported play info. The chosen resolution is applied
                // to the player fragment, and the speed choice does nothing.
                if (videoPlayInfo != null) {
                    ResolutionDialogHelper.show(CsjVideoActivity.this, videoPlayInfo, true, new ResolutionDialogHelper.ResolutionSelectListener() {
                        @Override
                        public void onSpeedSelected(float speed) {
                        }

                        @Override
                        public void onResolutionSelected(Resolution currentResolution) {
                            playerFragment.setResolution(currentResolution);
                        }
                    });
                }
            }
        });
        presenter.loadAdsConfig();
        reloadRewardedAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing pending block messages and dropping the handler stops delayed overlay rebuilds
        // after destruction and makes showAdIfNeed return early.
        if (uiHandler != null) {
            uiHandler.removeMessages(1);
            uiHandler = null;
        }
    }
}
