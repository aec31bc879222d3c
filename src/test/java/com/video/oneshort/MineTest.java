/*
 * Robolectric tests that drive the main screen's Mine tab and check what it shows and starts
 * against the test server's store. Each test begins with openMineTab, which fills the main field
 * that mine() reads, so it must run first. started() drains Robolectric's queue of started
 * activities; calling it once right after opening the tab discards the sign-in prompt so later
 * calls see only new starts. The profile checks compare the header and MyApplication's cached
 * values with the store's record for the session user, fetched through user().
 */
package com.video.oneshort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.video.oneshort.activity.MainActivity;
import com.video.oneshort.activity.SmallLoginActivity;
import com.video.oneshort.activity.TaskActivity;
import com.video.oneshort.activity.WebViewActivity;
import com.video.oneshort.fragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.bingoogolapple.bgabanner.BGABanner;
import server.Store;

/** The Mine tab (J82-J89): menu rows, profile header, banner, invite code, VIP card, hidden login. */
@RunWith(RobolectricTestRunner.class)
public class MineTest extends AppTestSupport {

    /**
     * The application whose started-activity queue, clipboard and notification service the tests
     * read through shadowOf.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by openMineTab; mine() and every tab click go through it.
     */
    private MainActivity main;

    /**
     * Waits until the fragment exists and its adapter holds the four menu rows the server returns
     * in these tests, so callers can read rows and header straight away.
     */
    private MineFragment openMineTab() {
        main = startApp();
        main.findViewById(R.id.rl_mine).performClick();
        waitFor(() -> mine() != null && mine().adapter.getData().size() == 4);
        settle();
        return mine();
    }

    private MineFragment mine() {
        // Returns null until the fragment manager has added the fragment tagged "mine", which is
        // why openMineTab's wait checks for null before touching the adapter.
        return (MineFragment) main.getSupportFragmentManager().findFragmentByTag("mine");
    }

    private Store.User user() {
        // Reads the server's current record for the session's user id, so each call sees balances
        // changed after the tab opened.
        return server.store().user(Integer.parseInt(MyApplication.getUId()));
    }

    /** The next started activity, after dropping the ones started before. */
    private Intent started() {
        // Keeps only the last intent of the queue and empties it; returns null when nothing was
        // started since the last drain.
        Intent last = null;
        for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
            last = i;
        }
        return last;
    }

    @Test
    public void menuRowsHeaderAndRewardRow() {
        MineFragment f = openMineTab();
        // J82: without a Google account the sign-in prompt opens over the tab; the menu comes
        // from the server.
        assertEquals(SmallLoginActivity.class.getName(), started().getComponent().getClassName());
        // J83: the header shows the session's user, then the server's newest balances.
        List<String> texts = visibleTexts(f.getView());
        // The sign-in label and the invite-code line both show while the user has no Google
        // account.
        assertTrue(texts.contains(main.getString(R.string.log_in)));
        assertTrue(texts.contains(main.getString(R.string.uid_, MyApplication.getInviteCode())));
        // Signing in through the server changes the user's bonus outside the app; the test then
        // leaves and re-enters the tab and waits until the header shows the store's new bonus.
        apiPost(user().getToken(), "/api/task/sign/handle");
        main.findViewById(R.id.rl_home).performClick();
        main.findViewById(R.id.rl_mine).performClick();
        waitFor(() -> visibleTexts(f.getView()).contains(String.valueOf(user().getBonus())));
        // After that refresh the app's cached bonus must equal the store's value.
        assertEquals(user().getBonus(), MyApplication.getBonus());

        // J84: the menu rows from the server; a row opens its server-set route.
        RecyclerView list = f.getView().findViewById(R.id.rv_list);
        // Scrolling lays out all menu rows so their texts can be read from the view tree.
        list.scrollToPosition(4);
        settle();
        texts = visibleTexts(f.getView());
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("Rewards", "Records", "Watch history", "Settings")));
        // The row at adapter position 1 must start TaskActivity with the Mine path in its "from"
        // extra.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent task = started();
        assertEquals(TaskActivity.class.getName(), task.getComponent().getClassName());
        assertEquals(constants.EventKeys.PATH_MINE, task.getStringExtra("from"));
        // Builds the task screen from the captured intent to confirm it loads and shows the
        // server's task list.
        TaskActivity tasks = org.robolectric.Robolectric.buildActivity(TaskActivity.class, task).setup().get();
        waitFor(() -> visibleTexts(tasks.getWindow().getDecorView()).contains("New member tasks"));
    }

    @Test
    public void copyVipCardAndBanner() {
        MineFragment f = openMineTab();
        // Discards the sign-in prompt started when the tab opened.
        started();
        // J86: copy invite code.
        f.getView().findViewById(R.id.tv_copy).performClick();
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard's first item must be exactly the invite code.
        assertEquals(MyApplication.getInviteCode(), clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(main.getString(R.string.copied), ShadowToast.getTextOfLatestToast());

        // J87: the VIP card opens the VIP web page.
        f.getView().findViewById(R.id.rl_vip).performClick();
        Intent vip = started();
        assertEquals(WebViewActivity.class.getName(), vip.getComponent().getClassName());
        assertTrue(vip.getStringExtra("url").endsWith("/inapp/vip"));

        // J85: the server's banner opens its page in the web screen.
        BGABanner banner = f.getView().findViewById(R.id.bga_banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Clicks the banner's first page view.
        banner.getViewPager().getChildAt(0).performClick();
        Intent page = started();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://h5.app.example/#/inapp/event?h5_notitle=true", page.getStringExtra("url"));
    }

    @Test
    public void eightUidTapsLogInANewDeviceUser() {
        // The uid is saved first so the wait can tell that a different user is now logged in.
        MineFragment f = openMineTab();
        String uid = MyApplication.getUId();
        View uidView = f.getView().findViewById(R.id.tv_uid);
        for (int i = 0; i < 8; i++) {
            uidView.performClick();
        }
        waitFor(() -> MyApplication.isLogin() && !uid.equals(MyApplication.getUId()));
        // The new session's uid must belong to a user that exists in the server's store.
        assertEquals(MyApplication.getUId(), String.valueOf(server.store().user(Integer.parseInt(MyApplication.getUId())).getId()));
    }

    @Test
    public void notificationReminderOpensSettingsAndHides() {
        // Notifications are disabled before the tab opens so it shows the reminder strip.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        MineFragment f = openMineTab();
        started();
        View banner = f.getView().findViewById(R.id.ll_notification);
        assertEquals(View.VISIBLE, banner.getVisibility());
        f.getView().findViewById(R.id.iv_notification).performClick();
        // The bell icon starts the system's per-app notification settings action.
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", started().getAction());

        f.getView().findViewById(R.id.iv_close).performClick();
        assertEquals(View.GONE, banner.getVisibility());
        // Leaving and re-entering the tab must not bring back a closed reminder.
        main.findViewById(R.id.rl_home).performClick();
        main.findViewById(R.id.rl_mine).performClick();
        settle();
        assertEquals(View.GONE, banner.getVisibility());
        // The fragment captured before the tab switch still has its view.
        assertNotEquals(null, f.getView());
    }
}
