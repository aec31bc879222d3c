package com.video.oneshort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.oneshort.activity.MainActivity;
import com.video.oneshort.activity.SmallLoginActivity;
import com.video.oneshort.activity.TopUpActivity;
import com.video.oneshort.fragment.TaskFragment;
import com.video.oneshort.model.TaskBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import server.Store;

/** The tasks tab (J76-J81): task list, sign-in, rules, rewarded and interstitial ads, shortcuts. */
@RunWith(RobolectricTestRunner.class)
public class TaskTest extends AppTestSupport {

    private MainActivity main;

    private TaskFragment openTaskTab() {
        main = startApp();
        main.findViewById(R.id.ll_task).performClick();
        waitFor(() -> taskFragment() != null && taskFragment().taskAdapter.getData().size() > 0);
        settle();
        return taskFragment();
    }

    private TaskFragment taskFragment() {
        return (TaskFragment) main.getSupportFragmentManager().findFragmentByTag("task");
    }

    private Store.User user() {
        return server.store().user(Integer.parseInt(MyApplication.getUId()));
    }

    /** Clicks the "go" button of the task row of the given type. */
    private void tapTask(TaskFragment f, String type) {
        goButton(f, type).performClick();
        settle();
    }

    /** The "go" button of the task row of the given type. */
    private View goButton(TaskFragment f, String type) {
        List<TaskBean.NewUserBean.ListBean> data = f.taskAdapter.getData();
        int pos = -1;
        for (int i = 0; i < data.size(); i++) {
            if (type.equals(data.get(i).getType())) {
                pos = i + f.taskAdapter.getHeaderLayoutCount();
            }
        }
        RecyclerView list = f.getView().findViewById(R.id.rv_list);
        list.scrollToPosition(pos);
        settle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(pos);
        return holder.itemView.findViewById(R.id.tv_go);
    }

    @Test
    public void taskListSignInTwiceAndRules() {
        TaskFragment f = openTaskTab();
        List<String> texts = visibleTexts(f.getView());
        assertTrue(texts.toString(), texts.contains("New member tasks"));
        assertEquals("Daily tasks", f.taskAdapter.getData().get(3).getBigTitle());
        assertTrue(texts.toString(), texts.contains("Sign in with an account"));
        TextView signButton = f.getView().findViewById(R.id.tv_sign_in);
        assertEquals(main.getString(R.string.check_in), signButton.getText().toString());

        // J77: sign in from the header; the dialog shows today's bonus, the server adds it once.
        int bonus = user().getBonus();
        signButton.performClick();
        waitFor(() -> user().getSignDays().size() == 1 && ShadowDialog.getLatestDialog() != null);
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(dialog.getWindow().getDecorView()).contains("20 " + main.getString(R.string.bonus)));
        assertEquals(bonus + 20, user().getBonus());
        // The check-in ad: the header and the dialog offer it; the dialog's button shows the ad, which pays.
        String ad = main.getString(R.string.watch_ads_to_earn_1_d_coins, 10);
        assertEquals(ad, signButton.getText().toString());
        assertEquals(ad, ((TextView) dialog.findViewById(R.id.tv_sign)).getText().toString());
        dialog.findViewById(R.id.tv_sign).performClick();
        waitFor(() -> user().getDailyCount("sign_ad") == 1);
        assertEquals(bonus + 30, user().getBonus());
        assertFalse(dialog.isShowing());

        // Signing twice on one day: the header no longer signs and the server keeps one sign-in.
        signButton.performClick();
        settle();
        assertEquals(1, user().getSignDays().size());
        assertEquals(bonus + 30, user().getBonus());

