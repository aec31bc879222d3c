package com.video.oneshort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.video.oneshort.activity.SubscribeActivity;
import com.video.oneshort.activity.TopUpDialog;
import com.video.oneshort.activity.VideoPlayActivity;
import com.video.oneshort.adapter.TikTokAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

import constants.EventKeys;
import server.Store;
import utils.PrefsUtils;

/**
 * The player (J50-J65), reached by tapping the "drama" row of the home feed: that drama (104 in
 * the catalogue) has 9 episodes, 3 free, 20 coins each.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest extends AppTestSupport {

    private static final int SID = 104;

    private static Store.User user() {
        return server.store().userByTuid(PrefsUtils.getString("tuid"));
    }

    private static com.video.oneshort.activity.MainActivity lastMain;

    private static VideoPlayActivity start(int coins, int bonus) {
        lastMain = startApp();
        user().setBalance(coins, bonus);
        VideoPlayActivity play = openDramaFromHome(lastMain);
        waitFor(() -> adapter(play).getItemCount() == 9);
        return play;
    }

    private static TikTokAdapter adapter(VideoPlayActivity play) {
        return (TikTokAdapter) page(play).getAdapter();
    }

    private static RecyclerView page(VideoPlayActivity play) {
        return (RecyclerView) ((ViewPager2) play.findViewById(R.id.view_pager)).getChildAt(0);
    }

    private static int current(VideoPlayActivity play) {
        return ((ViewPager2) play.findViewById(R.id.view_pager)).getCurrentItem();
    }

    /** A view of the episode page at position (0-based). */
    private static View onPage(VideoPlayActivity play, int position, int id) {
        settle();
        return page(play).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String title(VideoPlayActivity play) {
        return ((TextView) play.findViewById(R.id.rl_top).findViewById(R.id.tv_center)).getText().toString();
    }

    /** Opens the episode sheet with the page's Episodes button, taps episode n; the sheet's texts. */
    private static java.util.List<String> pick(VideoPlayActivity play, int n) {
        onPage(play, current(play), R.id.tv_select).performClick();
        settle();
        DialogFragment sheet = (DialogFragment) play.getSupportFragmentManager().findFragmentByTag("title");
        View root = sheet.getDialog().getWindow().getDecorView();
        java.util.List<String> texts = visibleTexts(root);
        ((RecyclerView) findById(root, R.id.recycler_view, false)).findViewHolderForAdapterPosition(n - 1).itemView.performClick();
        settle();
        return texts;
    }

    /** The next started activity of this class, or null. */
    private static Intent started(Class<?> type) {
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                return i;
            }
        }
        return null;
    }

    /** Calls the server as another device of the same user would (test set-up only). */
    private static void call(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path.substring(1)).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("token", user().getToken());
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        c.getResponseCode();
        c.disconnect();
    }

    @Test
    public void openFromHomeThenPickAnEpisode() {
        VideoPlayActivity play = start(0, 0);
        // J50, J51: the first episode (free) plays, the title names drama and episode.
        assertEquals("Second Chance Bakery  EP 1 / EP 9", title(play));
        assertFalse(adapter(play).getItem(0).getUrl().isEmpty());
        assertEquals(View.GONE, onPage(play, 0, R.id.unlock_view).getVisibility());
        // J58: the sheet lists the drama; episode 3 is free, so it opens at once.
        assertTrue(pick(play, 3).contains("Second Chance Bakery"));
        assertEquals(2, current(play));
        assertEquals("Second Chance Bakery  EP 3 / EP 9", title(play));
        assertNull(play.getSupportFragmentManager().findFragmentByTag("title"));
        assertFalse(adapter(play).getItem(2).getUrl().isEmpty());
        // J62: the pay panel was preloaded for the top-up sheet.
        assertFalse(MyApplication.mBean.getRecharge().getList().isEmpty());
    }

    @Test
    public void unlockWithEnoughCoinsSpendsCoinsThenBonus() {
        VideoPlayActivity play = start(10, 30);
        pick(play, 4);
        waitFor(() -> !adapter(play).getItem(3).getUrl().isEmpty());
        assertEquals(Collections.singletonList(4), user().getUnlocked(SID));
        assertEquals(0, user().getCoins());
        assertEquals(20, user().getBonus());
        assertEquals(20, MyApplication.getBonus());
        // The player is moved into the unlocked episode's page.
        assertEquals(1, ((android.view.ViewGroup) onPage(play, 3, R.id.rl_video)).getChildCount());
    }

    @Test
    public void shortBalanceOpensTopUp() {
        VideoPlayActivity play = start(5, 10);
        pick(play, 4);
        waitFor(() -> {
            Intent i = started(TopUpDialog.class);
            return i != null && i.getIntExtra("price", 0) == 20 && i.getIntExtra("index", 0) == 4;
        });
        assertTrue(user().getUnlocked(SID).isEmpty());
        assertEquals(5, user().getCoins());
        assertEquals(View.VISIBLE, onPage(play, 3, R.id.unlock_view).getVisibility());
    }

    @Test
    public void alreadyPaidEpisodeJustPlays() throws Exception {
        VideoPlayActivity play = start(100, 0);
        call("/api/short-play/unlock-episode", "sid=" + SID + "&index=4");
        assertEquals(80, user().getCoins());
        pick(play, 4);
        waitFor(() -> !adapter(play).getItem(3).getUrl().isEmpty());
        assertEquals(80, user().getCoins());
        assertEquals(Collections.singletonList(4), user().getUnlocked(SID));
    }

    @Test
    public void beyondThePayBoundaryIsRefused() {
        VideoPlayActivity play = start(100, 0);
        pick(play, 6);
        assertEquals(play.getString(R.string.can_not_play_), ShadowToast.getTextOfLatestToast());
        assertEquals(0, current(play));
        assertTrue(user().getUnlocked(SID).isEmpty());
        assertEquals(100, user().getCoins());
    }

    @Test
    public void rewardedAdUnlocksUntilTheDailyLimit() {
        VideoPlayActivity play = start(0, 0);
        pick(play, 4);
        // J53: the ad plays, the server verifies the reward and the episode's url arrives.
        onPage(play, 3, R.id.ll_ad_unlock).performClick();
        waitFor(() -> !adapter(play).getItem(3).getUrl().isEmpty());
        assertEquals(Collections.singletonList(4), user().getUnlocked(SID));
        ((ViewPager2) play.findViewById(R.id.view_pager)).setCurrentItem(4);
        assertEquals(View.VISIBLE, onPage(play, 4, R.id.ll_ad_unlock).getVisibility());
        onPage(play, 4, R.id.ll_ad_unlock).performClick();
        waitFor(() -> !adapter(play).getItem(4).getUrl().isEmpty());
        assertEquals(Arrays.asList(4, 5), user().getUnlocked(SID));
        // Limit (2 a day) reached: the ad offer is gone and a tap shows no ad.
        ((ViewPager2) play.findViewById(R.id.view_pager)).setCurrentItem(5);
        View ad = onPage(play, 5, R.id.ll_ad_unlock);
        assertEquals(View.GONE, ad.getVisibility());
        ad.performClick();
        settle();
        assertEquals(Arrays.asList(4, 5), user().getUnlocked(SID));
        assertEquals(2, user().getDailyCount("ad_unlock"));
    }

    @Test
    public void shareAndSpeed() {
        VideoPlayActivity play = start(0, 0);
        // J56: the share text comes from the server and goes to the system chooser.
        onPage(play, 0, R.id.tv_share).performClick();
        waitFor(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return i != null && Intent.ACTION_CHOOSER.equals(i.getAction())
                    && ((Intent) i.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                    .startsWith("Watch Second Chance Bakery now: ");
        });
        // J57: the speed sheet; 1.5x is chosen and reported.
        play.findViewById(R.id.rl_top).findViewById(R.id.iv_more).performClick();
        Dialog speed = ShadowDialog.getLatestDialog();
        assertTrue(speed.isShowing());
        ((RadioButton) speed.findViewById(R.id.rb3)).performClick();
        settle();
        assertFalse(speed.isShowing());
        waitFor(() -> server.store().events().stream().anyMatch(e -> "speed".equals(e.getElementId())
                && e.getParam().contains("\"speed\":1.5")));
    }

    @Test
    public void bannerAdCloseOffersSubscription() {
        VideoPlayActivity play = start(0, 0);
        // J59: the detail banner shows once loaded; closing it opens the subscription offer.
        assertEquals(View.VISIBLE, play.findViewById(R.id.rl_ad).getVisibility());
        play.findViewById(R.id.iv_close_ad).performClick();
        assertEquals(View.GONE, play.findViewById(R.id.rl_ad).getVisibility());
        SubscribeActivity sub = launchNext(SubscribeActivity.class);
        // J68: Subscribe asks the player for the top-up panel and closes.
        sub.findViewById(R.id.tv_sub).performClick();
        settle();
        assertTrue(sub.isFinishing());
        assertEquals(20, started(TopUpDialog.class).getIntExtra("price", 0));
    }

    @Test
    public void backOffersRetentionThenLeaves() {
        VideoPlayActivity play = start(0, 0);
        play.findViewById(R.id.iv_back).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof app.dialog.RetentionDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertFalse(play.isFinishing());
        offer.findViewById(R.id.tv_watch).performClick();
        Intent watch = started(VideoPlayActivity.class);
        assertEquals("path_retention", watch.getStringExtra("from"));
        assertFalse(offer.isShowing());
        // J65: the player is single-task, so the offer's title loads in place at episode 1.
        new android.app.Instrumentation().callActivityOnNewIntent(play, watch);
        String name = server.catalogue().drama(Integer.parseInt(watch.getStringExtra("id"))).getName();
        waitFor(() -> title(play).equals(name + "  EP 1 / EP " + adapter(play).getItemCount()));
        play.findViewById(R.id.iv_back).performClick();
        assertTrue(play.isFinishing());
    }

    @Test
    public void backWithoutRetentionListLeavesOnSecondPress() throws Exception {
        VideoPlayActivity play = start(0, 0);
        for (int sid = 101; sid <= 105; sid++) {
            call("/api/short-play/report-latest-play-info", "sid=" + sid + "&index=1&play_time=0");
        }
        play.findViewById(R.id.iv_back).performClick();
        settle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof app.dialog.RetentionDialog);
        assertFalse(play.isFinishing());
        play.findViewById(R.id.iv_back).performClick();
        assertTrue(play.isFinishing());
    }

    private static com.video.oneshort.tiktok.MyVideoView video(VideoPlayActivity play) {
        try {
            java.lang.reflect.Field f = VideoPlayActivity.class.getDeclaredField("videoView");
            f.setAccessible(true);
            return (com.video.oneshort.tiktok.MyVideoView) f.get(play);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The player reports a play state (as its listener calls do once media plays). */
    private static void report(VideoPlayActivity play, int state) {
        try {
            java.lang.reflect.Method m = xyz.doikki.videoplayer.player.BaseVideoView.class.getDeclaredMethod("setPlayState", int.class);
            m.setAccessible(true);
            m.invoke(video(play), state);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        settle();
    }

    private static Store.History history() {
        return user().getHistory().stream().filter(h -> h.getSid() == SID).findFirst().orElse(null);
    }

    @Test
    public void playPauseAndProgressReports() {
        VideoPlayActivity play = start(0, 0);
        com.video.oneshort.tiktok.MyVideoView v = video(play);
        // J54, J55: the first frame is shown: ev(play), and episode 1 is reported as the latest.
        v.onInfo(xyz.doikki.videoplayer.player.AbstractPlayer.MEDIA_INFO_RENDERING_START, 0);
        waitFor(() -> history() != null && history().getIndex() == 1);
        assertTrue(server.store().events().stream().anyMatch(e -> EventKeys.EVENT_PLAY.equals(e.getName())));
        // Leaving for the background pauses the player; the paused page shows the play button.
        new android.app.Instrumentation().callActivityOnPause(play);
        assertTrue(com.video.oneshort.tiktok.BackgroundAwareExoPlayer.isInBackground);
        report(play, xyz.doikki.videoplayer.player.VideoView.STATE_PAUSED);
        View icon = onPage(play, 0, R.id.iv_play_icon);
        assertEquals(View.VISIBLE, icon.getVisibility());
        new android.app.Instrumentation().callActivityOnResume(play);
        assertFalse(com.video.oneshort.tiktok.BackgroundAwareExoPlayer.isInBackground);
        // A tap on it asks the player to play again.
        report(play, xyz.doikki.videoplayer.player.VideoView.STATE_PAUSED);
        icon.performClick();
        assertEquals(xyz.doikki.videoplayer.player.VideoView.STATE_PLAYING, v.getCurrentPlayState());
        // Episode 3 plays up to 42 s; leaving (second back) reports that position in ms.
        pick(play, 3);
        v.onInfo(xyz.doikki.videoplayer.player.AbstractPlayer.MEDIA_INFO_RENDERING_START, 0);
        v.seekTo(42000);
        play.findViewById(R.id.iv_back).performClick();
        settle();
        play.findViewById(R.id.iv_back).performClick();
        assertTrue(play.isFinishing());
        waitFor(() -> history().getIndex() == 3 && history().getPlayTime() == 42000);
    }

    @Test
    public void episodeEndMovesOnThenRecommends() {
        VideoPlayActivity play = start(0, 0);
        // J60: at the end of episode 1 the finish is reported once and episode 2 is shown.
        video(play).onCompletion();
        settle();
        assertEquals(1, current(play));
        waitFor(() -> server.store().events().stream().filter(e -> "watch_short_finish".equals(e.getName())).count() == 1);
        // At the end of the last episode, recommendations show instead.
        ((ViewPager2) play.findViewById(R.id.view_pager)).setCurrentItem(8, false);
        settle();
        video(play).onCompletion();
        waitFor(() -> play.findViewById(R.id.ll_recommend).getVisibility() == View.VISIBLE);
        assertEquals(8, current(play));
        RecyclerView list = play.findViewById(R.id.rv_recommend);
        assertTrue(list.getAdapter().getItemCount() > 0);
    }

    @Test
    public void playingAWhileAddsToMyList() {
        VideoPlayActivity play = start(0, 0);
        assertFalse(user().getFavourites().contains(SID));
        // J63: 3 s after playback starts the drama goes to My List.
        video(play).onInfo(xyz.doikki.videoplayer.player.AbstractPlayer.MEDIA_INFO_RENDERING_START, 0);
        settle();
        assertFalse(user().getFavourites().contains(SID));
        org.robolectric.shadows.ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        waitFor(() -> user().getFavourites().contains(SID));
        waitFor(() -> "Added".equalsIgnoreCase(((TextView) onPage(play, 0, R.id.tv_collect)).getText().toString()));
    }
}
