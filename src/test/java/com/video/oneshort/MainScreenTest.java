package com.video.oneshort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.demo.hjj.library.base.RxBusBean;
import com.demo.hjj.library.http.RxBus;
import com.google.gson.JsonObject;
import com.video.oneshort.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.core.Router;
import app.core.TaskTimeUtils;
import app.dialog.HomeDialog;
import app.dialog.NotificationPermissionDialog;
import app.dialog.WelcomeDialog;
import constants.EventKeys;
import rx.Subscription;
import server.Store;
import utils.PrefsUtils;

/**
 * The main screen after the start (J3, J7, J9-J12, J14-J22, J29, J30): startup sync with the
 * server, consent, push registration, the announcement, the tab bar, the edit bars and back.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTestSupport {

    private final JsonObject dialogConfig = server.catalogue().section("dialog_config");

    @Before
    public void freshBus() {
        resetBus();
    }

    @After
    public void restoreConfig() {
        server.catalogue().setSection("dialog_config", dialogConfig);
    }

    private static Store.User user() {
        return server.store().userByTuid(PrefsUtils.getString("tuid"));
    }

    private static boolean reported(String name, String text) {
        for (Store.Event e : server.store().events()) {
            if (name.equals(e.getName()) && (text == null || String.valueOf(e.getParam()).contains(text)
                    || text.equals(e.getElementId()))) {
                return true;
            }
        }
        return false;
    }

    /** J3, J9, J12, J14, J15, J19, J20: the logged-in start, consent and push registration. */
    @Test
    public void startupSyncsWithServerThenConsentRegistersPush() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        MainActivity main = startApp();
        Store.User user = user();
        // J3: session state and headers
        assertEquals(String.valueOf(user.getId()), MyApplication.getUId());
        assertEquals(user.getCoins(), MyApplication.getCoin());
        assertEquals(user.getToken(), MyApplication.getInstance().getHead().get("token"));
        // J9: the default language is written and sent
        assertEquals("en-US", PrefsUtils.getString("language"));
        assertEquals("en-US", MyApplication.getInstance().getHead().get("language"));
        // J12: activation gives the session-id header; the app config is kept
        waitFor(() -> MyApplication.getInstance().getHead().get("session-id") != null);
        String session = MyApplication.getInstance().getHead().get("session-id");
        assertEquals(Integer.valueOf(user.getId()), server.store().sessions().get(session));
        waitFor(() -> PrefsUtils.getString("conf") != null);
        assertTrue(MyApplication.getInstance().getConf().isOpen_search());
        // J14: heartbeat reaches the server; not a paying user, so ads stay on
        waitFor(() -> user.getLastSeen() > 0);
        assertTrue(MyApplication.SHOW_AD);
        // J15: task coin badge
        TextView badge = main.findViewById(R.id.ll_task).findViewById(R.id.tv_task_coin);
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals(String.valueOf(MyApplication.today_coin), badge.getText().toString());
        assertEquals(TaskTimeUtils.todayKey(), PrefsUtils.getString("show_task_time"));

        // J19: first run shows the consent with its two links; Agree accepts it
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent instanceof WelcomeDialog);
        String text = ((TextView) consent.findViewById(R.id.tv_des)).getText().toString();
        assertTrue(text.contains(main.getString(R.string.privacy_policy)) && text.contains(main.getString(R.string.terms_of_use)));
        consent.findViewById(R.id.tv_agree).performClick();
        assertFalse(MyApplication.isFirstInApp());
        assertFalse(consent.isShowing());
        // J20: permission held, so push registers: open_push report, FCM token upload
        waitFor(() -> !user.getFcmToken().isEmpty());
        assertEquals(PrefsUtils.getString("device"), user.getFcmToken());
        waitFor(() -> reported("open_push", null));
        // J7: usage events arrive
        assertTrue(reported(EventKeys.EVENT_CLICK, EventKeys.ACTION_AGREE));
    }

    /** J12: a failed activation is retried while the main screen is open, not after it closed. */
    @Test
    public void activationRetryEndsWithTheScreen() {
        MyApplication.setInAppAlready();
        server.store().failNext("/api/app/activate", 1);
        Robolectric.buildActivity(com.video.oneshort.activity.SplashActivity.class).create().start().resume();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                nextStartedIntent(MainActivity.class)).setup();
        waitFor(() -> "Service busy".equals(ShadowToast.getTextOfLatestToast()));
        int sessions = server.store().sessions().size();
        main.pause().stop().destroy();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        settle();
        assertEquals(sessions, server.store().sessions().size());
    }

    /** J20: permission refused before, so the dialog sends the user to the settings and back. */
    @Test
    public void notificationDialogOpensSettingsAndRegistersOnReturn() {
        MyApplication.setInAppAlready();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true);
        MainActivity main = startApp();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NotificationPermissionDialog);
        dialog.findViewById(R.id.tv_allow).performClick();
        Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        shadowOf(main).receiveResult(settings, android.app.Activity.RESULT_OK, null);
        waitFor(() -> !user().getFcmToken().isEmpty());
    }

    /** J21: an open announcement shows; tapping it reports and opens its link. */
    @Test
    public void announcementShowsAndOpensItsLink() {
        JsonObject open = dialogConfig.deepCopy();
        open.addProperty("is_open", true);
        server.catalogue().setSection("dialog_config", open);
        MyApplication.setInAppAlready();
        startApp();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof HomeDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_img).performClick();
        Intent link = nextStartedIntent(MainActivity.class);
        assertEquals("home", link.getStringExtra("select"));
        waitFor(() -> reported(EventKeys.HOME_DIALOG_CONFIRM, "home_dialog"));
    }

    /** J22: a link copied before the start is reported, sent to the server and opened once. */
    @Test
    public void copiedLinkIsReportedAndOpened() {
        MyApplication.setInAppAlready();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "https://app.onelink.example/abc?deep_link_value=oneshort%3A%2F%2Fmain%3Fselect%3Dtask"));
        startApp();
        Intent link = nextStartedIntent(MainActivity.class);
        assertEquals("task", link.getStringExtra("select"));
        assertFalse(clipboard.hasPrimaryClip() && clipboard.getPrimaryClip().getItemAt(0).getText().length() > 0);
        waitFor(() -> user().getAdExt().contains("deep_link_value"));
        assertTrue(reported(EventKeys.EVENT_ATTRIBUTION, "clip_board"));
    }

    /** J16, J17, J18, J29, J30: tabs, double tap, a route to a tab, edit bars and back. */
    @Test
    public void tabsEditBarsAndBack() {
        MainActivity main = startApp();
        waitFor(() -> main.findViewById(R.id.ll_task).findViewById(R.id.tv_task_coin).getVisibility() == View.VISIBLE);
        // J16: tab bar
        main.findViewById(R.id.rl_mine).performClick();
        settle();
        assertTrue(fragment(main, "mine").isVisible());
        assertEquals(main.getResources().getColor(R.color.white), ((TextView) main.findViewById(R.id.tv_mine)).getCurrentTextColor());
        waitFor(() -> reported(EventKeys.EVENT_PAGE_VIEW, EventKeys.PAGE_MINE));
        // J17: a second tap within 200 ms asks the tab to refresh
        List<String> refreshed = new ArrayList<>();
        Subscription bus = RxBus.getDefault().toObserverable(RxBusBean.class).subscribe(b -> {
            if ("refresh".equals(b.getKey())) {
                Object tab = b.getValue();
                refreshed.add(String.valueOf(tab));
            }
        });
        main.findViewById(R.id.ll_task).performClick();
        main.findViewById(R.id.ll_task).performClick();
        bus.unsubscribe();
        settle();
        assertTrue(refreshed.contains("task"));
        assertTrue(fragment(main, "task").isVisible());
        assertEquals(View.GONE, main.findViewById(R.id.ll_task).findViewById(R.id.tv_task_coin).getVisibility());
        // J18: the server's menu route to watch history picks the tab and its page
        String url = server.catalogue().section("mine_menu").getAsJsonArray("list").get(2).getAsJsonObject().get("url").getAsString();
        Router.open(main, url);
        deliverNewIntent(main, nextStartedIntent(MainActivity.class));
        assertTrue(fragment(main, "collect").isVisible());
        assertEquals(1, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
        // J29: edit bars slide in with the page title; Cancel leaves
        main.findViewById(R.id.iv_edit).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_top).getVisibility());
        assertEquals(main.getString(R.string.watch_history), ((TextView) main.findViewById(R.id.tv_center)).getText().toString());
        assertFalse(main.findViewById(R.id.tv_remove).isEnabled());
        main.findViewById(R.id.tv_cancel).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.rl_bottom_edit).getVisibility());
        // J30: back leaves edit mode, then goes home, then leaves the app
        main.findViewById(R.id.iv_edit).performClick();
        main.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(View.GONE, main.findViewById(R.id.rl_top).getVisibility());
        assertTrue(fragment(main, "collect").isVisible());
        main.getOnBackPressedDispatcher().onBackPressed();
        settle();
        assertFalse(fragment(main, "collect").isVisible());
        assertEquals(main.getResources().getColor(R.color.white), ((TextView) main.findViewById(R.id.tv_home)).getCurrentTextColor());
        main.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(main.isFinishing());
        // Where the system only moves the task back, the user returns: back on another tab goes home.
        main.findViewById(R.id.rl_mine).performClick();
        settle();
        main.getOnBackPressedDispatcher().onBackPressed();
        settle();
        assertFalse(fragment(main, "mine").isVisible());
    }

    /** J10, J11: home images go to Glide with the Referer; For You plays and preloads through the cache. */
    @Test
    public void imagesCarryRefererAndVideosGoThroughTheLocalCache() throws Exception {
        MainActivity main = startApp();
        View home = HomeFeedTest.fragment(main, com.video.oneshort.fragment.NewHomeFragment.class).getView();
        List<com.bumptech.glide.load.model.GlideUrl> images = new ArrayList<>();
        waitFor(() -> {
            images.clear();
            glideUrls(home, images);
            return images.size() > 2;
        });
        for (com.bumptech.glide.load.model.GlideUrl image : images) {
            assertTrue(image.toStringUrl().startsWith(server.baseUrl()));
            assertTrue(image.getHeaders().containsKey("Referer"));
        }
        main.findViewById(R.id.rl_video).performClick();
        settle();
        com.video.oneshort.fragment.VideoFragment feed = HomeFeedTest.fragment(main, com.video.oneshort.fragment.VideoFragment.class);
        waitFor(() -> feed.adapter.getData().size() > 2 && HomeFeedTest.field(feed.videoView, "mUrl") != null);
        String playing = (String) HomeFeedTest.field(feed.videoView, "mUrl");
        cache.VideoCacheServer proxy = com.video.oneshort.tiktok.VideoCacheHolder.getCache(main);
        String first = feed.adapter.getData().get(0).getUrl();
        assertTrue(playing, playing.equals("http://127.0.0.1:" + ((java.net.ServerSocket) HomeFeedTest.field(proxy, "serverSocket")).getLocalPort()
                + "/" + java.net.URLEncoder.encode(first, "UTF-8")) || playing.startsWith("file:"));
        String next = feed.adapter.getData().get(1).getUrl();
        assertTrue(next.startsWith(server.baseUrl() + "static/ep/"));
        waitFor(() -> proxy.isCached(next));
        assertTrue(proxy.getProxyUrl(next).startsWith("file:"));
    }

    /** The GlideUrls of the image requests under this view. */
    private static void glideUrls(View view, List<com.bumptech.glide.load.model.GlideUrl> out) throws Exception {
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                glideUrls(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        } else if (view instanceof android.widget.ImageView) {
            Object request = new com.bumptech.glide.request.target.DrawableImageViewTarget((android.widget.ImageView) view).getRequest();
            Object model = request == null ? null : HomeFeedTest.field(request, "model");
            if (model instanceof com.bumptech.glide.load.model.GlideUrl) {
                out.add((com.bumptech.glide.load.model.GlideUrl) model);
            }
        }
    }

    private static Fragment fragment(MainActivity main, String tag) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, f);
        return f;
    }
}
