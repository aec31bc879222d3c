/*
 * Shows a vertically paged feed of short videos and plays them through one shared player view. The
 * player moves into whichever page is selected. loadData resets the list and page counter and asks
 * the presenter to fill the adapter. Page-change callbacks report watch time, move the player with
 * startPlay, fetch the next page near the end of the list, and tell the URL proxy about drags,
 * idles and scroll direction. A player state listener drives the loading spinner and the error
 * panel, and on completion opens the full player according to the item's type. Lifecycle hooks
 * pause or resume through updatePlayback, and an event-bus subscription reloads the feed or syncs
 * favorite flags.
 */
package com.video.oneshort.fragment;

import app.presenter.ForYouPresenter;
import app.presenter.RetryView;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import utils.LogUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.demo.hjj.library.base.RxBusBean;
import com.demo.hjj.library.http.RxBus;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;
import com.video.oneshort.MyApplication;
import com.video.oneshort.R;
import com.video.oneshort.activity.TopUpDialog;
import com.video.oneshort.activity.VideoPlayActivity;
import com.video.oneshort.adapter.ForYouAdapter;
import com.video.oneshort.common.base.BaseFragment;
import com.video.oneshort.model.ShortBean;
import com.video.oneshort.tiktok.ForYouView;
import com.video.oneshort.tiktok.LoadingLine;
import com.video.oneshort.tiktok.MyVideoView;
import com.video.oneshort.tiktok.TikTokController;
import com.video.oneshort.tiktok.ViewPagerLayoutManager;
import com.video.oneshort.tiktok.PlayUrlProxy;
import com.video.oneshort.tiktok.VideoCacheHolder;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Subscription;
import rx.functions.Action1;

import xyz.doikki.videoplayer.player.BaseVideoView;

import cache.VideoCacheServer;

import constants.EventKeys;
import app.core.CacheUtils;
import app.core.Router;

/**
 * Acts as its own RetryView, matching the view type the BaseFragment generics give the presenter.
 */
public class VideoFragment extends BaseFragment<RetryView, ForYouPresenter> implements RetryView {

    /**
     * The one player instance for the whole feed; it is created in initViews and re-parented into
     * the current page by startPlay rather than created per page.
     */
    public MyVideoView videoView;
    private TikTokController controller;
    /**
     * Adapter index of the page the player last started on; loadData resets it to 0, and the retry
     * button, state listener and paging callbacks all read it.
     */
    private int currentPosition;
    /**
     * Supplies the URL actually handed to the player and is notified of scroll states; obtained in
     * initViews.
     */
    private PlayUrlProxy proxyCache;
    private RecyclerView recyclerView;
    /**
     * Page index for the recommend list; it starts at 0 in loadData and is incremented before each
     * further request.
     */
    private int pageNumber;
    /**
     * Headers sent with every setUrl call; filled once in initViews.
     */
    private HashMap requestHeaders;
    public LoadingLine loadingLine;
    private SwipeRefreshLayout refreshLayout;
    private ViewPager2 viewPager;
    public ForYouAdapter adapter;
    private SpinKitView loadingView;
    /**
     * The rl_video layout of the page currently holding the player; reassigned on each startPlay.
     */
    public RelativeLayout videoContainer;
    /**
     * Together with videoHeight, the last size reported by the player's size listener.
     */
    private int videoWidth;
    private int videoHeight;
    private LinearLayout errorLayout;
    /**
     * Retry button inside errorLayout; its listener replays currentPosition.
     */
    private TextView statusButton;
    /**
     * Shared by all click handlers and overwritten by each tracked action, as is intent below.
     */
    public HashMap trackParams;
    public Intent intent;
    /**
     * Tracked by the API helper's RxManager and removed from it in onDestroyView.
     */
    public Subscription rxSubscription;

    /**
     * Linear scan of the adapter's data that returns the first index whose short_id matches, or
     * -1; e.g. ids ["7","9"] searched for "9" gives 1.
     */
    private int findPositionByShortId(String shortId) {
        for (int index = 0; index < adapter.getData().size(); index++) {
            if (android.text.TextUtils.equals(adapter.getData().get(index).getShort_id(), shortId)) return index;
        }
        return -1;
    }
    private void pauseVideo(){
        if (videoView != null) {
            videoView.pause();
        }
    }

