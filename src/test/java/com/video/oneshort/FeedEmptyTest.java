/*
 * Checks both feeds against a server restarted with an emptied catalogue. The class setup replaces
 * the shared server before any test runs. The test then starts the app, waits for the home list's
 * empty message, switches to the For You tab and follows its empty view's watch button back to the
 * home tab.
 */
package com.video.oneshort;

import static com.video.oneshort.HomeFeedTest.fragment;
import static com.video.oneshort.HomeFeedTest.next;
import static com.video.oneshort.HomeFeedTest.tab;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.video.oneshort.activity.MainActivity;
import com.video.oneshort.adapter.NewHomeAdapter;
import com.video.oneshort.fragment.NewHomeFragment;
import com.video.oneshort.fragment.VideoFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import server.StubServer;

/** Both feeds against a server whose catalogue has no dramas and no home sections. */
@RunWith(RobolectricTestRunner.class)
public class FeedEmptyTest extends AppTestSupport {

    /**
     * This runs after the base class's startServer, so the server it stops is the one that class
     * has just started.
     */
    @BeforeClass
    public static void emptyCatalogue() throws Exception {
        JsonObject root = JsonParser.parseReader(new InputStreamReader(
                StubServer.class.getResourceAsStream("catalogue.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        // The bundled catalogue is copied with only the drama list and the home sections emptied;
        // the rest of the file is left as is.
        root.add("dramas", new JsonArray());
        root.add("home_sections", new JsonArray());
        File file = File.createTempFile("catalogue", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), root.toString().getBytes(StandardCharsets.UTF_8));
        server.stop();
        // The override property is set only around the start call and is cleared right after it.
        System.setProperty("stub.catalogue", file.getPath());
        server = StubServer.start(0);
        System.clearProperty("stub.catalogue");
        // The new server listens on a new free port, so the base URL has to be pointed at it
        // again.
        System.setProperty("api.base_url", server.baseUrl());
    }

    @Test
    public void emptyFeedsShowTheirEmptyViews() {
        MainActivity main = startApp();
        // home: the empty home view instead of rows
        NewHomeFragment home = fragment(main, NewHomeFragment.class);
        RecyclerView list = home.getView().findViewById(R.id.rv_list);
        NewHomeAdapter adapter = (NewHomeAdapter) list.getAdapter();
        waitFor(() -> visibleTexts(list).contains("Nothing to show yet. Pull down to refresh."));
        assertEquals(0, adapter.getData().size());
        // For You: the empty view's watch button leads back to the home tab
        tab(main, R.id.rl_video).performClick();
        settle();
        VideoFragment feed = fragment(main, VideoFragment.class);
        waitFor(() -> feed.adapter.getEmptyView() != null && feed.adapter.getEmptyView().findViewById(R.id.tv_watch) != null);
        View watch = feed.adapter.getEmptyView().findViewById(R.id.tv_watch);
        assertEquals(0, feed.adapter.getData().size());
        watch.performClick();
        // The tap is checked by the intent it starts: MainActivity with the extra select set to
        // home.
        assertEquals("home", next(MainActivity.class).getStringExtra("select"));
    }
}
