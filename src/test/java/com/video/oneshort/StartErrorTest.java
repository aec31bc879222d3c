package com.video.oneshort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.video.oneshort.activity.IpErrorActivity;
import com.video.oneshort.activity.MainActivity;
import com.video.oneshort.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.TimeUnit;

import server.Store;
import utils.PrefsUtils;

/**
 * What the start rests on when things go wrong: offline or a failing login is retried until it
 * works (J2), an ended session logs the device in again (J5), a refused network shows the notice
 * (J6); a failing device login is retried, then told (J13).
 */
@RunWith(RobolectricTestRunner.class)
public class StartErrorTest extends AppTestSupport {

    @Before
    public void freshBus() {
        resetBus();
    }

    @After
    public void unblock() {
        server.store().blockAll = false;
    }

    private static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(online ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    /** J2 check: offline sends nothing, a server failure is retried, then the login goes through. */
    @Test
    public void offlineThenFailingLoginIsRetriedUntilItWorks() {
        setOnline(false);
        server.store().failNext("/api/login/tuid", 1);
        Robolectric.buildActivity(SplashActivity.class).create().start().resume();
        waitFor(() -> PrefsUtils.getString("tuid") != null);
        settle();
        String tuid = PrefsUtils.getString("tuid");
        assertNull(server.store().userByTuid(tuid));
        setOnline(true);
        // retried every 3 s: the server's failure first, then the login
        waitFor(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return server.store().userByTuid(tuid) != null;
        });
        MainActivity main = launchNext(MainActivity.class);
        assertTrue(MyApplication.isLogin());
        assertEquals(String.valueOf(server.store().userByTuid(tuid).getId()), MyApplication.getUId());
        assertTrue(main.findViewById(R.id.rl_home).isShown());
    }

    /** J5: a reply -1000 logs out, the main screen comes up and the device logs in again. */
    @Test
    public void endedSessionLogsOutAndLogsInAgain() {
        MainActivity main = startApp();
        Store.User user = server.store().userByTuid(PrefsUtils.getString("tuid"));
        String oldToken = user.getToken();
        server.store().expireToken(oldToken);
        main.findViewById(R.id.rl_mine).performClick();
        // the route to the main screen brings back the home tab
        deliverNewIntent(main, nextStartedIntent(MainActivity.class));
        assertEquals(main.getResources().getColor(R.color.white), ((TextView) main.findViewById(R.id.tv_home)).getCurrentTextColor());
        waitFor(() -> MyApplication.isLogin() && !oldToken.equals(PrefsUtils.getString("token")));
        assertNotEquals(oldToken, user.getToken());
        assertEquals(user.getToken(), MyApplication.getInstance().getHead().get("token"));
        assertEquals(String.valueOf(user.getId()), MyApplication.getUId());
    }

    /** J6: a reply -4 closes the screens and shows the blocked-network notice. */
    @Test
    public void refusedNetworkShowsNotice() {
        MainActivity main = startApp();
        server.store().blockAll = true;
        main.findViewById(R.id.ll_task).performClick();
        IpErrorActivity notice = launchNext(IpErrorActivity.class);
        assertTrue(main.isFinishing());
        assertTrue(visibleTexts(notice.getWindow().getDecorView()).get(0).contains("not available"));
    }

    /** J13 check: a failing device login after log-out is retried 3 times, 1 s apart, then told. */
    @Test
    public void failingLoginAfterLogOutIsRetriedThreeTimesThenTold() {
        MainActivity main = startApp();
        server.store().failNext("/api/login/tuid", 4);
        // what Settings' log-out does
        MyApplication.getInstance().clearUser();
        com.demo.hjj.library.http.RxBus.getDefault().post(new com.demo.hjj.library.base.RxBusBean(constants.EventKeys.LOGOUT, "success"));
        String error = main.getString(R.string.net_error);
        waitFor(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return error.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        });
        assertFalse(MyApplication.isLogin());
        // the next log-out event logs the device in again
        com.demo.hjj.library.http.RxBus.getDefault().post(new com.demo.hjj.library.base.RxBusBean(constants.EventKeys.LOGOUT, "success"));
        waitFor(() -> MyApplication.isLogin());
        Store.User user = server.store().userByTuid(PrefsUtils.getString("tuid"));
        assertEquals(user.getToken(), PrefsUtils.getString("token"));
        assertEquals(String.valueOf(user.getId()), MyApplication.getUId());
    }
}
