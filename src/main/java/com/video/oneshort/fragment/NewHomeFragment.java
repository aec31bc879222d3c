/*
 * Shows the home feed as a vertical list and moves one shared, initially muted player into the
 * lowest visible row that holds a video view each time scrolling stops. Pages come from the
 * presenter: loadData asks for page 0 and the adapter's load-more callback asks for the next page.
 * An event bus subscription keeps favorite flags, refresh taps and the search entry in step with
 * other screens. onResume, onPause and onHiddenChanged all go through updateVisibility, which
 * pauses the player or resumes it and reloads the menu entry and continue-watching strip.
 * playingPosition records which adapter position hosts the player, and play and click analytics go
 * out as JSON maps through trackEvent.
 */
package com.video.oneshort.fragment;

import app.core.Router;
import app.presenter.HomePresenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import utils.LogUtils;
import utils.AppUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.demo.hjj.library.base.BaseView;
import com.demo.hjj.library.base.RxBusBean;
import com.demo.hjj.library.http.RxBus;
import com.demo.hjj.library.widgets.MyBoldTextView;
import com.demo.hjj.library.widgets.MyMediumTextView;
import com.google.gson.Gson;
import com.video.oneshort.MyApplication;
import com.video.oneshort.R;
import com.video.oneshort.activity.SearchActivity;
import com.video.oneshort.activity.VideoPlayActivity;
import com.video.oneshort.adapter.NewHomeAdapter;
import com.video.oneshort.common.base.BaseFragment;
import com.video.oneshort.model.NewHomeBean;
import com.video.oneshort.model.ShortBean;
import com.video.oneshort.tiktok.HomeVideoView;
import com.video.oneshort.tiktok.MyVideoView;
import com.video.oneshort.tiktok.TikTokController;
import com.video.oneshort.tiktok.ViewPagerLayoutManager;
import com.video.oneshort.tiktok.PlayUrlProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import rx.Subscription;
import rx.functions.Action1;

import constants.EventKeys;

import xyz.doikki.videoplayer.player.BaseVideoView;

public class NewHomeFragment extends BaseFragment<Object, HomePresenter> implements BaseView {


    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Zero-based index of the last requested page; loadData resets it to 0 and each load-more
     * raises it by one before asking for the page.
     */
    private int page;
    private NewHomeAdapter adapter;
    public LinearLayoutManager layoutManager;//布局管理

    private RelativeLayout videoContainer;
    /**
     * Created once in initViews and never given a parent there; attachPlayer adds it to a row's
     * container and releaseVideo takes it out again.
     */
    private MyVideoView videoView;//播放器
    private PlayUrlProxy proxy;
    /**
     * Request headers passed with every play URL in attachPlayer; initViews fills it with a single
     * Referer entry.
     */
    private HashMap headers;

    public TikTokController tikTokController;
    /**
     * loadData sets this to -1, which no row tag equals, so the next scan in attachPlayer always
     * attaches the player anew.
     */
    private Integer playingPosition;//正在播放的视频位置标记
    ArrayList list = new ArrayList();
    /**
     * Running sum of vertical scroll deltas, used only to fade in the top bar; refreshing the list
     * does not reset it.
     */
    private int scrollDistance;


    private ImageView closeIcon;

    private RelativeLayout historyLayout;
    private ImageView coverImage;
    private MyBoldTextView titleText;
    private TextView episodeText;
    private MyMediumTextView watchText;

    private ImageView iconImage;

