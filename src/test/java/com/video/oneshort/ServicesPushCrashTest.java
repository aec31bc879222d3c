/*
 * Exercises, under Robolectric, the app's push entry, its countdown notification service, its
 * claim broadcast receiver and its crash screen, mostly by building those components directly. The
 * push test sends an intent with a url extra through SplashActivity and MainActivity to
 * RecordActivity. It then polls the local server's store until the user's stored FCM token equals
 * the token Firebase hands out. The countdown test moves the main looper's clock forward to watch
 * notification id 1 change. The crash test installs a SecurityManager that refuses exit, so each
 * process exit the handler or restart button triggers becomes a catchable exception.
 */
package com.video.oneshort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.google.firebase.messaging.FirebaseMessaging;
import com.video.oneshort.activity.MainActivity;
import com.video.oneshort.activity.MyErrorActivity;
import com.video.oneshort.activity.RecordActivity;
import com.video.oneshort.activity.SplashActivity;
import com.video.oneshort.service.ClaimReceiver;
import com.video.oneshort.service.CountdownService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;

import utils.PrefsUtils;

/**
 * Push (J139 with the token upload of J20), the countdown service and claim receiver (J137, J138,
 * which nothing in the app starts: started directly) and the crash screen (J140).
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesPushCrashTest extends AppTestSupport {

    /**
     * POST_NOTIFICATIONS is granted before the splash is built, and the url extra must route
     * through MainActivity to RecordActivity; the token comparison is polled with waitFor rather
     * than asserted once.
     */
    @Test
    public void pushUrlGoesThroughSplashToRouterAndTokenIsUploaded() {
        Application app = RuntimeEnvironment.getApplication();
        MyApplication.setInAppAlready();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Intent push = new Intent(app, SplashActivity.class).putExtra("url", "oneshort://record");
        Robolectric.buildActivity(SplashActivity.class, push).create().start().resume();
        launchNext(MainActivity.class);
        assertNotNull(launchNext(RecordActivity.class));
        // getResult is read at once, so the token task must already be complete here; the same
        // value has to become the fcm token of the user looked up by the tuid pref.
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        waitFor(() -> token.equals(server.store().userByTuid(PrefsUtils.getString("tuid")).getFcmToken()));
    }

    /**
     * Starts the service with flags 0 and start id 1; its channel must exist right after that
     * first start command, before any time passes.
     */
    @Test
    public void countdownNotificationTicksAndItsTapOpensMain() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(CountdownService.class).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(manager.getNotificationChannel("countdown_channel"));
        // idleFor runs everything scheduled within the simulated span, so the ticks happen without
        // real waiting; 1.5 s in, the text still carries the prefix checked below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Notification ticking = shadowOf(manager).getNotification(1);
        assertTrue(shadowOf(ticking).getContentText().toString().startsWith("剩余 00:00:1"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        Notification done = shadowOf(manager).getNotification(1);
        assertEquals("立即领取", shadowOf(done).getContentText().toString());
        // getSavedIntent reads the intent wrapped by the content PendingIntent, so its target and
        // url extra are checked without sending it.
        Intent tap = shadowOf(done.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("oneshort://main?select=collect&type=watch_history", tap.getStringExtra("url"));
    }

    /**
     * The broadcast is explicit, addressed to ClaimReceiver; idling the main looper delivers it
     * before the toast text is read.
     */
    @Test
    public void claimBroadcastShowsItsMessage() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(app, ClaimReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("点击了立即领取按钮", ShadowToast.getTextOfLatestToast());
    }

    /** Lets the crash handler run up to its process exit, which is refused. */
    private static final class NoExit extends SecurityManager {
        /**
         * Left empty so every other permission check passes and only process exit is refused.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkExit(int status) {
            // Throwing here stops System.exit from ending the JVM and hands control back to the
            // test's catch block.
            throw new SecurityException("exit " + status);
        }
    }

    @Test
    @SuppressWarnings("removal")
    public void crashOpensCrashScreenWithWorkingButtons() {
        // The handler is JVM-wide and stays bound to the first application of this JVM: it is
        // installed again for this test's application.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler().getClass().getName().startsWith("cat.ereza"));
        // Cleared before onCreate is called by hand, so the handler read afterwards is the one
        // installed for this test's application.
        Thread.setDefaultUncaughtExceptionHandler(null);
        RuntimeEnvironment.getApplication().onCreate();
        MainActivity main = startApp();
        // Read after startApp; the test then expects MainActivity to be finishing and
        // MyErrorActivity to be the next started activity.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // The manager is set only around the call and removed in finally, so later tests and the
        // JVM's own shutdown are not refused.
        System.setSecurityManager(new NoExit());
        try {
            handler.uncaughtException(Thread.currentThread(), new IllegalStateException("screen broke"));
        } catch (SecurityException expected) {
            // the handler ends the process after starting the crash screen
        } finally {
            System.setSecurityManager(null);
        }
        assertTrue(main.isFinishing());
        MyErrorActivity error = launchNext(MyErrorActivity.class);
        // More info opens a dialog whose neutral button copies the details; the clipboard's first
        // item must contain the thrown message, and the copied-confirmation string must be the
        // latest toast.
        error.findViewById(R.id.customactivityoncrash_error_activity_more_info_button).performClick();
        AlertDialog details = ShadowAlertDialog.getLatestAlertDialog();
        details.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        settle();
        ClipboardManager clipboard = (ClipboardManager) error.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("screen broke"));
        assertEquals(error.getString(R.string.customactivityoncrash_error_activity_error_details_copied),
                ShadowToast.getTextOfLatestToast());
        // The restart button also exits, so exit is refused again; the splash must then be the
        // next launched activity.
        System.setSecurityManager(new NoExit());
        try {
            ((Button) error.findViewById(R.id.customactivityoncrash_error_activity_restart_button)).performClick();
        } catch (SecurityException expected) {
            // restarting ends this process too
        } finally {
            System.setSecurityManager(null);
        }
        launchNext(SplashActivity.class);
    }
}
