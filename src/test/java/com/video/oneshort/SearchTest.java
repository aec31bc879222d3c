/*
 * Drives the search screen in Robolectric against the stub server. open() starts the app, taps the
 * home search entry and keeps the launched SearchActivity and its box; type() sets the box text
 * and settles the looper so the search request and the adapter update land before a test reads
 * them. names() and history() read back the adapter's rows and the stored SEARCH_HISTORY list, and
 * openResult() chains typing, tapping the first row and checking the player launch. Every test
 * calls open() first, because search and box are set only there.
 */
package com.video.oneshort;

import static com.video.oneshort.MyListTest.clickText;
import static com.video.oneshort.MyListTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.video.oneshort.activity.MainActivity;
import com.video.oneshort.activity.SearchActivity;
import com.video.oneshort.activity.VideoPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.Store;
import utils.JsonUtils;
import utils.PrefsUtils;

/** Search (J106-J110): from the home search entry, search as you type, results, history tags. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppTestSupport {

    /**
     * Assigned by open() and stays null until it runs, so each helper below depends on open()
     * having been called.
     */
    private SearchActivity search;
    private EditText box;

    private void open() {
        MainActivity main = startApp();
        main.findViewById(R.id.tv_search).performClick();
        search = launchNext(SearchActivity.class);
        box = search.findViewById(R.id.et_search);
    }

    private void type(String text) {
        box.setText(text);
        settle();
    }

    /**
     * Casts every adapter entry to ShortBean.ListBean, so an entry of any other type would throw
     * ClassCastException here.
     */
    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (Object o : search.searchAdapter.getData()) {
            names.add(((com.video.oneshort.model.ShortBean.ListBean) o).getName());
        }
        return names;
    }

    /**
     * An unset key falls back to the JSON text "[]", so a user with no stored history reads as an
     * empty list.
     */
    private List<String> history() {
        return JsonUtils.toStringList(PrefsUtils.getStringOr("SEARCH_HISTORY", "[]"));
    }

    /**
     * Waits for at least one result first, so the tap lands on a data row rather than the empty
     * view; returns the drama id the player intent carries.
     */
    private String openResult(String keyword) {
        type(keyword);
        waitFor(() -> !names().isEmpty());
        row(search.<RecyclerView>findViewById(R.id.rv_list), 0).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("search", next.getStringExtra("from"));
        return next.getStringExtra("id");
    }

    @Test
    public void searchAsYouTypeShowsRowsAndEndsPaging() {
        open();
        assertEquals(View.GONE, search.findViewById(R.id.rl_history).getVisibility());
        // Idling the main looper 300 ms lets work the screen posts with a delay run before the
        // keyboard is checked.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(keyboard().isSoftInputVisible());
        waitFor(() -> hasEvent("page_view", "search"));
        type("night");
        waitFor(() -> names().equals(Arrays.asList("Night Shift")));
        List<String> texts = visibleTexts(search.findViewById(R.id.rv_list));
        assertTrue(texts.containsAll(Arrays.asList("Night Shift", "Two nurses, one hospital and a secret ward.", "EPs 8")));
        assertEquals(View.VISIBLE, search.findViewById(R.id.iv_clear_search).getVisibility());
        // J108: a first page shorter than a page ends loading; the list keeps its one row
        row(search.<RecyclerView>findViewById(R.id.rv_list), 0);
        settle();
        assertEquals(1, names().size());
        // the rule: an empty keyword clears the results
        type("");
        assertTrue(names().isEmpty());
        assertEquals(View.GONE, search.findViewById(R.id.iv_clear_search).getVisibility());
    }

    @Test
    public void noResultShowsTheEmptyView() {
        open();
        type("no such drama");
        waitFor(() -> search.searchAdapter.getEmptyViewCount() == 1);
        assertTrue(names().isEmpty());
        assertEquals(search.searchAdapter.getEmptyView(), row(search.<RecyclerView>findViewById(R.id.rv_list), 0));
    }

    @Test
    public void openingResultsKeepsHistoryWithoutDuplicatesAndCapped() {
        // Thirty stored entries fill the history to its cap before any search, so the test can see
        // the oldest one dropped.
        List<String> old = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            old.add("old " + i);
        }
        PrefsUtils.putString("SEARCH_HISTORY", new com.google.gson.Gson().toJson(old));
        open();
        assertEquals(View.VISIBLE, search.findViewById(R.id.rl_history).getVisibility());
        assertEquals("103", openResult("night"));
        // The cap holds: 30 old entries plus "Night Shift" would make 31, so "old 29", the last
        // one, is removed.
        assertEquals(30, history().size());
        assertEquals("Night Shift", history().get(0));
        assertFalse(history().contains("old 29"));
        assertEquals("105", openResult("winter"));
        assertEquals("102", openResult("heir"));
        // Reopening "night" moves the existing name to the front instead of adding a duplicate.
        // The three distinct names plus 27 old entries give 30 again, with "old 0" fourth.
        assertEquals("103", openResult("night"));
        assertEquals(Arrays.asList("Night Shift", "The Quiet Heir", "Winter Crown", "old 0"), history().subList(0, 4));
        assertEquals(30, history().size());
        assertTrue(hasEvent("click", "103"));
    }

    @Test
    public void tagsClearDeleteAndBack() {
        // A one-entry JSON array gives rv_history a row 0 to tap.
        PrefsUtils.putString("SEARCH_HISTORY", "[\"Winter Crown\"]");
        open();
        // a history tag fills the box and searches
        row(search.<RecyclerView>findViewById(R.id.rv_history), 0).performClick();
        waitFor(() -> names().equals(Arrays.asList("Winter Crown")));
        assertEquals("Winter Crown", box.getText().toString());
        // clear: history back, results gone
        search.findViewById(R.id.iv_clear_search).performClick();
        settle();
        assertEquals("", box.getText().toString());
        assertEquals(View.VISIBLE, search.findViewById(R.id.rl_history).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.rl_list).getVisibility());
        assertFalse(keyboard().isSoftInputVisible());
        // delete history after confirming
        search.findViewById(R.id.iv_clear).performClick();
        settle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.tv_delete).performClick();
        settle();
        assertFalse(confirm.isShowing());
        // Confirming delete removes the preference key, so getString returns null rather than an
        // empty array.
        assertNull(PrefsUtils.getString("SEARCH_HISTORY"));
        assertEquals(View.GONE, search.findViewById(R.id.rl_history).getVisibility());
        // back with text clears it; back again leaves
        type("crown");
        search.getOnBackPressedDispatcher().onBackPressed();
        settle();
        assertEquals("", box.getText().toString());
        assertFalse(search.isFinishing());
        search.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(search.isFinishing());
    }

    @Test
    public void offlineSearchShowsRetryThatReloads() {
        open();
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager)
                search.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // The original NetworkInfo is kept so the network can be restored before the retry tap;
        // setting null makes the device look offline.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        type("crown");
        waitFor(() -> search.searchAdapter.getEmptyView() != null
                && search.searchAdapter.getEmptyView().findViewById(R.id.tv_retry) != null);
        assertTrue(names().isEmpty());
        shadowOf(cm).setActiveNetworkInfo(online);
        search.searchAdapter.getEmptyView().findViewById(R.id.tv_retry).performClick();
        waitFor(() -> names().equals(Arrays.asList("Winter Crown")));
    }

    @Test
    public void searchLoadsTheNextPageUntilTheEnd() throws Exception {
        // J108: a catalogue with 12 more dramas matching "copy", so search (10 a page) pages.
        com.google.gson.JsonObject root = com.google.gson.JsonParser.parseReader(new java.io.InputStreamReader(
                server.StubServer.class.getResourceAsStream("catalogue.json"), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        com.google.gson.JsonArray dramas = root.getAsJsonArray("dramas");
        for (int i = 1; i <= 12; i++) {
            com.google.gson.JsonObject copy = dramas.get(0).getAsJsonObject().deepCopy();
            copy.addProperty("short_id", 200 + i);
            copy.addProperty("name", "Copy " + i);
            dramas.add(copy);
        }
        java.io.File file = java.io.File.createTempFile("catalogue", ".json");
        file.deleteOnExit();
        java.nio.file.Files.write(file.toPath(), root.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        server.stop();
        // The property is set only around this startServer() call and cleared in finally, so later
        // server starts load the bundled catalogue.
        System.setProperty("stub.catalogue", file.getPath());
        try {
            startServer();
        } finally {
            System.clearProperty("stub.catalogue");
        }
        // The finally restarts the server on the default catalogue even when paging fails, so
        // later tests don't see the copies.
        try {
            pageThroughCopies();
        } finally {
            server.stop();
            startServer();
        }
    }

    private void pageThroughCopies() {
        open();
        type("copy");
        RecyclerView list = search.findViewById(R.id.rv_list);
        waitFor(() -> names().size() == 10);
        // scrolling to the end appends the next page (the last 2)
        list.scrollToPosition(9);
        row(list, 9);
        waitFor(() -> names().size() == 12);
        assertEquals("Copy 12", names().get(11));
        // the page after that is empty: loading ends
        list.scrollToPosition(11);
        row(list, 11);
        list.scrollToPosition(12);
        waitFor(() -> visibleTexts(row(list, 12)).contains("No more data"));
        assertEquals(12, names().size());
    }

    private org.robolectric.shadows.ShadowInputMethodManager keyboard() {
        return shadowOf((android.view.inputmethod.InputMethodManager)
                search.getSystemService(android.content.Context.INPUT_METHOD_SERVICE));
    }

    /**
     * Matches the parameter by substring, so "103" passes for any parameter text containing it;
     * String.valueOf turns a null parameter into "null" instead of throwing.
     */
    private boolean hasEvent(String name, String text) {
        for (Store.Event e : server.store().events()) {
            if (name.equals(e.getName()) && String.valueOf(e.getParam()).contains(text)) {
                return true;
            }
        }
        return false;
    }
}