        // J76 again: the reload toasts the bonus that grew and stores the new balance.
        ShadowToast.reset();
        f.onResume();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> MyApplication.getBonus() == bonus + 30);
        assertEquals("+30 " + main.getString(R.string.bonus), ShadowToast.getTextOfLatestToast());

        // A done task ignores taps: notifications are on, so "open_push" was reported and is done.
        android.app.Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop the starts so far
        }
        assertTrue(user().getTasksDone().contains("open_push"));
        tapTask(f, "open_push");
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        // J78: the rules link shows the rules dialog with the server's rule text.
        f.getView().findViewById(R.id.tv_rules).performClick();
        settle();
        List<String> rule = visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(rule.toString(), rule.contains(main.getString(R.string.rules)));
        assertTrue(rule.toString(), rule.toString().contains("Sign in every day to collect bonus"));
    }

    @Test
    public void interstitialTaskIsCountedAndCredited() {
        TaskFragment f = openTaskTab();
        int bonus = user().getBonus();
        tapTask(f, "watch_insert_ad");
        waitFor(() -> user().getDailyCount("watch_insert_ad") == 1);
        assertEquals(bonus + 10, user().getBonus());
        f.onResume();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> visibleTexts(f.getView()).contains("Watch 3 short ads (1/3)"));
    }

    @Test
    public void interstitialTaskLeftBeforeTheAdLoadsIsNotCounted() {
        // J80 from the rewards screen of the home header
        main = startApp();
        android.widget.ImageView icon = HomeFeedTest.fragment(main, com.video.oneshort.fragment.NewHomeFragment.class)
                .getView().findViewById(R.id.iv_icon);
        waitFor(() -> icon.getVisibility() == View.VISIBLE && icon.getDrawable() != null);
        icon.performClick();
        org.robolectric.android.controller.ActivityController<com.video.oneshort.activity.TaskActivity> tasks =
                org.robolectric.Robolectric.buildActivity(com.video.oneshort.activity.TaskActivity.class,
                        nextStartedIntent(com.video.oneshort.activity.TaskActivity.class)).setup();
        TaskFragment f = (TaskFragment) tasks.get().getSupportFragmentManager().findFragmentById(R.id.content_frame);
        waitFor(() -> f.taskAdapter.getData().size() > 0);
        settle();
        View go = goButton(f, "watch_insert_ad");
        // the user leaves before the ad has loaded: no watch is reported
        go.performClick();
        tasks.pause().stop().destroy();
        settle();
        assertEquals(0, user().getDailyCount("watch_insert_ad"));
    }

    @Test
    public void rewardedAdTaskIsCreditedAndHasTenSecondCooldown() {
        TaskFragment f = openTaskTab();
        int bonus = user().getBonus();
        tapTask(f, "watch_ad");
        // J79: the ad showed and was closed: its watch is counted and paid, the cooldown runs and the next ad is preloaded.
        waitFor(() -> f.countDownTimer != null);
        waitFor(() -> user().getDailyCount("watch_ad") == 1);
        assertEquals(bonus + 20, user().getBonus());
        ShadowToast.reset();
        tapTask(f, "watch_ad");
        assertEquals(main.getString(R.string.ad_request_is_too_frequent, 10L), ShadowToast.getTextOfLatestToast());
        Object first = f.countDownTimer;

        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        ShadowToast.reset();
        tapTask(f, "watch_ad");
        settle();
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertTrue(f.countDownTimer != first);
        f.onResume();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> visibleTexts(f.getView()).contains("Watch 5 reward videos (2/5)"));
    }

    @Test
    public void shortcutsOpenTheirScreens() {
        // Notifications off, so the "turn on notifications" task is still open.
        shadowOf((android.app.NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        TaskFragment f = openTaskTab();
        android.app.Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop the starts of the app's launch
        }
        tapTask(f, "bind_third_account");
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(SmallLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(constants.EventKeys.PAGE_TASK, login.getStringExtra("from"));

        tapTask(f, "first_pay");
        Intent topUp = shadowOf(app).getNextStartedActivity();
        assertEquals(TopUpActivity.class.getName(), topUp.getComponent().getClassName());

        tapTask(f, "open_push");
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());

        tapTask(f, "watch_short");
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("home", home.getStringExtra("select"));
        assertNotNull(user());
    }
}
