/*
 * Robolectric tests for the My List tab and the older collect and history screens, run against the
 * test server and the local collection repository. open() seeds favourites and watch history
 * through call(), which posts forms to the server with the saved token, then opens the tab and
 * captures the MyListFragment. The older screens are attached to the main activity with host() and
 * read plays stored by seedLocal. Rows are reached through row(), which lays the view tree out
 * until a view holder exists, and text taps go through clickText. nextActivity skips started
 * intents until one targets the wanted class.
 */
package com.video.oneshort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.demo.hjj.library.base.RxBusBean;
import com.demo.hjj.library.http.RxBus;
import com.video.oneshort.activity.MainActivity;
import com.video.oneshort.activity.VideoPlayActivity;
import com.video.oneshort.fragment.MyListFragment;
import com.video.oneshort.model.ReportBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import constants.EventKeys;
import server.Store;

/**
 * The My List tab (J93-J101): favourites and watch history from the server, edit mode with the
 * main screen's bars, removal after confirming, opening a row, favourite and progress sync.
 */
@RunWith(RobolectricTestRunner.class)
public class MyListTest extends AppTestSupport {

    /**
     * Reused by open() when a test started the app first.
     */
    private MainActivity main;
    /**
     * Set by open(); both tab pages are reached through its collectFragment and
     * watchHistoryFragment.
     */
    private MyListFragment list;