    /**
     * Volume button of the row that currently hosts the player; attachPlayer reassigns it, so a
     * mute toggle redraws only that row's icon.
     */
    public ImageView volumeIcon;
    /**
     * Added to the RxManager in initViews and removed from it in onDestroyView.
     */
    private Subscription busSubscription;
    private TextView appEntryText;
    private TextView searchView;

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(getActivity(), apiHelper);
    }

    /**
     * isInvisible is first passed to the player's setPlayerFlag. When it is true, the player is
     * only paused. When it is false, playback resumes or the player is reattached, the menu icon
     * and continue-watching strip reload, and the open-search flag shows exactly one of the search
     * entry and the app entry.
     */
    public void updateVisibility(boolean isInvisible) {
        videoView.setPlayerFlag(isInvisible);

        if (!isInvisible) {
            resumePlay();
            presenter.loadMenuEntry(iconImage);
            presenter.loadContinueWatching(historyLayout, watchText, closeIcon, coverImage, titleText, episodeText);
            if (searchView != null) {
                searchView.setVisibility(MyApplication.getInstance().getConf().isOpen_search() ? View.VISIBLE : View.GONE);
            }
            if (appEntryText != null) {
                appEntryText.setVisibility(MyApplication.getInstance().getConf().isOpen_search() ? View.GONE : View.VISIBLE);
            }

        } else {
            pauseVideo();
        }
    }


    @Override
    public void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fg_new_home;
    }

    /**
     * Shared by pull-to-refresh and the "refresh" bus event, so both reload from page 0 through
     * loadData.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            loadData();
        }
    };

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        // "collect_self" copies a favorite flag changed elsewhere into the matching row, and
        // "app_config" reapplies the choice between search and app entry after the config changes.
        busSubscription = RxBus.getDefault().toObserverable(RxBusBean.class).subscribe(new Action1<RxBusBean>() {
            @Override
            public void call(RxBusBean rxBean) {
                if (TextUtils.equals("collect_self", rxBean.getKey())) {
                    ShortBean.ListBean listBean = (ShortBean.ListBean) rxBean.getValue();
                    // findPositionByShortId matches only rows of item type 5, so a favorite change
                    // for a short that is not in the feed is ignored.
                    int pos = findPositionByShortId(listBean.getShort_id());
                    if (pos != -1) {
                        adapter.getData().get(pos).getInfo().setHas_favorite(listBean.isHas_favorite());
                        // The "collect" payload lets the adapter rebind just the favorite part of
                        // the row instead of the whole item.
                        adapter.notifyItemChanged(pos, "collect");
                    }

                }
                // A second tap on the home tab reloads the feed as a pull does.
                if (TextUtils.equals("refresh", rxBean.getKey()) && "home".equals(rxBean.getValue())) {
                    refreshListener.onRefresh();
                }
                if (TextUtils.equals("app_config", rxBean.getKey())) {
                    if (searchView != null) {
                        searchView.setVisibility(MyApplication.getInstance().getConf().isOpen_search() ? View.VISIBLE : View.GONE);
                    }
                    if (appEntryText != null) {
                        appEntryText.setVisibility(MyApplication.getInstance().getConf().isOpen_search() ? View.GONE : View.VISIBLE);
                    }
                }
            }
        });
        apiHelper.getRxManager().add(busSubscription);

        refreshLayout = rootView.findViewById(R.id.refresh);
        recyclerView = rootView.findViewById(R.id.rv_list);

        closeIcon = rootView.findViewById(R.id.iv_close);
        iconImage = rootView.findViewById(R.id.iv_icon);
        historyLayout = rootView.findViewById(R.id.rl_history);
        coverImage = rootView.findViewById(R.id.iv_img);
        titleText = rootView.findViewById(R.id.tv_title);
        episodeText = rootView.findViewById(R.id.tv_episode);
        watchText = rootView.findViewById(R.id.tv_watch);
        appEntryText = rootView.findViewById(R.id.tv_app);
        searchView = rootView.findViewById(R.id.tv_search);
        searchView.setOnClickListener(v -> startActivity(SearchActivity.class));

        refreshLayout.setOnRefreshListener(refreshListener);
        headers = new HashMap();
        headers.put("Referer", "https://*.streaming.example");


        proxy = PlayUrlProxy.getInstance(getActivity());

        // One player serves every row, so mute state and the controller carry over as the player
        // moves between rows.
        videoView = new MyVideoView(getActivity());


        videoView.setRenderViewFactory(ViewPagerLayoutManager.WrappedRenderViewFactory.create());
        // With looping off, each video stops at its end instead of repeating.
        videoView.setLooping(false);


        // Starts muted. attachPlayer redraws each new host row's icon from isMute, so the icon
        // matches the shared mute state.
        videoView.setMute(true);
        tikTokController = new TikTokController(getActivity());
        videoView.setVideoController(tikTokController);

        videoView.setOnStateChangeListener(new BaseVideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {

            }

            @Override
            public void onPlayStateChanged(int playState) {
                LogUtils.logInfo("11111", playState + "hhhhhh");
                // When playing or buffered, the player is paused if the app is in the background.
                // Only playing in the foreground reports a play event, with duration 0.
                if (playState == BaseVideoView.STATE_PLAYING || playState == BaseVideoView.STATE_BUFFERED) {
                    if (MyApplication.getInstance().isInBack()) { // in background process
                        pauseVideo();
                    } else { // in foreground process
                        if (playState == BaseVideoView.STATE_PLAYING) {
                            // The position must lie inside the data and point at a row of item
                            // type 5 before its short id is read. Integer.parseInt throws if the
                            // id is not numeric.
                            if (playingPosition < adapter.getData().size() && adapter.getItem(playingPosition) != null && adapter.getItem(playingPosition).getItemType() == 5) {
                                HashMap map = new HashMap();
                                map.put("path", EventKeys.PATH_HOME);
                                map.put("short_id", Integer.parseInt(adapter.getItem(playingPosition).getInfo().getShort_id()));
                                map.put("duration", 0);
                                trackEvent(EventKeys.EVENT_PLAY, new Gson().toJson(map));
                            }
                        }
                    }
                }
            }
        });
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // Starts with no rows, so the empty_home view shows until the presenter fills the adapter.
        adapter = new NewHomeAdapter(new ArrayList<NewHomeBean.ListBean>(), this);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEmptyView(R.layout.empty_home);

        // Rows of item type 5 log a click with the row's type as path and open VideoPlayActivity.
        // Rows of item type 7 log a click without a short id and open their jump_url, through
        // Router.openApp when the type is "app" and through an ACTION_VIEW intent otherwise. Other
        // item types do nothing.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (NewHomeFragment.this.adapter.getItem(position).getItemType() == 5) {
                    HashMap map = new HashMap();
                    map.put("path", NewHomeFragment.this.adapter.getItem(position).getType());
                    map.put("short_id", Integer.parseInt(NewHomeFragment.this.adapter.getItem(position).getInfo().getShort_id()));
                    trackEvent(EventKeys.EVENT_CLICK, new Gson().toJson(map));
                    Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
                    intent.putExtra("id", NewHomeFragment.this.adapter.getItem(position).getInfo().getShort_id());
                    intent.putExtra("from", NewHomeFragment.this.adapter.getItem(position).getType());
                    startActivity(intent);
                } else if (NewHomeFragment.this.adapter.getItem(position).getItemType() == 7) {
                    HashMap map = new HashMap();
                    map.put("path", NewHomeFragment.this.adapter.getItem(position).getType());
                    trackEvent(EventKeys.EVENT_CLICK, new Gson().toJson(map));
                    if (TextUtils.equals(NewHomeFragment.this.adapter.getItem(position).getType(), "app")) {
                        Router.openApp(getActivity(), NewHomeFragment.this.adapter.getItem(position).getJump_url(), NewHomeFragment.this.adapter.getItem(position).getType());
                    } else {
                        // If startActivity throws, for example ActivityNotFoundException when no
                        // app handles the URI, the exception is swallowed and the tap has no
                        // effect.
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(NewHomeFragment.this.adapter.getItem(position).getJump_url()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } catch (Exception e) {

                        }
                    }
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int viewId = view.getId();
                if (viewId == R.id.iv_volume) {
                        // Mute is a property of the one shared player, so toggling it affects
                        // whichever row hosts the player next; only the current host row's icon is
                        // redrawn.
                        videoView.setMute(!videoView.isMute());
                        if (volumeIcon != null) {
                            volumeIcon.setImageResource(videoView.isMute() ? R.drawable.ic_volume_close : R.drawable.ic_volume_open);
                        }
                } else if (viewId == R.id.rl_collect) {
                        presenter.toggleFavorite(NewHomeFragment.this.adapter, position);
                } else if (viewId == R.id.rl_continue) {
                        Intent intent = new Intent(mContext, VideoPlayActivity.class);
                        intent.putExtra("id", NewHomeFragment.this.adapter.getItem(position).getInfo().getShort_id());
                        intent.putExtra("from", NewHomeFragment.this.adapter.getItem(position).getType());
                        mContext.startActivity(intent);
                } else if (viewId == R.id.rl_bottom_bg || viewId == R.id.iv_cover_small) {
                        if (NewHomeFragment.this.adapter.getItem(position).getItemType() == 5) {
                            HashMap map = new HashMap();
                            map.put("path", NewHomeFragment.this.adapter.getItem(position).getType());
                            map.put("short_id", Integer.parseInt(NewHomeFragment.this.adapter.getItem(position).getInfo().getShort_id()));
                            trackEvent(EventKeys.EVENT_CLICK, new Gson().toJson(map));
                            Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
                            intent.putExtra("id", NewHomeFragment.this.adapter.getItem(position).getInfo().getShort_id());
                            intent.putExtra("from", NewHomeFragment.this.adapter.getItem(position).getType());
                            startActivity(intent);
                        }

                }
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raised before the request: after loadData asks for page 0, the first load-more
                // asks for page 1.
                page++;
                presenter.loadHomeList(page, NewHomeFragment.this.adapter, refreshLayout);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int scrollState) {
                super.onScrollStateChanged(view, scrollState);
                switch (scrollState) {
                    // The player moves only once the list comes to rest, so a fast fling does not
                    // start every video it passes.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        attachPlayer();
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView views, int dx, int dy) {
                super.onScrolled(views, dx, dy);
                scrollDistance += dy;
                LogUtils.logWarn("dy:" + dy);
                // Alpha is scrollDistance / 200, capped at 0.9. For example, 100 px down gives
                // 0.5, and 180 px or more gives 0.9.
                float scrollAlpha = scrollDistance / 200f;

                if (scrollAlpha >= 0.9f) {
                    scrollAlpha = 0.9f;
                }
                rootView.findViewById(R.id.iv_top).setAlpha(scrollAlpha);
            }
        });

    }

    @Override
    public void loadData() {
        // The rows are replaced, so the next scan attaches the player afresh.
        playingPosition = -1;
        // When offline, the spinner stops, rows and headers are cleared, and the net-error empty
        // view is shown; tapping it calls loadData again. page is left unchanged.
        if (!AppUtils.isNetworkConnected(mContext)) {
            refreshLayout.setRefreshing(false);
            adapter.setNewData(null);
            adapter.removeAllHeaderView();
            adapter.setEmptyView(R.layout.empty_net_error);
            adapter.getEmptyView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewHomeFragment.this.loadData();
                }
            });
            return;
        }
        page = 0;
        // The adapter and refresh layout are passed along for the presenter to update with the
        // first page.
        presenter.loadHomeList(page, adapter, refreshLayout);
    }

    @Override
    public void onVisibleChanged(boolean isVisible) {

    }


    @Override
    public void onPause() {
        super.onPause();
        // Goes through updateVisibility(true), which pauses the player.
        updateVisibility(true);

    }

    /**
     * activity执行onResume时执行resumePlay
     */
    @Override
    public void onResume() {
        super.onResume();


        // Resumes only when the fragment is neither hidden nor hinted invisible, so a fragment
        // kept behind another tab stays paused.
        if (!this.isHidden() && getUserVisibleHint()) {
            updateVisibility(false);
        }


    }

    /**
     * 播放
     */

    private void resumePlay() {
        // With no rows there is nothing to attach to, so the player is left as it is.
        if (videoView != null && adapter.getData().size() > 0) {
            // When paused, if the player is not playing, it resumes in place. In every other case
            // it is reattached to a visible row and started again.
            if (videoView.isPlaying() || videoView.getCurrentPlayState() != BaseVideoView.STATE_PAUSED) {
                attachPlayer();
                LogUtils.logWarn("resumePlay:startPlay");
            } else {
                LogUtils.logWarn("resumePlay:isPlaying");
                videoView.resume();
            }
        }
    }

    /**
     * 暂停
     */
    private void pauseVideo() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    /**
     * 释放
     */
    private void releaseVideo() {
        if (videoView != null) {
            videoView.release();
            // Taking the player out of its parent is needed because addView throws
            // IllegalStateException for a view that still has a parent.
            Router.removeFromParent(videoView);
        }
    }

    /**
     * 把播放器挂到可见的视频条目上并开始播放
     */
    private void attachPlayer() {
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        // The scan walks RecyclerView children from the last visible one back to the first. For
        // example, first 3 and last 5 give childCount 2, so i runs over 2, 1 and 0.
        int childCount = layoutManager.findLastVisibleItemPosition() - firstPosition;
        for (int i = childCount; i >= 0; i--) {
            View childView = recyclerView.getChildAt(i);
            // A missing child ends the whole scan with no attach.
            if (childView == null) {
                return;
            }

            HomeVideoView homeVideoView = childView.findViewById(R.id.home_video_view);
            if (homeVideoView == null) {
                continue;
            }
            Integer tag = (Integer) homeVideoView.getTag();
            // The first video row found from the bottom wins. If that row already hosts the
            // player, the scan stops and nothing changes.
            if (Objects.equals(playingPosition, tag)) {
                break;
            }
            // Before the player moves, a play event is sent for the row it is leaving, with the
            // current playback position as duration.
            if (videoView.isPlaying() && playingPosition < adapter.getData().size() && adapter.getItem(playingPosition) != null && adapter.getItem(playingPosition).getItemType() == 5) {
                ShortBean.ListBean listBean = adapter.getData().get(playingPosition).getInfo();
                HashMap map = new HashMap();
                map.put("path", EventKeys.PATH_HOME);
                map.put("short_id", Integer.parseInt(listBean.getShort_id()));
                map.put("duration", videoView.getCurrentPosition());
                trackEvent(EventKeys.EVENT_PLAY, new Gson().toJson(map));
            }
            LogUtils.logInfo("ttag", tag + "");
            videoContainer = childView.findViewById(R.id.rl_video);
            releaseVideo();

            // The row's tag is its adapter position and becomes the new playingPosition.
            ShortBean.ListBean detail = adapter.getItem(tag).getInfo();

            String videoUrl = detail.getUrl();
            // The proxy turns the row's source URL into the URL the player opens.
            String playUrl = proxy.getPlayUrl(videoUrl);

            volumeIcon = homeVideoView.findViewById(R.id.iv_volume);
            volumeIcon.setImageResource(videoView.isMute() ? R.drawable.ic_volume_close : R.drawable.ic_volume_open);
            videoView.setUrl(playUrl, headers);
            // Registers the row's HomeVideoView with the controller, so the row's own widgets act
            // as player controls.
            tikTokController.addControlComponent(homeVideoView, true);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            // Index 0 puts the player beneath the container's other children, so the row's
            // overlays stay on top.
            videoContainer.addView(videoView, 0, params);
            videoView.start();
            // Recording the position lets later scans at rest stop early on the same row.
            playingPosition = tag;
            break;

        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the player and detaches the bus subscription together with the view.
        releaseVideo();
        apiHelper.getRxManager().remove(busSubscription);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding pauses the player; showing resumes or reattaches it.
        updateVisibility(hidden);
    }

    /**
     * Linear scan over rows of item type 5 only; returns the first position whose short id
     * matches, or -1.
     */
    private int findPositionByShortId(String shortId) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).getItemType() == 5 && TextUtils.equals(adapter.getData().get(i).getInfo().getShort_id(), shortId)) {
                return i;
            }
        }
        return -1;
    }


}
