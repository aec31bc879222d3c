package com.video.oneshort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.sdk.shortplay.api.ShortPlayFragment;
import com.video.oneshort.activity.CsjVideoActivity;
import com.video.oneshort.activity.MainActivity;
import com.video.oneshort.model.HomeBean;
import com.video.oneshort.widget.TopicView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import data.CollectionRepository;

/**
 * The short-play SDK screens (J130–J136) on the SDK stand-in. Nothing in the live program opens
 * them: the popular row is built as the home header builds it for a "csj" resource, and its tap
 * sets currentShortPlay and starts the player.
 */
@RunWith(RobolectricTestRunner.class)
public class CsjPlayerTest extends AppTestSupport {

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        settle();
    }

    private static View cell(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String episodeText(CsjVideoActivity player) {
        return visibleTexts(player.findViewById(R.id.fragment_container)).toString();
    }

    private static int count(View view, int id) {
        int n = view.getId() == id ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            n += count(((ViewGroup) view).getChildAt(i), id);
        }
        return n;
    }

    /** Picks an episode in the picker that tv_select opens. */
    private static void pick(CsjVideoActivity player, int episode) {
        player.findViewById(R.id.tv_select).performClick();
        settle();
        Fragment sheet = player.getSupportFragmentManager().findFragmentByTag("title");
        ViewPager pager = sheet.getView().findViewById(R.id.vp_pager);
        Fragment page = sheet.getChildFragmentManager().getFragments().get(pager.getCurrentItem());
        cell((RecyclerView) page.getView().findViewById(R.id.recycler_view), episode - 1).performClick();
        idle(600);
    }

    @Test
    public void popularRowOpensPlayerWithLockFavouritePickerResolutionAndProgress() {
        MainActivity main = startApp();
        // J136: the "csj" row pages popular plays from the SDK; a tap opens the player.
        HomeBean.ResourceBean resource = new HomeBean.ResourceBean();
        resource.setName("Popular");
        resource.setPlatform("csj");
        TopicView row = new TopicView(main, resource);
        ((ViewGroup) main.findViewById(android.R.id.content)).addView(row);
        settle();
        RecyclerView list = row.findViewById(R.id.rv_content);
        assertTrue(list.getAdapter().getItemCount() >= 3);
        cell(list, 0).performClick();
        assertEquals(1001, MyApplication.currentShortPlay.id);

        // J130: the player opens the SDK page at episode 1; episodes up to 10 are free.
        CsjVideoActivity player = launchNext(CsjVideoActivity.class);
        idle(600);
        assertTrue(episodeText(player), episodeText(player).contains("Episode 1 / 20\nPlaying"));
        assertEquals(View.GONE, player.findViewById(R.id.lock_no).getVisibility());
        assertEquals(10, CollectionRepository.getInstance().getCsjBean("1001").getUnlock_index());

        // J132: favourite by hand, then off again; the automatic one after 3 s only when off.
        TextView favorite = player.findViewById(R.id.tv_favorite);
        favorite.performClick();
        assertEquals(player.getString(R.string.collected), favorite.getText().toString());
        assertEquals(player.getString(R.string.collect_success), ShadowToast.getTextOfLatestToast());
        assertTrue(CollectionRepository.getInstance().isCollected("1001"));
        idle(3000);
        favorite.performClick();
        assertEquals(player.getString(R.string.collect), favorite.getText().toString());
        assertFalse(CollectionRepository.getInstance().isCollected("1001"));

        // J133: the picker plays unlocked episodes, sells the next by an ad, refuses further ones.
        pick(player, 11);
        assertEquals(15, CollectionRepository.getInstance().getCsjBean("1001").getUnlock_index());
        pick(player, 17);
        assertEquals(player.getString(R.string.please_go_watch_the_previous_episode),
                ShadowToast.getTextOfLatestToast());
        pick(player, 12);
        assertTrue(episodeText(player).contains("Episode 12 / 20\nPlaying"));

        // J131: episode 16 (reached as the SDK's next episode) is locked until a rewarded ad.
        ShortPlayFragment sdkPage = (ShortPlayFragment) player.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        sdkPage.startPlayIndex(16);
        idle(600);
        View lock = player.findViewById(R.id.lock_no);
        assertEquals(View.VISIBLE, lock.getVisibility());
        assertFalse(episodeText(player).contains("Playing"));
        player.findViewById(R.id.tv_unlock).performClick();
        idle(100);
        assertEquals(View.GONE, lock.getVisibility());
        assertTrue(episodeText(player).contains("Episode 16 / 20\nPlaying"));
        assertEquals(20, CollectionRepository.getInstance().getCsjBean("1001").getUnlock_index());
        // The SDK asks again for the page it shows: the page keeps one overlay.
        Message.obtain(player.uiHandler, 1, 16, 0, null).sendToTarget();
        idle(100);
        assertEquals(1, count(player.findViewById(R.id.fragment_container), R.id.tv_favorite));

        // J134: the resolution list sets the SDK page's resolution.
        player.findViewById(R.id.iv_resolution).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(0);
        player.findViewById(R.id.iv_resolution).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getItem(0)
                .toString().endsWith("\u2713"));

        // J135: progress is kept locally; the play reopens at the last episode played.
        assertEquals("1001", CollectionRepository.getInstance().getHistoryPage(1).get(0).getShort_id());
        player.finish();
        CsjVideoActivity again = Robolectric.buildActivity(CsjVideoActivity.class).setup().get();
        idle(600);
        assertNotNull(again.findViewById(R.id.tv_favorite));
        assertTrue(episodeText(again), episodeText(again).contains("Episode 16 / 20\nPlaying"));
    }
}