    /**
     * Releasing alone leaves the view attached, so it is also detached; a view can have only one
     * parent, and the next startPlay must be able to add it to another page.
     */
    private void releaseVideo(){
        if(videoView!=null){
            videoView.release();
            Router.removeFromParent(videoView);
        }
    }

    /**
     * A paused player resumes in place and keeps its position; any other state (idle, completed,
     * error, even already playing) restarts currentPosition from the beginning via startPlay.
     * Nothing happens with an empty adapter.
     */
    private void resumePlay() {
        if (videoView != null && adapter.getItemCount() > 0) {
            if (!videoView.isPlaying() && videoView.getCurrentPlayState() == BaseVideoView.STATE_PAUSED) {
                LogUtils.logWarn("resumePlay:isPlaying");
                videoView.resume();
            } else {
                startPlay(currentPosition);
                LogUtils.logWarn("resumePlay:startPlay");
            }
        }
    }

    @Override
    protected ForYouPresenter createPresenter() {
        return new ForYouPresenter(getActivity(), apiHelper);
    }


    /**
     * Dereferences videoView without a check, so it expects initViews to have run. The flag is set
     * before pausing or resuming so the player sees the new hidden state first.
     */
    public void updatePlayback(boolean hidden) {
        videoView.setPlayerFlag(hidden);
        if (!hidden) {
            resumePlay();
        } else {
            pauseVideo();
        }
    }

    /**
     * Type 2 items play their native ad's own video controller and never touch the shared player.
     * Any other item type needs its page to be attached. If no attached child carries the
     * requested position as its tag, nothing starts and currentPosition stays unchanged.
     */
    public void startPlay(int position) {
        if (adapter.getItem(position) != null) {
            // Item type 2 carries a native ad with its own video controller
            if (adapter.getItem(position).getItemType() == 2) {
                if (adapter.getItem(position).getNativeAd() != null && adapter.getItem(position).getNativeAd().getMediaContent() != null) {
                    adapter.getItem(position).getNativeAd().getMediaContent().getVideoController().play();
                }
                loadingView.setVisibility(View.GONE);
                currentPosition = position;
            } else {
                // Move the shared player into the container of the page whose tag matches the position
                for (int index = 0, totalChildren = recyclerView.getChildCount(); index < totalChildren; index++) {
                    View childView = recyclerView.getChildAt(index);
                    ForYouView forYouView = childView.findViewById(R.id.view_for_you);
                    if (forYouView != null) {
                        // Casts the tag to Integer, so every ForYouView in the list must carry an
                        // Integer tag holding its position.
                        if (((Integer) (forYouView.getTag())) == position) {
                            videoContainer = childView.findViewById(R.id.rl_video);
                            // Stops the previous stream before the new URL is set. Removing the
                            // player from its old parent is required, because addView throws on a
                            // view that already has a parent.
                            videoView.release();
                            Router.removeFromParent(videoView);
                            ShortBean.ListBean singleBean = adapter.getItem(position);
                            // The player gets the URL returned by the proxy, not the item's raw
                            // URL.
                            String playUrl = proxyCache.getPlayUrl(singleBean.getUrl());
                            LogUtils.logWarn("startPlay: position: " + position + "  mCurrentPosition: " + currentPosition + "playUrl:" + playUrl);
                            videoView.setUrl(playUrl, requestHeaders);
                            // Registers this page's ForYouView with the shared controller, so the
                            // controller drives the overlay of the page now playing.
                            controller.addControlComponent(forYouView, true);
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                            params.addRule(RelativeLayout.CENTER_IN_PARENT);
                            // Inserted at child index 0 so the video sits beneath the page's other
                            // children, centered and filling the container.
                            videoContainer.addView(videoView, 0, params);
                            videoView.start();
                            // Recorded only after a successful start, so a page that was not found
                            // leaves the old index in place.
                            currentPosition = position;
                        }
                    }
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fg_video;
    }

    /**
     * Wires everything in a fixed order: bus subscription, headers, views, retry button, proxy,
     * paging callbacks, player, adapter and click handling. The paging callback and the retry
     * listener read adapter and videoView, which are only assigned further down, so both must
     * exist before any page event or click arrives.
     */
    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        // Handles two bus keys: a refresh aimed at this feed reloads it, and collect_self carries
        // a list item whose favorite flag is copied onto the matching row.
        rxSubscription = RxBus.getDefault().toObserverable(RxBusBean.class).subscribe(new Action1<RxBusBean>() {
            @Override
            public void call(RxBusBean rxBusBean) {
                if (TextUtils.equals("refresh", rxBusBean.getKey())) {
                    if (TextUtils.equals("for_you", rxBusBean.getValue())) {
                        loadData();
                    }
                }
                if (TextUtils.equals("collect_self", rxBusBean.getKey())) {
                    // For collect_self the event value must be a ShortBean.ListBean, otherwise the
                    // cast throws.
                    ShortBean.ListBean bean = (ShortBean.ListBean) rxBusBean.getValue();
                    int position = findPositionByShortId(bean.getShort_id());
                    // Items that are not in the current list are ignored.
                    if (position != -1) {
                        adapter.getItem(position).setHas_favorite(bean.isHas_favorite());
                        // The "collect" payload lets the adapter rebind only the favorite part of
                        // the row.
                        adapter.notifyItemChanged(position, "collect");
                    }
                }
            }
        });
        apiHelper.getRxManager().add(rxSubscription);
        requestHeaders = new HashMap();
        requestHeaders.put("Referer", "https://*.streaming.example");
        // Captured by the retry listener below to check and clear the cached copy of the current
        // URL.
        VideoCacheServer cache = VideoCacheHolder.getCache(getContext());
        refreshLayout = rootView.findViewById(R.id.refresh);
        viewPager = rootView.findViewById(R.id.rv_list);
        loadingView = rootView.findViewById(R.id.loading);
        loadingLine = rootView.findViewById(R.id.loading_line);
        errorLayout = rootView.findViewById(R.id.ll_error);
        statusButton = rootView.findViewById(R.id.status_btn);
        statusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A cached copy may be broken, so drop it before retrying
                if (cache.isCached(adapter.getItem(currentPosition).getUrl())) {
                    errorLayout.setVisibility(View.GONE);
                    CacheUtils.deleteDir(cache.getCacheFile(adapter.getItem(currentPosition).getUrl()));
                    startPlay(currentPosition);
                } else {
                    errorLayout.setVisibility(View.GONE);
                    startPlay(currentPosition);
                }
            }
        });
        proxyCache = PlayUrlProxy.getInstance(getActivity());
        // Keeps up to three pages attached on each side of the current one, so startPlay can find
        // the selected page among the RecyclerView's children.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            // Page index at the start of the current drag; onPageScrolled compares against it to
            // set scrollingBackward.
            private int savedPosition;
            private boolean scrollingBackward;

