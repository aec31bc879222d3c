package com.video.oneshort;

import static com.video.oneshort.HomeFeedTest.field;
import static com.video.oneshort.HomeFeedTest.fragment;
import static com.video.oneshort.HomeFeedTest.hasEvent;
import static com.video.oneshort.HomeFeedTest.next;
import static com.video.oneshort.HomeFeedTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.video.oneshort.activity.MainActivity;
import com.video.oneshort.activity.VideoPlayActivity;
import com.video.oneshort.adapter.ForYouAdapter;
import com.video.oneshort.fragment.VideoFragment;
import com.video.oneshort.tiktok.BackgroundAwareExoPlayer;
import com.video.oneshort.tiktok.PlayUrlProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The For You tab (J40-J49): vertical clip pager, playback, clip actions, ads and errors. */
@RunWith(RobolectricTestRunner.class)
public class ForYouFeedTest extends AppTestSupport {

    private MainActivity main;
    private VideoFragment feed;
    private ViewPager2 pager;
    private RecyclerView pages;
    private ForYouAdapter adapter;

    private void openForYou() {
        main = startApp();
        tab(main, R.id.rl_video).performClick();
        settle();
        feed = fragment(main, VideoFragment.class);
        pager = feed.getView().findViewById(R.id.rv_list);
        pages = (RecyclerView) pager.getChildAt(0);
        adapter = feed.adapter;
        waitFor(() -> adapter.getData().size() > 0);
        settle();
    }

    private View page(int position) {
        return pages.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The shared player is in this page, playing this clip's URL through the cache. */
    private void assertPlayerOn(int position) throws Exception {
        RelativeLayout container = page(position).findViewById(R.id.rl_video);
        assertEquals(feed.videoView, container.getChildAt(0));
        String url = PlayUrlProxy.getInstance(main).getPlayUrl(adapter.getData().get(position).getUrl());
        assertEquals(url, field(feed.videoView, "mUrl"));
    }

    @Test
    public void feedLoadsAutoplaysAndPreloadsThePayPanel() throws Exception {
        openForYou();
        // J40: the recommend list fills the pager at page 0 and the first clip starts
        assertEquals(5, adapter.getData().size());
        assertEquals(0, pager.getCurrentItem());
        assertTrue(visibleTexts(page(0)).contains("Harbour Lights"));
        assertPlayerOn(0);
        // J49: the pay panel is kept with store prices
        waitFor(() -> MyApplication.mBean != null
                && MyApplication.mBean.getRecharge().getList().get(0).getFormatted_price() != null);
        // J42: selecting the next page moves the player onto it; hiding the tab pauses it
        pager.setCurrentItem(1, false);
        settle();
        assertPlayerOn(1);
        tab(main, R.id.rl_mine).performClick();
        settle();
        assertTrue(BackgroundAwareExoPlayer.isInBackground);
        // J41: the page before last asks for more; the feed has no more, the user is told
        tab(main, R.id.rl_video).performClick();
        settle();
        pager.setCurrentItem(3, false);
        waitFor(() -> main.getString(R.string.load_end).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, adapter.getData().size());
    }

    @Test
    public void clipEndOpensTheNextEpisodeAndErrorRetries() throws Exception {
        openForYou();
        // J44: a clip that cannot be decoded here shows the error view; retry plays it again
        View error = feed.getView().findViewById(R.id.ll_error);
        // the player's own thread works on the app's clock: let that clock run while waiting
        waitFor(() -> {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
            return error.getVisibility() == View.VISIBLE;
        });
        feed.getView().findViewById(R.id.status_btn).performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertPlayerOn(0);
        // J43: the player reports the end of a drama clip: watch finish reported, episode 2 opens
        feed.videoView.onCompletion();
        Intent play = next(VideoPlayActivity.class);
        assertEquals("101", play.getStringExtra("id"));
        assertEquals(2, play.getIntExtra("index", 0));
        waitFor(() -> {
            for (server.Store.Event e : server.store().events()) {
                if ("watch_short_finish".equals(e.getName()) && e.getParam().contains("101")) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void clipButtonsOpenEpisodesShareDetailAndReplay() throws Exception {
        openForYou();
        // J45: episodes button opens the player with its episode list
        page(0).findViewById(R.id.tv_select).performClick();
        Intent select = next(VideoPlayActivity.class);
        assertEquals("101", select.getStringExtra("id"));
        assertTrue(select.getBooleanExtra("showSelect", false));
        // J46: share sends the clip's share link
        page(0).findViewById(R.id.tv_share).performClick();
        Intent chooser = shadowOf(main.getApplication()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/share/101"));
        // J47: a material clip opens the full drama
        assertEquals("material", adapter.getData().get(2).getType());
        page(2).findViewById(R.id.ll_click_to_detail).performClick();
        assertEquals("103", next(VideoPlayActivity.class).getStringExtra("id"));
        // J48: replay is reported and the clip starts again
        page(0).findViewById(R.id.tv_retry).performClick();
        assertPlayerOn(0);
        waitFor(() -> hasEvent(constants.EventKeys.EVENT_CATEGORY, "101") && replayed());
    }

    private static boolean replayed() {
        for (server.Store.Event e : server.store().events()) {
            if ("replay".equals(e.getElementId())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void adsGoBetweenClipsOnlyForFullIntervals() {
        openForYou();
        MyApplication.SHOW_AD = true;
        MyApplication.getInstance().getConf().setAndroid_foryou_ad_switch(true);
        // a page shorter than the ad interval shows without ads
        MyApplication.getInstance().getConf().setAd_interval(10);
        com.demo.hjj.library.http.RxBus.getDefault().post(new com.demo.hjj.library.base.RxBusBean("refresh", "for_you"));
        waitFor(() -> adapter.getData().size() == 5);
        for (int i = 0; i < 5; i++) {
            assertEquals(1, adapter.getData().get(i).getItemType());
        }
        // an interval of 2 puts an ad after every 2 clips
        MyApplication.getInstance().getConf().setAd_interval(2);
        com.demo.hjj.library.http.RxBus.getDefault().post(new com.demo.hjj.library.base.RxBusBean("refresh", "for_you"));
        waitFor(() -> adapter.getData().size() == 7);
        assertEquals(2, adapter.getData().get(2).getItemType());
        assertEquals(2, adapter.getData().get(5).getItemType());
    }

    @Test
    public void offlineShowsRetryViewThatReloads() throws Exception {
        openForYou();
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        SwipeRefreshLayout refresh = feed.getView().findViewById(R.id.refresh);
        ((SwipeRefreshLayout.OnRefreshListener) field(refresh, "mListener")).onRefresh();
        settle();
        assertEquals(0, adapter.getData().size());
        View retry = adapter.getEmptyView().findViewById(R.id.tv_retry);
        assertNotNull(retry);
        shadowOf(cm).setActiveNetworkInfo(online);
        retry.performClick();
        waitFor(() -> adapter.getData().size() == 5);
        assertFalse(adapter.getData().isEmpty());
    }
}