    /** Starts the app, gives the user favourites and history, and opens the My List tab. */
    private void open(int[] favourites, int[] history) {
        // Starts the app only once, so a test may seed server data after startApp and before
        // opening the tab.
        if (main == null) {
            main = startApp();
        }
        for (int sid : favourites) {
            call("short-play/favorite", "sid", String.valueOf(sid));
        }
        for (int sid : history) {
            // Each seeded history entry is reported as episode index 3 with play time 20.
            call("short-play/report-latest-play-info", "sid", String.valueOf(sid), "index", "3", "play_time", "20");
        }
        main.findViewById(R.id.rl_collect).performClick();
        settle();
        // Keeps the last MyListFragment found among the fragments; the assertion below fails when
        // none was added.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyListFragment) {
                list = (MyListFragment) f;
            }
        }
        assertNotNull(list);
    }

    private RecyclerView rows(Fragment page) {
        return page.getView().findViewById(R.id.rv_list);
    }

    private int count(Fragment page) {
        RecyclerView.Adapter<?> a = rows(page).getAdapter();
        // Counts the adapter's data, not laid-out children, so rows outside the screen are counted
        // too.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) a).getData().size();
    }

    private void showHistoryTab() {
        // The pager must land on page 1, the history page, after its title is tapped.
        clickText(list.getView().findViewById(R.id.magical), main.getString(R.string.watch_history));
        settle();
        assertEquals(1, ((ViewPager) list.getView().findViewById(R.id.view_pager)).getCurrentItem());
    }

    private Store.User user() {
        // Looks the user up by the token saved in preferences, so it follows whichever user is
        // logged in now.
        return server.store().userByToken(utils.PrefsUtils.getString("token"));
    }

    @Test
    public void tabShowsFavouritesAndHistoryAndOpensARow() {
        open(new int[]{101, 103}, new int[]{102});
        waitFor(() -> count(list.collectFragment) == 2);
        assertTrue(visibleTexts(list.collectFragment.getView()).containsAll(Arrays.asList("Night Shift",
                "Harbour Lights", main.getString(R.string.episode_1_100, 1, 8))));
        showHistoryTab();
        waitFor(() -> visibleTexts(list.watchHistoryFragment.getView()).contains("The Quiet Heir"));
        // The seeded history entry shows its reported episode 3 out of 12.
        assertTrue(visibleTexts(list.watchHistoryFragment.getView()).contains(main.getString(R.string.episode_1_100, 3, 12)));
        // Opening the history page records a page-view event on the server carrying the history
        // path.
        waitFor(() -> hasEvent(EventKeys.EVENT_PAGE_VIEW, EventKeys.PATH_WATCH_HISTORY));

        // J99: a row outside edit mode opens the player
        row(rows(list.watchHistoryFragment), 0).performClick();
        Intent next = nextActivity(VideoPlayActivity.class);
        // The player receives the short's id and the history source as extras.
        assertEquals("102", next.getStringExtra("id"));
        assertEquals(EventKeys.WATCH_HISTORY, next.getStringExtra("from"));
    }

    @Test
    public void editModeSelectsAndRemovesFavourites() {
        open(new int[]{101, 103}, new int[0]);
        waitFor(() -> count(list.collectFragment) == 2);
        list.getView().findViewById(R.id.iv_edit).performClick();
        settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_top).getVisibility());
        assertEquals(main.getString(R.string.my_list), ((android.widget.TextView) main.findViewById(R.id.tv_center)).getText().toString());
        View remove = main.findViewById(R.id.tv_remove);
        // Remove starts disabled because nothing is selected yet.
        assertFalse(remove.isEnabled());
        View first = row(rows(list.collectFragment), 0);
        first.performClick();
        settle();
        assertTrue(remove.isEnabled());
        assertEquals(View.VISIBLE, row(rows(list.collectFragment), 0).findViewById(R.id.iv_check).getVisibility());
        // the rule: with nothing selected Remove is disabled again
        row(rows(list.collectFragment), 0).performClick();
        settle();
        assertFalse(remove.isEnabled());

        row(rows(list.collectFragment), 0).performClick();
        remove.performClick();
        settle();
        // Remove only asks first; nothing changes on the server until the dialog's own remove
        // button is tapped.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.tv_remove).performClick();
        // Removing the first row leaves only 101, so the later favourite, 103, was listed first.
        waitFor(() -> user().getFavourites().equals(Arrays.asList(101)));
        waitFor(() -> count(list.collectFragment) == 1);
        // A finished removal closes the edit bar and hides the row checkmarks.
        assertEquals(View.GONE, main.findViewById(R.id.rl_top).getVisibility());
        assertEquals(View.GONE, row(rows(list.collectFragment), 0).findViewById(R.id.iv_check).getVisibility());
        // Cancel and back end edit mode; back stays on the tab
        list.getView().findViewById(R.id.iv_edit).performClick();
        settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_top).getVisibility());
        main.findViewById(R.id.tv_cancel).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.rl_top).getVisibility());
        list.getView().findViewById(R.id.iv_edit).performClick();
        // Back while editing only ends edit mode; the tab stays visible.
        main.getOnBackPressedDispatcher().onBackPressed();
        settle();
        assertEquals(View.GONE, main.findViewById(R.id.rl_top).getVisibility());
        assertTrue(list.isVisible());
    }

    @Test
    public void editModeClearsHistory() {
        open(new int[0], new int[]{102, 104});
        showHistoryTab();
        waitFor(() -> count(list.watchHistoryFragment) == 2);
        list.getView().findViewById(R.id.iv_edit).performClick();
        settle();
        // In edit mode the top bar's title names the page being edited.
        assertEquals(main.getString(R.string.watch_history), ((android.widget.TextView) main.findViewById(R.id.tv_center)).getText().toString());
        row(rows(list.watchHistoryFragment), 0).performClick();
        main.findViewById(R.id.tv_remove).performClick();
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_remove).performClick();
        // History was seeded 102 then 104; removing the first row leaves 102, so newer entries are
        // listed first.
        waitFor(() -> user().getHistory().size() == 1 && user().getHistory().get(0).getSid() == 102);
        waitFor(() -> count(list.watchHistoryFragment) == 1);
        assertEquals(View.GONE, main.findViewById(R.id.rl_top).getVisibility());
        // J93: switching tabs leaves edit mode
        list.getView().findViewById(R.id.iv_edit).performClick();
        settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_top).getVisibility());
        // Returning to the My List page puts the pager on page 0 and closes the edit bar.
        clickText(list.getView().findViewById(R.id.magical), main.getString(R.string.my_list));
        settle();
        assertEquals(0, ((ViewPager) list.getView().findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals(View.GONE, main.findViewById(R.id.rl_top).getVisibility());
    }

    @Test
    public void favouriteFromHistoryAndProgressSync() {
        open(new int[]{101}, new int[]{102});
        waitFor(() -> count(list.collectFragment) == 1);
        showHistoryTab();
        waitFor(() -> count(list.watchHistoryFragment) == 1);
        // J100: the heart on a history row adds the short to My List
        row(rows(list.watchHistoryFragment), 0).findViewById(R.id.iv_collect).performClick();
        waitFor(() -> user().getFavourites().contains(102));
        // Adding from a history row shows the added toast.
        assertEquals(main.getString(R.string.added_to_my_list), ShadowToast.getTextOfLatestToast());
        // J101: the favourites list reloads on collect_self
        waitFor(() -> count(list.collectFragment) == 2);

        // J101: a play report moves the favourite row's episode and reloads history a second later
        call("short-play/report-latest-play-info", "sid", "102", "index", "6", "play_time", "5");
        // Posts the event the player posts after a report; the favourite row updates at once from
        // it.
        RxBus.getDefault().post(new RxBusBean("report_latest_play_info", new ReportBean("102", 6, 5)));
        settle();
        assertTrue(visibleTexts(list.collectFragment.getView()).contains(main.getString(R.string.episode_1_100, 6, 12)));
        // Advancing the main looper's clock by one second runs the delayed history reload.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitFor(() -> visibleTexts(list.watchHistoryFragment.getView()).contains(main.getString(R.string.episode_1_100, 6, 12)));
    }

    @Test
    public void emptyListsOfferToWatch() {
        open(new int[0], new int[0]);
        // With no favourites the empty view offers a watch-now link.
        waitFor(() -> visibleTexts(list.collectFragment.getView()).contains(main.getString(R.string.watch_now)));
        clickText(list.collectFragment.getView(), main.getString(R.string.watch_now));
        Intent next = nextActivity(MainActivity.class);
        // The link restarts MainActivity with the home tab selected.
        assertEquals("home", next.getStringExtra("select"));
    }


    @Test
    public void offlineFavouritesShowRetryThatReloads() {
        main = startApp();
        // The favourite is saved while still online, so the retry below has one row to load.
        call("short-play/favorite", "sid", "104");
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager)
                main.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored before the retry.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the favourites page shows an empty view containing a retry link.
        shadowOf(cm).setActiveNetworkInfo(null);
        open(new int[0], new int[0]);
        waitFor(() -> list.collectFragment.adapter.getEmptyView() != null
                && list.collectFragment.adapter.getEmptyView().findViewById(R.id.tv_retry) != null);
        shadowOf(cm).setActiveNetworkInfo(online);
        // The retry only succeeds because the network was restored on the line before.
        list.collectFragment.adapter.getEmptyView().findViewById(R.id.tv_retry).performClick();
        waitFor(() -> count(list.collectFragment) == 1);
    }

    /** Hosts one of the old collect-tab fragments in the main screen, as the old tab did. */
    private <F extends Fragment> F host(F fragment) {
        main = startApp();
        // commitNow adds the fragment synchronously, so its view exists when this returns.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle();
        return fragment;
    }

    /**
     * Stores a play in the local repository, saves its local entry, then sets its favourite flag
     * to 1 or 0.
     */
    private static void seedLocal(long sid, String title, boolean favourite) {
        data.CollectionRepository repo = data.CollectionRepository.getInstance();
        repo.saveShortPlay(new com.bytedance.sdk.shortplay.api.ShortPlay(sid, title, 20, 0, "desc", server.baseUrl() + "static/cover/101.png", "en"));
        // The entry fetched by id is saved back as it was fetched.
        repo.saveCsjBean(repo.getCsjBean(String.valueOf(sid)));
        repo.updateFavorite(favourite ? 1 : 0, String.valueOf(sid));
    }

    @Test
    public void oldCollectHostShowsLocalFavouritesAndDeletes() {
        seedLocal(9001, "Local One", true);
        seedLocal(9002, "Local Two", true);
        com.video.oneshort.fragment.CollectFragment host = host(new com.video.oneshort.fragment.CollectFragment());
        // The drama title selects the favourites list in this older screen.
        clickText(host.getView(), main.getString(R.string.string_drama));
        settle();
        RecyclerView grid = findList(host.getView(), "Local One");
        // J102: the local favourites grid; a tap opens the SDK player with the play set
        row(grid, 1).performClick();
        nextActivity(com.video.oneshort.activity.CsjVideoActivity.class);
        // Opening a row sets the application's current play to that row's play.
        assertEquals(9001L, com.video.oneshort.MyApplication.currentShortPlay.id);
        // J103: edit, select, delete after confirming
        host.onVisibleChanged(true);
        settle();
        row(grid, 0).performClick();
        assertTrue(main.findViewById(R.id.tv_remove).isEnabled());
        host.initData();
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_remove).performClick();
        settle();
        // Only the selected play, Local Two, loses its favourite flag.
        assertFalse(data.CollectionRepository.getInstance().isCollected("9002"));
        assertTrue(data.CollectionRepository.getInstance().isCollected("9001"));
        assertTrue(titles(grid).contains("Local One") && !titles(grid).contains("Local Two"));
    }

    @Test
    public void oldHistoryHostShowsLocalHistoryFavouritesAndDeletes() {
        seedLocal(9101, "Seen One", false);
        seedLocal(9102, "Seen Two", false);
        com.video.oneshort.fragment.WatchHistoryFragment host = host(new com.video.oneshort.fragment.WatchHistoryFragment());
        clickText(host.getView(), main.getString(R.string.click_history));
        settle();
        RecyclerView rows = findList(host.getView(), "Seen Two");
        // J104: the heart adds the play to the local favourites
        row(rows, 0).findViewById(R.id.tv_add).performClick();
        settle();
        assertTrue(data.CollectionRepository.getInstance().isCollected("9102"));
        assertEquals(main.getString(R.string.have_collect), ShadowToast.getTextOfLatestToast());
        // J105: edit, select, delete after confirming
        host.onVisibleChanged(true);
        settle();
        row(rows, 0).performClick();
        host.initData();
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_remove).performClick();
        settle();
        assertTrue(titles(rows).contains("Seen One") && !titles(rows).contains("Seen Two"));
        // the other tab's title ends edit mode on the tab that had it: its rows open again
        host.onVisibleChanged(true);
        clickText(host.getView(), main.getString(R.string.watch_history));
        clickText(host.getView(), main.getString(R.string.click_history));
        settle();
        row(rows, 0).performClick();
        nextActivity(com.video.oneshort.activity.CsjVideoActivity.class);
    }

    @Test
    public void oldHistoryHostPagesThroughALongHistory() {
        // Seeds 25 plays; newest first, Seen 9225 heads the list and Seen 9201 is last.
        for (int sid = 9201; sid <= 9225; sid++) {
            seedLocal(sid, "Seen " + sid, false);
        }
        com.video.oneshort.fragment.WatchHistoryFragment host = host(new com.video.oneshort.fragment.WatchHistoryFragment());
        clickText(host.getView(), main.getString(R.string.click_history));
        settle();
        RecyclerView rows = findList(host.getView(), "Seen 9225");
        // J104: each scroll to the end brings the next page of ten, the third one too
        for (int page = 2; page <= 3; page++) {
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            // Laying out the last position makes the list reach its end, which asks for the next
            // page.
            row(rows, rows.getAdapter().getItemCount() - 1);
            settle();
        }
        assertTrue(titles(rows).contains("Seen 9201"));
    }

    /** The list below root that shows a row with this title. */
    private static RecyclerView findList(View root, String title) {
        // A one-element array lets the lambda hand the found list back out.
        final RecyclerView[] found = new RecyclerView[1];
        waitFor(() -> {
            found[0] = listWith(root, title);
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Searches depth-first in child order and returns the first list whose data holds the title.
     */
    private static RecyclerView listWith(View v, String title) {
        if (v instanceof RecyclerView && titles((RecyclerView) v).contains(title)) {
            return (RecyclerView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = listWith(((android.view.ViewGroup) v).getChildAt(i), title);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /**
     * Collects only CsjBean titles; lists with another adapter or other item types give an empty
     * result.
     */
    private static java.util.List<String> titles(RecyclerView rv) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (rv.getAdapter() instanceof com.chad.library.adapter.base.BaseQuickAdapter) {
            for (Object o : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) {
                if (o instanceof com.video.oneshort.model.CsjBean) {
                    out.add(((com.video.oneshort.model.CsjBean) o).getTitle());
                }
            }
        }
        return out;
    }

    // ---- helpers

    private static Intent nextActivity(Class<?> type) {
        Application app = RuntimeEnvironment.getApplication();
        final Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent i = shadowOf(app).getNextStartedActivity();
            while (i != null && !type.getName().equals(i.getComponent().getClassName())) {
                i = shadowOf(app).getNextStartedActivity();
            }
            found[0] = i;
            return i != null;
        });
        return found[0];
    }

    private boolean hasEvent(String name, String text) {
        for (Store.Event e : server.store().events()) {
            // The parameter goes through String.valueOf, so a null parameter is matched as the
            // text "null"; the match is a substring test.
            if (name.equals(e.getName()) && String.valueOf(e.getParam()).contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Calls the server as the logged-in app does (form POST with the user's token). */
    static String call(String path, String... kv) {
        try {
            StringBuilder body = new StringBuilder();
            // A trailing key without a value is skipped by the i + 1 bound.
            for (int i = 0; i + 1 < kv.length; i += 2) {
                body.append(body.length() == 0 ? "" : "&").append(kv[i]).append('=')
                        .append(java.net.URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
            java.net.HttpURLConnection c = (java.net.HttpURLConnection)
                    new java.net.URL(server.baseUrl() + "api/" + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("token", utils.PrefsUtils.getString("token"));
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(body.toString().getBytes("UTF-8"));
            try (java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8")) {
                // The \A delimiter makes next() return the whole reply body.
                String reply = in.useDelimiter("\\A").next();
                // Any reply whose code field is not 0 fails the test.
                assertTrue(reply, reply.startsWith("{\"code\":0"));
                return reply;
            }
        } catch (java.io.IOException e) {
            // I/O failures surface as unchecked exceptions so callers need no throws clause.
            throw new RuntimeException(e);
        }
    }

    /** The row view at a position of a list, once the list has laid it out. */
    static View row(RecyclerView rv, int position) {
        // Measuring and laying out the root at 1080 by 1920 on each poll makes the list bind a
        // holder for the position once its data has arrived.
        waitFor(() -> {
            View root = rv.getRootView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            return rv.findViewHolderForAdapterPosition(position) != null;
        });
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks the visible text view below root that shows exactly this text. */
    static void clickText(View root, String text) {
        View v = findText(root, text);
        assertNotNull("no view shows " + text, v);
        v.performClick();
    }

    private static View findText(View v, String text) {
        // An invisible view hides its whole subtree, so text inside it is never matched.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Only an exact match of the full text counts; the first match in depth-first order wins.
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = findText(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