            @Override
            public void onPageScrollStateChanged(int state) {
                LogUtils.logInfo("dev", "onPageScrollStateChanged:" + state);
                super.onPageScrollStateChanged(state);
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    savedPosition = viewPager.getCurrentItem();
                    // A new drag has no direction until onPageScrolled reports one.
                    scrollingBackward = false;
                }
                // The proxy hears onPageIdle only in the idle state; dragging and settling both
                // report onPageDragging. Each call passes currentPosition and the direction known
                // so far.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    proxyCache.onPageIdle(currentPosition, scrollingBackward);
                } else {
                    proxyCache.onPageDragging(currentPosition, scrollingBackward);
                }
                // Dragging on the last page loads the next page of the list
                if (state == ViewPager2.SCROLL_STATE_DRAGGING && currentPosition == adapter.getItemCount() - 1) {
                    ++pageNumber;
                    presenter.loadRecommendList(pageNumber, adapter, refreshLayout, viewPager, loadingLine);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LogUtils.logInfo("dev", "onPageScrolled:" + position);
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // The reported position is the page at the leading edge. Dragging forward from
                // page 5 keeps reporting 5 until the page changes, so the method returns early and
                // the direction stays forward. Dragging back reports 4, which sets
                // scrollingBackward to true.
                if (position == savedPosition) return;
                scrollingBackward = position < savedPosition;
            }

            @Override
            public void onPageSelected(int position) {
                // Runs before startPlay, so currentPosition still names the page being left. When
                // that page was a playing type 1 item, its played milliseconds are reported as a
                // watch event.
                if (videoView != null && videoView.isPlaying() && adapter.getData().size() > 0) {
                    if(adapter.getItem(currentPosition).getItemType()==1){
                        HashMap paramsImp = new HashMap();
                        paramsImp.put("path", EventKeys.PATH);
                        paramsImp.put("short_id", Integer.parseInt(adapter.getItem(currentPosition).getShort_id()));
                        paramsImp.put("duration", videoView.getCurrentPosition());
                        paramsImp.put("sindex", 1);
                        trackEvent(EventKeys.EVENT_WATCH, new Gson().toJson(paramsImp));
                    }
                }
                // Stops and detaches the player before startPlay attaches it to the new page.
                releaseVideo();
                LogUtils.logInfo("dev", "onPageSelected:" + scrollingBackward);
                super.onPageSelected(position);
                LogUtils.logWarn("startPlayCount onPageSelected");
                startPlay(position);
                // Prefetches when the second-to-last item is selected, e.g. with 10 items
                // selecting index 8 asks for the next page. No loading line is passed here, unlike
                // the drag path and loadData.
                if (position == adapter.getItemCount() - 2) {
                    ++pageNumber;
                    presenter.loadRecommendList(pageNumber, adapter, refreshLayout, viewPager, null);
                }
            }
        });
        // ViewPager2's first child is its internal RecyclerView, which startPlay scans and the
        // adapter binds to.
        recyclerView = (RecyclerView) viewPager.getChildAt(0);
        videoView = new MyVideoView(getActivity());
        videoView.setRenderViewFactory(ViewPagerLayoutManager.WrappedRenderViewFactory.create());
        // Looping is off, so the player reaches the completed state, which the state listener
        // turns into navigation.
        videoView.setLooping(false);
        controller = new TikTokController(getActivity());
        videoView.setVideoController(controller);
        videoView.setOnVideoSizeChangedListener(new MyVideoView.VideoSizeListener() {
            @Override
            public void onSizeChanged(int videoWidth, int videoHeight) {
                VideoFragment.this.videoWidth = videoWidth;
                VideoFragment.this.videoHeight = videoHeight;
            }
        });
        videoView.setOnStateChangeListener(new BaseVideoView.OnStateChangeListener() {

            @Override
            public void onPlayerStateChanged(int playerState) {
            }

            /**
             * 播放状态发生改变
             */
            @Override
            public void onPlayStateChanged(int playState) {
                LogUtils.logInfo("11111",playState+"hhhhhh");
                // Playing and buffered both hide the spinner. A playing type 1 item also logs a
                // watch event with duration 0, and if the app is in the background the player is
                // paused straight away.
                if (playState == BaseVideoView.STATE_PLAYING || playState == BaseVideoView.STATE_BUFFERED) {
                    if (playState == BaseVideoView.STATE_PLAYING) {
                        if(adapter.getItem(currentPosition)!=null){
                            if (adapter.getItem(currentPosition).getItemType() == 1) {
                                HashMap paramsImp = new HashMap();
                                paramsImp.put("path", EventKeys.PATH);
                                if (adapter.getItem(currentPosition) != null) {
                                    paramsImp.put("short_id", Integer.parseInt(adapter.getItem(currentPosition).getShort_id()));
                                }
                                paramsImp.put("duration", 0);
                                paramsImp.put("sindex", 1);
                                trackEvent(EventKeys.EVENT_WATCH, new Gson().toJson(paramsImp));
                            }
                        }
                    }
                    if (MyApplication.getInstance().isInBack()) {
                        pauseVideo();
                    }
                    loadingView.setVisibility(View.GONE);
                } else if (playState == BaseVideoView.STATE_PLAYBACK_COMPLETED || playState == BaseVideoView.STATE_PAUSED) {

                    loadingView.setVisibility(View.GONE);
                } else {
                    loadingView.setVisibility(View.VISIBLE);
                }
                // On completion, continue in the full player depending on the item type
                if (playState == BaseVideoView.STATE_PLAYBACK_COMPLETED) {
                    ShortBean.ListBean bean = adapter.getData().get(currentPosition);
                    String type = bean.getType();
                    switch (type) {
                        case "material":
                            intent = new Intent(getActivity(), VideoPlayActivity.class);
                            intent.putExtra("id", bean.getShort_id());
                            intent.putExtra("from", EventKeys.PATH);
                            startActivity(intent);
                            break;
                        case "drama":
                            presenter.reportWatchFinish(bean);
                            intent = new Intent(getActivity(), VideoPlayActivity.class);
                            intent.putExtra("id", bean.getShort_id());
                            intent.putExtra("index", bean.getNow_index() + 1);
                            intent.putExtra("from", EventKeys.PATH);
                            startActivity(intent);
                            break;
                        case "limited_material":
                            if (MyApplication.isFreeVip()) {
                                intent = new Intent(getActivity(), VideoPlayActivity.class);
                                intent.putExtra("id", bean.getShort_id());
                                intent.putExtra("from", EventKeys.PATH);
                                startActivity(intent);
                            }
                            break;
                        default:
                            break;
                    }
                }
                // Shows the error panel, whose button retries currentPosition.
                if (playState == BaseVideoView.STATE_ERROR) {
                    errorLayout.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                }
            }


        });
        // Starts with no data; loadData and the presenter fill it.
        adapter = new ForYouAdapter(null);
        adapter.bindToRecyclerView(recyclerView);
        // Pull-to-refresh performs the same full reset as a bus refresh.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        // Dispatches by the id of the tapped view. Each tracked action logs the path and the
        // short_id parsed as an int before acting, so a non-numeric id throws before navigation.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                int viewId = view.getId();
                // Opens the full player with the episode selector shown, passing the shared
                // player's current position and the item's now_index.
                if (viewId == R.id.tv_select) {
                        trackParams = new HashMap();
                        trackParams.put("path", EventKeys.PATH);
                        trackParams.put("short_id", Integer.parseInt(VideoFragment.this.adapter.getItem(position).getShort_id()));
                        trackEventWithExtra(EventKeys.EVENT_CATEGORY, EventKeys.ACTION_SELECT, new Gson().toJson(trackParams));
                        intent = new Intent(getActivity(), VideoPlayActivity.class);
                        intent.putExtra("id", VideoFragment.this.adapter.getItem(position).getShort_id());
                        intent.putExtra("duration", videoView.getCurrentPosition());
                        intent.putExtra("index", VideoFragment.this.adapter.getData().get(position).getNow_index());
                        intent.putExtra("showSelect", true);
                        intent.putExtra("from", EventKeys.PATH);
                        mContext.startActivity(intent);
                } else if (viewId == R.id.tv_collect) {
                        // Favorite toggling is left to the presenter, which receives the adapter
                        // and the row position.
                        presenter.toggleFavorite(VideoFragment.this.adapter, position);
                } else if (viewId == R.id.tv_share) {
                        trackParams = new HashMap();
                        trackParams.put("path", EventKeys.PATH);
                        trackParams.put("short_id", Integer.parseInt(VideoFragment.this.adapter.getData().get(position).getShort_id()));
                        trackParams.put("url", VideoFragment.this.adapter.getData().get(position).getFirst_play_url());
                        trackEventWithExtra(EventKeys.EVENT_CATEGORY, EventKeys.ACTION_SHARE, new Gson().toJson(trackParams));
                        intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_TEXT, VideoFragment.this.adapter.getData().get(position).getShare_url());
                        intent.setType("text/plain");
                        intent = Intent.createChooser(intent, "Share");
                        mContext.startActivity(intent);
                } else if (viewId == R.id.tv_sub) {
                        trackParams = new HashMap();
                        trackParams.put("path", EventKeys.PATH);
                        trackParams.put("short_id", Integer.parseInt(VideoFragment.this.adapter.getData().get(position).getShort_id()));
                        trackParams.put("url", VideoFragment.this.adapter.getData().get(position).getFirst_play_url());
                        trackEventWithExtra(EventKeys.EVENT_CATEGORY, EventKeys.ACTION_SUBSCRIBE, new Gson().toJson(trackParams));
                        intent = new Intent(getContext(), TopUpDialog.class);
                        intent.putExtra("price", 0);
                        intent.putExtra("sid", VideoFragment.this.adapter.getData().get(position).getShort_id());
                        intent.putExtra("index", VideoFragment.this.adapter.getData().get(position).getNow_index());
                        intent.putExtra("from", EventKeys.PATH);
                        getContext().startActivity(intent);
                } else if (viewId == R.id.tv_retry) {
                        trackParams = new HashMap();
                        trackParams.put("path", EventKeys.PATH);
                        trackParams.put("short_id", Integer.parseInt(VideoFragment.this.adapter.getData().get(position).getShort_id()));
                        trackParams.put("url", VideoFragment.this.adapter.getData().get(position).getFirst_play_url());
                        trackEventWithExtra(EventKeys.EVENT_CATEGORY, "replay", new Gson().toJson(trackParams));
                        videoView.replay(true);
                } else if (viewId == R.id.ll_click_to_detail) {
                        ShortBean.ListBean bean = VideoFragment.this.adapter.getData().get(position);
                        String type = bean.getType();
                        if ("material".equals(type) || "drama".equals(type)) {
                            trackParams = new HashMap();
                            trackParams.put("path", EventKeys.PATH);
                            trackParams.put("short_id", Integer.parseInt(bean.getShort_id()));
                            trackParams.put("url", bean.getFirst_play_url());
                            trackEventWithExtra(EventKeys.EVENT_CATEGORY, EventKeys.ACTION_OPEN_DETAIL, new Gson().toJson(trackParams));
                            intent = new Intent(getActivity(), VideoPlayActivity.class);
                            intent.putExtra("id", bean.getShort_id());
                            intent.putExtra("from", EventKeys.PATH);
                            mContext.startActivity(intent);
                        } else if ("limited_material".equals(type)) {
                            if (MyApplication.isFreeVip()) {
                                trackParams = new HashMap();
                                trackParams.put("path", EventKeys.PATH);
                                trackParams.put("short_id", Integer.parseInt(bean.getShort_id()));
                                trackParams.put("url", bean.getFirst_play_url());
                                trackEventWithExtra(EventKeys.EVENT_CATEGORY, EventKeys.ACTION_OPEN_DETAIL, new Gson().toJson(trackParams));
                                intent = new Intent(getActivity(), VideoPlayActivity.class);
                                intent.putExtra("id", bean.getShort_id());
                                intent.putExtra("from", EventKeys.PATH);
                                mContext.startActivity(intent);

                            } else {
                                trackParams = new HashMap();
                                trackParams.put("path", EventKeys.PATH);
                                trackParams.put("short_id", Integer.parseInt(bean.getShort_id()));
                                trackParams.put("url", bean.getFirst_play_url());
                                trackEventWithExtra(EventKeys.EVENT_CATEGORY, EventKeys.ACTION_SUBSCRIBE, new Gson().toJson(trackParams));
                                intent = new Intent(getContext(), TopUpDialog.class);
                                intent.putExtra("price", 0);
                                intent.putExtra("sid", bean.getShort_id());
                                intent.putExtra("index", bean.getNow_index());
                                intent.putExtra("from", EventKeys.PATH);
                                getContext().startActivity(intent);
                            }
                        }
                }

            }
        });
    }

    /**
     * Full reset: position 0, an empty list and page 0, then the spinner is shown before page 0 is
     * requested together with the top-up config. Called from the bus refresh, pull-to-refresh and
     * possibly the base class.
     */
    @Override
    public void loadData() {
        currentPosition = 0;
        adapter.setNewData(new ArrayList<ShortBean.ListBean>());
        pageNumber = 0;
        loadingView.setVisibility(View.VISIBLE);
        presenter.loadRecommendList(pageNumber, adapter, refreshLayout, viewPager, loadingLine);
        presenter.loadTopUpConfig();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onVisibleChanged(boolean isVisible) {

    }

    /**
     * Releases and detaches the shared player, then drops the bus subscription from the RxManager
     * so no refresh or favorite event reaches this destroyed view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseVideo();
        apiHelper.getRxManager().remove(rxSubscription);
    }

    /**
     * Showing or hiding the fragment pauses or resumes playback through updatePlayback.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updatePlayback(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Always pauses, whatever the visibility.
        updatePlayback(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only when the fragment is neither hidden nor flagged invisible to the user, so a
        // feed behind another tab stays paused.
        if (!isHidden() && getUserVisibleHint()) {
            updatePlayback(false);
        }
    }
}
