package com.video.oneshort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.video.oneshort.activity.MainActivity;
import com.video.oneshort.activity.SearchActivity;
import com.video.oneshort.activity.TaskActivity;
import com.video.oneshort.activity.VideoPlayActivity;
import com.video.oneshort.adapter.HomeAdapter;
import com.video.oneshort.adapter.NewHomeAdapter;
import com.video.oneshort.fragment.HomeFragment;
import com.video.oneshort.fragment.NewHomeFragment;
import com.video.oneshort.tiktok.MyVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The home tab (J31-J39): feed rows, paging, opening dramas, preview, continue bar, entries. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest extends AppTestSupport {

    private MainActivity main;
    private NewHomeFragment home;
    private RecyclerView list;
    private NewHomeAdapter adapter;

    private void openHome() {
        main = startApp();
        home = fragment(main, NewHomeFragment.class);
        list = home.getView().findViewById(R.id.rv_list);
        adapter = (NewHomeAdapter) list.getAdapter();
        waitFor(() -> adapter.getData().size() > 0);
        settle();
    }

    /** The row view of a data position, scrolled to the top of the list. */
    private View row(int position) {
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The home tab hidden and shown again through the bottom bar. */
    private void reshowHome() {
        tab(main, R.id.rl_video).performClick();
        settle();
        tab(main, R.id.rl_home).performClick();
        settle();
    }

    @Test
    public void homeListShowsEveryRowKindAndPagesToTheEnd() {
        openHome();
        // J31: first page of ten sections, every row kind bound
        assertEquals(10, adapter.getData().size());
        List<Integer> kinds = new ArrayList<>();
        for (int i = 0; i < adapter.getData().size(); i++) {
            kinds.add(adapter.getData().get(i).getItemType());
        }
        for (int kind = 0; kind <= 7; kind++) {
            assertTrue("row kind " + kind, kinds.contains(kind));
        }
        assertTrue(visibleTexts(list).contains("Popular"));
        // J32: scrolling to the end appends the next page by last_id, then paging ends
        row(9);
        waitFor(() -> adapter.getData().size() == 12);
        assertEquals("Just added", adapter.getData().get(11).getName());
        row(11);
        list.scrollToPosition(adapter.getItemCount() - 1);
        settle();
        waitFor(() -> visibleTexts(list).contains("No more data"));
        assertEquals(12, adapter.getData().size());
    }

    @Test
    public void dramaAndOfferRowsOpenTheirTargets() {
        openHome();
        // J33: the drama row opens the player and reports the click
        assertEquals(5, adapter.getData().get(2).getItemType());
        row(2).findViewById(R.id.rl_bottom_bg).performClick();
        Intent play = next(VideoPlayActivity.class);
        assertEquals("104", play.getStringExtra("id"));
        assertEquals("drama", play.getStringExtra("from"));
        waitFor(() -> hasEvent("click", "104"));
        // J34: a browser offer row opens its link outside the app
        assertEquals(7, adapter.getData().get(8).getItemType());
        row(8).performClick();
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString().endsWith("/static/offer/index.html"));
    }

    @Test
    public void mutedPreviewPlaysTheVisibleDramaRow() throws Exception {
        openHome();
        View drama = row(2);
        reshowHome();
        // J35: the shared player sits in the drama row, muted, with the row's episode URL
        RelativeLayout container = drama.findViewById(R.id.rl_video);
        assertTrue(container.getChildAt(0) instanceof MyVideoView);
        MyVideoView player = (MyVideoView) container.getChildAt(0);
        assertTrue(player.isMute());
        String url = adapter.getData().get(2).getInfo().getUrl();
        assertTrue(url.endsWith("/static/ep/104/1.mp4"));
        assertEquals(com.video.oneshort.tiktok.PlayUrlProxy.getInstance(main).getPlayUrl(url), field(player, "mUrl"));
        assertTrue(((java.util.Map) field(player, "mHeaders")).containsKey("Referer"));
        ImageView volume = drama.findViewById(R.id.iv_volume);
        volume.performClick();
        assertFalse(player.isMute());
        assertEquals(R.drawable.ic_volume_open, shadowOf(volume.getDrawable()).getCreatedFromResId());
        // hidden tab: the player is held in the background
        tab(main, R.id.rl_mine).performClick();
        settle();
        assertTrue(com.video.oneshort.tiktok.BackgroundAwareExoPlayer.isInBackground);
        assertFalse(player.isPlaying());
    }

    @Test
    public void continueBarHeaderIconAndSearchEntry() throws Exception {
        openHome();
        View root = home.getView();
        // J36: no history, no bar; after watching episode 2, the bar offers to continue
        assertEquals(View.GONE, root.findViewById(R.id.rl_history).getVisibility());
        String token = server.store().userByTuid(utils.PrefsUtils.getString("tuid")).getToken();
        post("api/short-play/report-latest-play-info", token, "sid=102&index=2&play_time=30");
        reshowHome();
        waitFor(() -> root.findViewById(R.id.rl_history).getVisibility() == View.VISIBLE);
        assertTrue(visibleTexts(root.findViewById(R.id.rl_history)).contains("The Quiet Heir"));
        root.findViewById(R.id.tv_watch).performClick();
        Intent resume = next(VideoPlayActivity.class);
        assertEquals("102", resume.getStringExtra("id"));
        assertEquals(2, resume.getIntExtra("index", 0));
        assertEquals(View.GONE, root.findViewById(R.id.rl_history).getVisibility());
        reshowHome();
        waitFor(() -> root.findViewById(R.id.rl_history).getVisibility() == View.VISIBLE);
        root.findViewById(R.id.iv_close).performClick();
        assertEquals(View.GONE, root.findViewById(R.id.rl_history).getVisibility());
        // J37: the reward entry of the menu shows as the header icon and opens its page
        ImageView icon = root.findViewById(R.id.iv_icon);
        waitFor(() -> icon.getVisibility() == View.VISIBLE && icon.getDrawable() != null);
        assertEquals(R.drawable.ic_home_reward, shadowOf(icon.getDrawable()).getCreatedFromResId());
        icon.performClick();
        assertNotNull(next(TaskActivity.class));
        // J38: search is switched on by the config, so the search entry shows and opens search
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_search).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.tv_app).getVisibility());
        root.findViewById(R.id.tv_search).performClick();
        assertNotNull(next(SearchActivity.class));
    }

    @Test
    public void offlineShowsRetryViewThatReloads() throws Exception {
        openHome();
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        SwipeRefreshLayout refresh = home.getView().findViewById(R.id.refresh);
        ((SwipeRefreshLayout.OnRefreshListener) field(refresh, "mListener")).onRefresh();
        settle();
        assertEquals(0, adapter.getData().size());
        View retry = adapter.getEmptyView();
        assertFalse(visibleTexts(retry).isEmpty());
        shadowOf(cm).setActiveNetworkInfo(online);
        retry.performClick();
        waitFor(() -> adapter.getData().size() == 10);
    }

    @Test
    public void legacyHomeOpensWhenLaunchedDirectly() {
        main = startApp();
        HomeFragment legacy = new HomeFragment();
        main.getSupportFragmentManager().beginTransaction().add(R.id.content_frame, legacy).commitNow();
        settle();
        // J39: the header and the drama list of the older home tab load from the server
        RecyclerView rv = legacy.getView().findViewById(R.id.recyclerView);
        HomeAdapter legacyAdapter = (HomeAdapter) rv.getAdapter();
        waitFor(() -> legacyAdapter.getData().size() > 0);
        settle();
        assertEquals("Harbour Lights", legacyAdapter.getData().get(0).getName());
        assertEquals(1, legacyAdapter.getHeaderLayoutCount());
        // its header: the catalogue's banners, and a topic row of each kind (own dramas, Pangle's)
        View head = rv.findViewHolderForAdapterPosition(0).itemView;
        waitFor(() -> ((android.view.ViewGroup) head.findViewById(R.id.linear)).getChildCount() == 2);
        settle();
        androidx.viewpager.widget.ViewPager banner = head.findViewById(R.id.vp_banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(3, ((android.view.ViewGroup) head.findViewById(R.id.ll_indicator)).getChildCount());
        List<String> texts = visibleTexts(head);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("Trending now", "Popular worldwide")));
        waitFor(() -> hasEvent("event_exposure", "short_ids"));
        rv.scrollToPosition(1);
        settle();
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("101", next(VideoPlayActivity.class).getStringExtra("id"));
    }

    // ---- helpers

    /** A tab of the bottom bar (rows of the lists reuse some of its ids). */
    static View tab(MainActivity main, int id) {
        return main.findViewById(R.id.ll_bottom).findViewById(id);
    }

    static <T> T fragment(MainActivity main, Class<T> type) {
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The next started activity of this class (others started before it are skipped). */
    static Intent next(Class<?> type) {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && (intent.getComponent() == null
                || !intent.getComponent().getClassName().equals(type.getName())));
        assertNotNull("started " + type.getSimpleName(), intent);
        return intent;
    }

    static boolean hasEvent(String name, String text) {
        for (server.Store.Event e : server.store().events()) {
            if (name.equals(e.getName()) && e.getParam() != null && e.getParam().contains(text)) {
                return true;
            }
        }
        return false;
    }

    static Object field(Object target, String name) throws Exception {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** A form POST to the local server as the given user (what another screen would send). */
    static void post(String path, String token, String form) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("token", token);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.getBytes("UTF-8"));
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
    }
}
