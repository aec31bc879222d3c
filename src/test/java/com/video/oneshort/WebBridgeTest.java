/*
 * Drives the in-app web screen the way a user and a page would. It opens the screen from the Mine
 * tab's VIP row or banner, then calls bridge methods by name through DWebView.dispatch.
 * Synchronous results are read directly, and asynchronous ones are waited for through async. The
 * WebViewClient and WebChromeClient taken from the Robolectric shadow are invoked directly to
 * simulate progress, titles, link taps, file choosers, permission prompts and full-screen video.
 * The billing setup outcome is a static switch that one test changes and resetBilling restores
 * after every test. busKeys must be called before the action whose bus posts it should capture.
 */
package com.video.oneshort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.demo.hjj.library.base.RxBusBean;
import com.demo.hjj.library.http.RxBus;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.demo.hjj.library.widgets.CustomProgress;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.video.oneshort.activity.MainActivity;
import com.video.oneshort.activity.WebViewActivity;
import com.video.oneshort.fragment.MyListFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import cn.bingoogolapple.bgabanner.BGABanner;
import rx.Subscription;
import utils.PrefsUtils;
import wendu.dsbridge.DWebView;

/**
 * Web pages (J120-J123) reached from the Mine tab, and each JS method of the page bridge
 * (J124-J129) called as a page calls it, through the bridge's dispatch.
 */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest extends AppTestSupport {

    /**
     * Runs after every test. testSetupResponseCode is static, so without this the
     * BILLING_UNAVAILABLE set in the setup-failure test would stay set for the tests that run
     * after it.
     */
    @After
    public void resetBilling() {
        BillingClient.testSetupResponseCode = BillingClient.BillingResponseCode.OK;
    }

    @Test
    public void vipPageFromMineHeaderShowsPageAndAnswersInfoGetters() {
        WebViewActivity page = openVipPage();
        DWebView web = page.findViewById(R.id.web);
        ShadowWebView shadow = shadowOf(web);
        assertTrue(shadow.getLastLoadedUrl().endsWith("/#/inapp/vip"));
        assertTrue(web.getSettings().getUserAgentString().endsWith("oneshort"));
        // The screen tells the page it resumed through evaluated JavaScript; only the last
        // evaluated script is checked.
        assertTrue(shadow.getLastEvaluatedJavascript().contains("onResume"));
        // A value below 100 keeps the progress bar visible and 100 hides it, so both sides of that
        // threshold are exercised.
        shadow.getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, page.findViewById(R.id.progressbar).getVisibility());
        shadow.getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, page.findViewById(R.id.progressbar).getVisibility());
        shadow.getWebChromeClient().onReceivedTitle(web, "Membership");
        assertTrue(visibleTexts(page.getWindow().getDecorView()).contains("Membership"));
        // Each tap on the refresh control reloads the web view once, as counted by the shadow.
        page.findViewById(R.id.tv_refresh).performClick();
        assertEquals(1, shadow.getReloadInvocations());

        // J124: the page asks the app about itself and the session.
        JsonObject info = JsonParser.parseString((String) web.dispatch("getAppInfo", null, null)).getAsJsonObject();
        // getAppInfo answers with a JSON string rather than an object, so it is parsed before its
        // fields are read.
        assertEquals("331", info.get("appVersion").getAsString());
        assertEquals("3.3.1", info.get("appVersionName").getAsString());
        assertEquals("Android", info.get("platform").getAsString());
        assertEquals("en-US", info.get("language").getAsString());
        assertTrue(info.get("appIcon").getAsString().startsWith("data:image/png;base64,"));
        // getFrom echoes the "from" the screen was opened with; the VIP row opens it with
        // "page_mine".
        assertEquals("page_mine", web.dispatch("getFrom", null, null));
        // getLanguage gives only the language part, unlike the "en-US" tag inside getAppInfo.
        assertEquals("en", web.dispatch("getLanguage", null, null));
        assertEquals(44, web.dispatch("getStatusBarHeight", null, null));
        // The tuid is looked up in the test server's store. This ties it to the logged-in uid and
        // to the token that getUserToken must return, so all three getters are checked against one
        // user.
        String tuid = (String) web.dispatch("getTuid", null, null);
        server.Store.User user = server.store().userByTuid(tuid);
        assertEquals(MyApplication.getUId(), String.valueOf(user.getId()));
        assertEquals(user.getToken(), web.dispatch("getUserToken", null, null));
        assertEquals(MyApplication.getInstance().getHead().get("session-id"), web.dispatch("getSessionId", null, null));
    }

    @Test
    public void bannerPageWithoutTitleBarAndBackButtons() {
        MainActivity main = startApp();
        SettingsLoginTest.openMineTab(main);
        BGABanner banner = (BGABanner) mineView(main, R.id.bga_banner);
        // The banner's items are nested views. firstLeaf lays the banner out and descends to the
        // first view with a click listener, so the click reaches the item the banner wired up.
        View item = firstLeaf(banner);
        item.performClick();
        WebViewActivity page = launchNext(WebViewActivity.class);
        // The banner URL carries h5_notitle=true, and with it the title bar rl_top is hidden.
        assertTrue(page.getIntent().getStringExtra("url").endsWith("/inapp/event?h5_notitle=true"));
        assertEquals(View.GONE, page.findViewById(R.id.rl_top).getVisibility());
        // J121: with no page history, back closes the screen.
        page.getOnBackPressedDispatcher().onBackPressed();
        // With no web history, back finishes the activity instead of navigating the page.
        assertTrue(page.isFinishing());

        // A page that handles its own close hears finish_click instead.
        DWebView web = openVipPage().findViewById(R.id.web);
        // The h5_finish=true query makes the opened screen leave closing to the page. With
        // history, the back arrow goes back in the web view. Without history, it sends
        // finish_click to the page and the screen stays open.
        web.dispatch("startAc", "https://h5.app.example/#/inapp/game?h5_finish=true", null);
        WebViewActivity game = launchNext(WebViewActivity.class);
        DWebView gameWeb = game.findViewById(R.id.web);
        // The shadow's setCanGoBack fakes page history, so both branches of the back arrow can be
        // reached.
        shadowOf(gameWeb).setCanGoBack(true);
        game.findViewById(R.id.iv_left).performClick();
        assertEquals(1, shadowOf(gameWeb).getGoBackInvocations());
        shadowOf(gameWeb).setCanGoBack(false);
        game.findViewById(R.id.iv_left).performClick();
        assertFalse(game.isFinishing());
        assertTrue(shadowOf(gameWeb).getLastEvaluatedJavascript().contains("finish_click"));
    }

    @Test
    public void linksLoadInPlaceOrOutsideAndUploadsAskForPermission() {
        WebViewActivity page = openVipPage();
        DWebView web = page.findViewById(R.id.web);
        Application app = RuntimeEnvironment.getApplication();
        // Drops intents started while the page opened, so each getNextStartedActivity below
        // returns only what the link checks start.
        shadowOf(app).clearNextStartedActivities();
        // J122: own pages load in place, others and downloads go outside.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.oneshort.tv/event"));
        // shouldOverrideUrlLoading returns false, yet the URL is loaded with extra headers. The
        // client therefore loads own-domain links itself and adds a Referer.
        assertEquals("https://www.oneshort.tv/event", shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getLastAdditionalHttpHeaders().containsKey("Referer"));
        // A foreign link returns true and is handed to an ACTION_VIEW intent carrying the same
        // URL.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://other.example/page"));
        Intent out = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("https://other.example/page", out.getDataString());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://other.example/app.apk"));
        assertEquals(Uri.parse("https://other.example/app.apk"), shadowOf(app).getNextStartedActivity().getData());
        // Another site's link that names the own domain in its query also goes outside.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://other.example/page?ref=oneshort.tv"));
        // The own-domain check does not match on the whole string: "oneshort.tv" appearing only in
        // the query still sends the link outside.
        assertEquals("https://other.example/page?ref=oneshort.tv", shadowOf(app).getNextStartedActivity().getDataString());

        // J123: an image upload asks for camera and storage; a refusal says so.
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        // The array slot lets the lambda store the result. Starting it at an empty array separates
        // "never called" from the null delivered on refusal.
        final Uri[][] picked = {new Uri[0]};
        ValueCallback<Uri[]> callback = value -> picked[0] = value;
        chrome.onShowFileChooser(web, callback, accepting("image/*"));
        // The first chooser requests permissions with code 100. Answering that code with a denied
        // camera triggers the toast and completes the callback with null.
        assertEquals(100, shadowOf(page).getLastRequestedPermission().requestCode);
        page.onRequestPermissionsResult(100, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission was not granted", ShadowToast.getTextOfLatestToast());
        assertNull(picked[0]);
        // With camera and both storage permissions granted, the second chooser starts an
        // ACTION_CHOOSER for a result without asking again.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        chrome.onShowFileChooser(web, callback, accepting("image/*"));
        Intent chooser = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The first initial intent is the camera capture; its EXTRA_OUTPUT points to a content URI
        // for the photo.
        Intent camera = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        assertEquals("content", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
        Uri photo = Uri.parse("content://media/external/images/1");
        // A RESULT_OK whose data is the photo URI reaches the page as the single element of the
        // callback array.
        shadowOf(page).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(photo, picked[0][0]);

        // Camera and microphone go to the own pages only.
        assertEquals("grant", askAccess(chrome, "https://www.oneshort.tv"));
        assertEquals("deny", askAccess(chrome, "https://other.example"));

        // A page video goes full screen in landscape, and back.
        View video = new View(page);
        // The custom view becomes the first child of frame, the web view is hidden and the
        // orientation is landscape. onHideCustomView restores the web view and portrait.
        chrome.onShowCustomView(video, () -> { });
        assertSame(video, ((ViewGroup) page.findViewById(R.id.frame)).getChildAt(0));
        assertEquals(View.GONE, web.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
        chrome.onHideCustomView();
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());
    }

    @Test
    public void storePricesComeFromBillingAndPurchasesEndUnpaid() {
        WebViewActivity page = openVipPage();
        DWebView web = page.findViewById(R.id.web);
        // J125: coin packs and subscription plans get their store prices.
        JsonArray packs = JsonParser.parseString(async(web, "getPrice",
                "{\"type\":\"recharge\",\"data\":[{\"pay_platform_product_id\":\"coins_499\"},{\"pay_platform_product_id\":\"coins_1999\"}]}"))
                .getAsJsonArray();
        // getPrice answers asynchronously with a JSON array, one entry per requested product in
        // request order, each carrying its store formatted_price.
        assertEquals("$4.99", packs.get(0).getAsJsonObject().get("formatted_price").getAsString());
        assertEquals("$19.99", packs.get(1).getAsJsonObject().get("formatted_price").getAsString());
        // Subscription entries carry a sub_id next to the product id and are priced the same way.
        JsonArray plans = JsonParser.parseString(async(web, "getPrice",
                "{\"type\":\"subscribe\",\"data\":[{\"sub_id\":\"vip_999\",\"pay_platform_product_id\":\"vip_999\"}]}"))
                .getAsJsonArray();
        assertEquals("$9.99", plans.get(0).getAsJsonObject().get("formatted_price").getAsString());
        // An empty product list still gets an answer, "[]". Without any answer, async would keep
        // waiting.
        assertEquals("[]", async(web, "getPrice", "{\"type\":\"recharge\",\"data\":[]}"));

        // J126: both purchases show progress, reach the store and end unpaid.
        List<String> keys = busKeys();
        // The balance is read before paying, so the test can show below that neither purchase
        // changed it on the server or in the app.
        int coins = server.store().user(Integer.parseInt(MyApplication.getUId())).getCoins();
        web.dispatch("pay_recharge", "{\"goods_id\":\"coins_499\",\"order_num\":\"o-1\"}", null);
        settle();
        // The latest dialog is the CustomProgress that pay_recharge opened. After settle it is no
        // longer showing.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof CustomProgress);
        assertFalse(progress.isShowing());
        web.dispatch("pay_vip", "{\"goods_id\":\"vip_999\",\"sub_id\":\"vip_999\",\"order_num\":\"o-2\"}", null);
        settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Neither buy_coin nor buy_success reached the bus, which is consistent with both
        // purchases ending unpaid.
        assertFalse(keys.contains("buy_coin") || keys.contains("buy_success"));
        assertEquals(coins, server.store().user(Integer.parseInt(MyApplication.getUId())).getCoins());
        assertEquals(MyApplication.getCoin(), coins);
    }

    @Test
    public void purchaseWhoseBillingSetupFailsHidesProgressAndSaysSo() {
        // Set before the page opens so the purchase's billing setup fails; resetBilling restores
        // OK afterwards.
        BillingClient.testSetupResponseCode = BillingClient.BillingResponseCode.BILLING_UNAVAILABLE;
        DWebView web = openVipPage().findViewById(R.id.web);
        web.dispatch("pay_recharge", "{\"goods_id\":\"coins_499\",\"order_num\":\"o-1\"}", null);
        settle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomProgress);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The failure toast includes the setup response code in parentheses, and the progress
        // dialog is already hidden.
        assertEquals("Payment is not available now (3)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deviceHelpersAnswerThePage() {
        WebViewActivity page = openVipPage();
        DWebView web = page.findViewById(R.id.web);
        Application app = RuntimeEnvironment.getApplication();
        // J127: permission check, refused then granted.
        assertEquals("0", async(web, "checkPermission", Manifest.permission.CAMERA));
        // checkPermission answers "0" while the camera is refused and also toasts; after the grant
        // it answers "1".
        assertEquals("Permission was not granted", ShadowToast.getTextOfLatestToast());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertEquals("1", async(web, "checkPermission", Manifest.permission.CAMERA));

        // clipboard puts its argument on the primary clip and toasts "Done".
        web.dispatch("clipboard", "INVITE42", null);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("INVITE42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Done", ShadowToast.getTextOfLatestToast());

        // isInstallApk checks by package name. The test app's own package counts as installed, and
        // an unknown name does not.
        assertEquals("true", async(web, "isInstallApk", app.getPackageName()));
        assertEquals("false", async(web, "isInstallApk", "no.such.app"));
        // isOpenNotification answers synchronously with a Boolean, so it is compared with true
        // rather than "true".
        assertEquals(true, web.dispatch("isOpenNotification", null, null));

        // Clears earlier intents so the next two reads return the notification-settings and
        // app-details intents in order.
        shadowOf(app).clearNextStartedActivities();
        web.dispatch("openNotification", null, null);
        Intent notifications = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, notifications.getAction());
        assertEquals(app.getPackageName(), notifications.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        web.dispatch("openSettingDetail", null, null);
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        // The app-details intent targets the app through a "package:" URI rather than an extra.
        assertEquals("package:" + app.getPackageName(), details.getDataString());
    }

    @Test
    public void navigationAndAccountEventsFromThePage() {
        MainActivity main = startApp();
        // Clicks rl_collect and lets pending work settle before the page opens. The fragment loop
        // further down expects a MyListFragment among the activity's fragments.
        main.findViewById(R.id.rl_collect).performClick();
        settle();
        WebViewActivity page = openVipPage(main);
        DWebView web = page.findViewById(R.id.web);
        // J128: another page opens with the first page's "from".
        web.dispatch("startAc", "https://h5.app.example/#/inapp/rules", null);
        // A page opened with startAc gets the opener's "from" plus "/web", here "page_mine/web".
        WebViewActivity rules = launchNext(WebViewActivity.class);
        assertEquals("page_mine/web", rules.getIntent().getStringExtra("from"));
        DWebView rulesWeb = rules.findViewById(R.id.web);
        // checkCaptcha finishes the screen with RESULT_OK and returns its argument as the
        // "rend_str" extra.
        rulesWeb.dispatch("checkCaptcha", "ok-123", null);
        assertTrue(rules.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(rules).getResultCode());
        assertEquals("ok-123", shadowOf(rules).getResultIntent().getStringExtra("rend_str"));

        // J129: events for the rest of the app: the user is fetched again, My List reloads its favourites.
        List<String> keys = busKeys();
        // The server-side balance is changed to 77 and one favourite (sid 104) is added before the
        // events fire. The waits below then prove that the user was fetched again and the list
        // reloaded.
        server.store().userByToken(PrefsUtils.getString("token")).setBalance(77, 5);
        MyListTest.call("short-play/favorite", "sid", "104");
        // The three events are dispatched back to back; their effects are checked afterwards: coin
        // 77, one favourite and the stored h5Skip flag.
        web.dispatch("bindInviteCodeSuccess", "", null);
        web.dispatch("updateUserCollection", "", null);
        web.dispatch("h5Skip", "", null);
        waitFor(() -> MyApplication.getCoin() == 77);
        // Keeps the last MyListFragment found. If none is attached, list stays null and the lookup
        // below throws.
        MyListFragment list = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            list = f instanceof MyListFragment ? (MyListFragment) f : list;
        }
        RecyclerView favourites = list.collectFragment.getView().findViewById(R.id.rv_list);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) favourites.getAdapter()).getData().size() == 1);
        assertTrue(PrefsUtils.getBoolean("h5Skip", false));

        String uid = MyApplication.getUId();
        // clearUser logs out at once and posts user_cleared on the bus, which busKeys captured.
        web.dispatch("clearUser", "", null);
        assertFalse(MyApplication.isLogin());
        assertTrue(keys.contains("user_cleared"));
        // Returning to MainActivity lets the app log in again. The same uid afterwards shows the
        // device's own account was restored.
        launchNext(MainActivity.class);
        // The device logs in again as itself.
        waitFor(MyApplication::isLogin);
        assertEquals(uid, MyApplication.getUId());

        // finishAc finishes the screen that hosts the bridge, the first page here.
        web.dispatch("finishAc", "", null);
        assertTrue(page.isFinishing());
    }

    // ---- helpers

    /** Mine tab, then the VIP row of its header (Router → web page, from "page_mine"). */
    private static WebViewActivity openVipPage() {
        return openVipPage(startApp());
    }

    /**
     * Takes an already started MainActivity, so state set up on it, such as the tab visited
     * earlier, carries into the page.
     */
    private static WebViewActivity openVipPage(MainActivity main) {
        SettingsLoginTest.openMineTab(main);
        mineView(main, R.id.rl_vip).performClick();
        return launchNext(WebViewActivity.class);
    }

    /** A view of the Mine tab (its header is a list header), laid out. */
    private static View mineView(MainActivity main, int id) {
        // The Mine fragment is found by its "mine" tag. findRow is called only for its effect on
        // the laid-out tree, and its result is discarded.
        View root = main.getSupportFragmentManager().findFragmentByTag("mine").getView();
        SettingsLoginTest.findRow(root, "");
        View view = root.findViewById(id);
        assertNotNull(view);
        return view;
    }

    /**
     * Returns the view itself when it has a click listener or no children. Otherwise it measures
     * the group at exactly 1000×400, lays it out and searches children depth first. The first
     * descendant with a listener wins; if none has one, the group itself is returned.
     */
    private static View firstLeaf(View view) {
        if (view.hasOnClickListeners() || !(view instanceof ViewGroup)) {
            return view;
        }
        ViewGroup group = (ViewGroup) view;
        group.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        group.layout(0, 0, 1000, 400);
        for (int i = 0; i < group.getChildCount(); i++) {
            View leaf = firstLeaf(group.getChildAt(i));
            if (leaf.hasOnClickListeners()) {
                return leaf;
            }
        }
        return view;
    }

    /** Calls an asynchronous JS method and waits for its answer. */
    private static String async(DWebView web, String name, Object arg) {
        // The callback stores the answer in the array slot. waitFor stops once it is non-null, so
        // a null answer never counts as arrived. String.valueOf turns numbers and Booleans into
        // text, for example true into "true".
        final Object[] answer = new Object[1];
        web.dispatch(name, arg, value -> answer[0] = value);
        waitFor(() -> answer[0] != null);
        return String.valueOf(answer[0]);
    }

    /** The keys posted on the app bus from now on. */
    private static List<String> busKeys() {
        final List<String> keys = new ArrayList<>();
        // The subscription is never unsubscribed, so the list keeps collecting keys until the test
        // ends.
        Subscription unused = RxBus.getDefault().toObserverable(RxBusBean.class).subscribe(bean -> keys.add(bean.getKey()));
        return keys;
    }

    /** A page of this origin asks for the camera; returns the answer it gets. */
    private static String askAccess(WebChromeClient chrome, final String origin) {
        // Stays null if the client neither grants nor denies during the onPermissionRequest call
        // itself.
        final String[] answer = new String[1];
        chrome.onPermissionRequest(new PermissionRequest() {
            @Override
            public Uri getOrigin() {
                return Uri.parse(origin);
            }

            @Override
            public String[] getResources() {
                // Requests only video capture, so the answer reflects the origin check alone.
                return new String[]{RESOURCE_VIDEO_CAPTURE};
            }

            @Override
            public void grant(String[] resources) {
                answer[0] = "grant";
            }

            @Override
            public void deny() {
                answer[0] = "deny";
            }
        });
        return answer[0];
    }

    /**
     * Only the accept type varies between calls. Mode is MODE_OPEN, capture is off, and title,
     * filename hint and createIntent all return null.
     */
    private static WebChromeClient.FileChooserParams accepting(final String type) {
        return new WebChromeClient.FileChooserParams() {
            @Override
            public int getMode() {
                return MODE_OPEN;
            }

            @Override
            public String[] getAcceptTypes() {
                return new String[]{type};
            }

            @Override
            public boolean isCaptureEnabled() {
                return false;
            }

            @Override
            public CharSequence getTitle() {
                return null;
            }

            @Override
            public String getFilenameHint() {
                return null;
            }

            @Override
            public Intent createIntent() {
                return null;
            }
        };
    }
}
