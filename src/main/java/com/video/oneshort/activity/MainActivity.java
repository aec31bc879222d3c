/*
 * Hosts five bottom-bar tabs (home, video, task, collect, mine) in one content frame, and runs the
 * app's start-up work around them. Tabs are swapped by hiding and showing fragments. On creation
 * it wires an RxBus listener, the tab and edit-bar clicks and back handling. It then either logs
 * in with a device identifier or loads the signed-in user, opens the tab named in the intent, and
 * shows the consent dialog or asks for notification permission. The presenter's showConfig
 * callback starts the heartbeat and, for user data, reads attribution from stored values, the
 * clipboard and the install referrer. Those sources share MyApplication's isSkip flag, so once one
 * routes a deep link the rest only report it. onResume re-checks subscriptions through the billing
 * client and repeats the launch-data pass.
 */
package com.video.oneshort.activity;

import app.presenter.ConfigView;
import app.presenter.MainPresenter;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import utils.AppUtils;
import utils.FileCache;
import utils.JsonUtils;
import utils.LogUtils;
import utils.PrefsUtils;
import utils.ToastUtils;

import app.core.ClickFilter;
import app.core.IntervalTimer;
import app.core.Router;
import app.core.TaskTimeUtils;
import app.dialog.NotificationPermissionDialog;
import app.dialog.WelcomeDialog;
import constants.EventKeys;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.demo.hjj.library.base.InitBase;
import com.demo.hjj.library.base.RxBusBean;
import com.demo.hjj.library.http.RxBus;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.video.oneshort.MyApplication;
import com.video.oneshort.R;
import com.video.oneshort.common.base.BaseActivity;
import com.video.oneshort.common.base.BaseFragment;
import com.video.oneshort.fragment.MineFragment;
import com.video.oneshort.fragment.MyListFragment;
import com.video.oneshort.fragment.NewHomeFragment;
import com.video.oneshort.fragment.TaskFragment;
import com.video.oneshort.fragment.VideoFragment;
import com.video.oneshort.model.ConfBean;
import com.video.oneshort.model.FCMBean;
import com.video.oneshort.model.ReportBean;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import rx.Subscription;
import rx.functions.Action1;

/**
 * createPresenter builds the MainPresenter that fills the second type parameter. The class
 * implements ConfigView so that the presenter can call showConfig back on it.
 */
@InitBase(true)
public class MainActivity extends BaseActivity<ConfigView, MainPresenter> implements ConfigView {

    private FrameLayout contentFrame;
    private LinearLayout bottomLayout;
    private LinearLayout homeLayout;
    private TextView homeText;
    private LinearLayout videoLayout;
    private TextView videoText;
    private FrameLayout taskLayout;
    private TextView taskText;
    private TextView taskCoinText;
    private LinearLayout collectLayout;
    private TextView collectText;
    private FrameLayout mineLayout;
    private TextView mineText;
    /**
     * This is the tab fragment now shown. It stays null until the first switchFragment, which
     * makes that first switch a replace rather than a hide and add. Each show method compares
     * against it, so tapping the current tab again neither re-runs the switch nor logs another
     * page view.
     */
    private BaseFragment currentFragment;
    /**
     * Each tab fragment is created on its first show and then kept in its field. Switching back to
     * a tab reuses the same instance and whatever state it holds.
     */
    private NewHomeFragment homeFragment;
    private MyListFragment collectFragment;
    private VideoFragment videoFragment;
    private MineFragment mineFragment;
    private TaskFragment taskFragment;
    private RelativeLayout topLayout;
    private TextView cancelText;
    private TextView centerText;
    private RelativeLayout bottomEditLayout;
    private TextView removeText;
    /**
     * This flag is true between showEditMode and hideEditMode. It stops a second showEditMode from
     * replaying the slide-in animations. It also makes back leave edit mode before it leaves the
     * tab.
     */
    private boolean editMode;
    /**
     * The launcher is registered in a field initializer so it exists before the activity starts,
     * as registerForActivityResult requires. The callback registers for push only when the user
     * grants the permission; a denial does nothing.
     */
    private final ActivityResultLauncher permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                if (isGranted) {
                    LogUtils.logWarn("333333333");
                    registerPush();
                }
            });
    /**
     * This is the device-login identifier. initTuid loads it from prefs and replaces it with the
     * advertising ID, a device ID or a random value when it is missing.
     */
    private String tuid;
    /**
     * This field is set by the first registerPush call and makes later calls do nothing. Those
     * later calls come from a permission grant, a return from settings or the "init_push" event.
     * As a result, the token fetch, topic subscription and open report happen at most once per
     * activity instance.
     */
    public Task tokenTask;
    /**
     * startInstallReferrer sets this client, and a successful read clears it. While it is
     * non-null, a service disconnect reconnects it and onDestroy ends its connection.
     */
    public InstallReferrerClient referrerClient;

    /**
     * presenter.loadHomeDialog runs on every branch. When a runtime request is launched, it runs
     * before the user answers, because launch returns at once.
     */
    private void requestNotificationPermission() {
        // 判断系统版本是否支持运行时通知权限（Android 13+）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // 检查是否已经获得该权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) ==
                    PackageManager.PERMISSION_GRANTED) {
                // 已授权，注册推送
                registerPush();
                LogUtils.logWarn("222222222");
            } else {
                // 未授权，判断是否需要提示用户
                if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                    // 已被拒绝过，引导用户去设置中手动开启
                    LogUtils.logWarn("22");
                    // After one denial, Android reports that a rationale should be shown. Instead
                    // of asking again, a dialog leads the user to the system notification
                    // settings. That result comes back in onActivityResult with code 22222.
                    openNotificationSettings();
                } else {
                    // 直接请求权限
                    LogUtils.logWarn("11");
                    // shouldShowRequestPermissionRationale is false both before the first request
                    // and after a permanent denial. In the second case, the system answers the
                    // launch without showing a prompt.
                    permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                }
            }
        } else {
        // 系统版本低于 Android 13，不需要运行时权限申请，直接注册推送
            LogUtils.logWarn("11111111111");
            // Before Android 13, notifications need no runtime grant, so push is registered at
            // once.
            registerPush();
        }
        presenter.loadHomeDialog();
    }

    /**
     * This runs on each onResume while logged in, and from showConfig when user data arrives. Each
     * source is removed or cleared after it is handled, so it is not reported again on the next
     * resume. The order matters. The stored DEEP_LINK value is only reported. After that, the
     * pending in-memory link, the stored adext link and the clipboard link may each navigate. The
     * first of these to navigate sets isSkip, and later ones are reported without opening a second
     * page.
     */
    private void handleLaunchData() {
        // The stored DEEP_LINK pref is sent as an attribution event and to updateAdExt, then
        // deleted. It is never routed here.
        if (!TextUtils.isEmpty(PrefsUtils.getString(EventKeys.DEEP_LINK))) {
            Map<String, String> map = new HashMap<>();
            map.put("path", EventKeys.DEEP_LINK);
            map.put("value", PrefsUtils.getString(EventKeys.DEEP_LINK));
            trackEvent(EventKeys.EVENT_ATTRIBUTION, new Gson().toJson(map));
            presenter.updateAdExt(PrefsUtils.getString(EventKeys.DEEP_LINK));
            PrefsUtils.remove(EventKeys.DEEP_LINK);
        }
        // pendingDeepLink is routed and then cleared. Once isSkip is true, later navigation in
        // this method and in the install referrer is skipped.
        if (!TextUtils.isEmpty(MyApplication.getInstance().pendingDeepLink) && !MyApplication.getInstance().isSkip) {

            Router.open(this, MyApplication.getInstance().pendingDeepLink, EventKeys.DEEP_LINK);
            MyApplication.getInstance().pendingDeepLink = null;
            MyApplication.getInstance().isSkip = true;
        }
        // adext holds JSON, and its deep_link_value is routed as stored, with no URL decoding; for
        // example, {"deep_link_value":"x"} opens "x". The whole string is reported and passed to
        // updateAdExt even when it holds no link, and then the pref is removed.
        if (!TextUtils.isEmpty(PrefsUtils.getString("adext"))) {
            String adext = PrefsUtils.getString("adext");
            String deep_link = JsonUtils.getString(adext, "deep_link_value");
            if (!TextUtils.isEmpty(deep_link) && !MyApplication.getInstance().isSkip) {
                Router.open(this, deep_link, EventKeys.DEEP_LINK);
                MyApplication.getInstance().isSkip = true;
            }
            Map<String, String> map = new HashMap<>();
            map.put("path", "login_adext");
            map.put("value", adext);
            trackEvent(EventKeys.EVENT_ATTRIBUTION, new Gson().toJson(map));
            presenter.updateAdExt(adext);
            PrefsUtils.remove("adext");
        }
        // The clipboard check is posted to the decor view. It therefore runs later on the main
        // thread, after this method returns, rather than inline with the steps above.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                String text = AppUtils.readClipboard(MainActivity.this);
                // Only clipboard text that starts with this link prefix is parsed; any other
                // clipboard content is left alone.
                if (!TextUtils.isEmpty(text) && text.startsWith("https://app.onelink" +
                        ".example")) {
                    try {
                        // The attribution payload is the raw parameter map, still URL-encoded;
                        // only deep_link_value is decoded, for routing. For example,
                        // deep_link_value=a%2Fb is reported as a%2Fb and opened as a/b.
                        Map<String, String> map = AppUtils.getUrlParams(text);
                        String deep_link_value = map.get("deep_link_value");
                        if (!TextUtils.isEmpty(deep_link_value)) {
                            String decode = URLDecoder.decode(deep_link_value, "UTF-8");
                            Map<String, String> map2 = new HashMap<>();
                            map2.put("path", "clip_board");
                            map2.put("value", new Gson().toJson(map));
                            trackEvent(EventKeys.EVENT_ATTRIBUTION, new Gson().toJson(map2));
                            presenter.updateAdExt(new Gson().toJson(map));
                            if (!MyApplication.getInstance().isSkip) {
                                Router.open(MainActivity.this, decode, EventKeys.DEEP_LINK);
                                MyApplication.getInstance().isSkip = true;
                            }
                            // The clipboard is cleared only when a deep_link_value was found. A
                            // matching link without one stays on the clipboard and is parsed again
                            // on the next call.
                            AppUtils.clearClipboard(MainActivity.this);
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    // 跳转通知设置页
    private void openNotificationSettings() {
        // Both attempts start for result with code 22222, so onActivityResult can re-check the
        // notification state on return. The first intent targets the app's notification page. It
        // carries the package and uid under both the platform extra and the "app_package" and
        // "app_uid" keys. If starting it throws, the app details page is opened instead.
        NotificationPermissionDialog.show(this, new NotificationPermissionDialog.OpenSettingsListener() {
            @Override
            public void onOpenSettings() {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, mContext.getPackageName());
                    intent.putExtra("app_package", mContext.getPackageName());
                    intent.putExtra("app_uid", mContext.getApplicationInfo().uid);
                    startActivityForResult(intent, 22222);
                } catch (Exception e) {
                    e.printStackTrace();
                    // 兜底跳应用详情
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
                    startActivityForResult(intent, 22222);
                }
            }
        });
    }


    /**
     * A "url" extra is routed first if present, and then the "select" extra picks the tab. For
     * "collect", the "type" extra is passed along as the sub-tab. A missing "select" shows home,
     * and an unknown value leaves the current tab as it is.
     */
    private void switchTabFromIntent(Intent intent) {
        String url = intent.getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            Router.open(this, url);
        }
        String tab = intent.getStringExtra("select");
        if (TextUtils.isEmpty(tab)) {
            showHomeTab();
            return;
        }
        // Video, collect and mine require a login. For a logged-out user, those cases leave the
        // current tab unchanged.
        switch (tab) {
            case "home":
                showHomeTab();
                break;
            case "video":
                showVideoTab();
                break;
            case "collect":
                showCollectTab(intent.getStringExtra("type"));
                break;
            case "mine":
                showMineTab();
                break;
            case "task":
                showTaskTab();
                break;
        }
    }

    /**
     * The query is split on '&', and each pair on '=', keeping the first two pieces; values are
     * not URL-decoded. For example, "utm_source=x&deep_link_value=a%2Fb&flag" gives {utm_source=x,
     * deep_link_value=a%2Fb, flag=""}. A repeated key keeps its last value, and an empty string
     * yields one entry with an empty key and an empty value.
     */
    public static Map<String, String> parseQuery(String query) {
        Map<String, String> map = new HashMap<>();
        String[] params = query.split("&");
        for (String param : params) {
            String[] keyValue = param.split("=");
            if (keyValue.length > 1) {
                map.put(keyValue[0], keyValue[1]);
            } else {
                map.put(keyValue[0], "");
            }
        }
        return map;
    }


    private void initTuid(String thirdJson) {
        tuid = PrefsUtils.getStringOr("tuid", "");
        if (TextUtils.isEmpty(tuid) || TextUtils.equals("00000000-0000-0000-0000-000000000000", tuid)) {
            // AdvertisingIdClient.getAdvertisingIdInfo blocks and must not be called on the main
            // thread, so it runs in doInBackground. onPostExecute comes back to the main thread to
            // reach the presenter. Any exception returns null, which falls through to the
            // device-ID path.
            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... voids) {
                    try {
                        AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext());
                        return adInfo.getId();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                }

                @Override
                protected void onPostExecute(String gaid) {
                    LogUtils.logWarn("tuid:" + gaid);
                    if (TextUtils.isEmpty(gaid) || TextUtils.equals("00000000-0000-0000-0000-000000000000", gaid)) {
                        tuid = AppUtils.getDeviceId(MainActivity.this);
                        if (TextUtils.isEmpty(tuid)) {
                            tuid = "oneshort://" + UUID.randomUUID().toString();
                        }
                    } else {
                        tuid = gaid;
                    }
                    MyApplication.getInstance().saveTuid(tuid);
                    presenter.loginByTuid(tuid, thirdJson);
                }
            }.execute();
        } else {
            presenter.loginByTuid(tuid, thirdJson);
        }
    }


    /**
     * Only the first purchase in the list is examined, and only when its state is PURCHASED;
     * pending and other states are ignored. Response code 0 is BillingResponseCode.OK. An
     * unacknowledged purchase is acknowledged first and goes to handlePurchase only if that
     * succeeds. An acknowledged purchase goes to handlePurchase at once, and the user info is then
     * reloaded.
     */
    private void checkSubscriptions() {
        MyApplication.getInstance().getBillingClient().queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType("subs").build(),
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> purchases) {
                        if (billingResult.getResponseCode() == 0 && purchases != null && !purchases.isEmpty()) {
                            Purchase purchase = purchases.get(0);
                            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                if (!purchase.isAcknowledged()) {
                                    LogUtils.logWarn("！isAcknowledged");
                                    AcknowledgePurchaseParams acknowledgePurchaseParams =
                                            AcknowledgePurchaseParams.newBuilder()
                                                    .setPurchaseToken(purchase.getPurchaseToken())
                                                    .build();
                                    MyApplication.getInstance().getBillingClient().acknowledgePurchase(acknowledgePurchaseParams,
                                            new AcknowledgePurchaseResponseListener() {
                                                @Override
                                                public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                                                    if (billingResult.getResponseCode() == 0) {
                                                        // 补单成功
                                                        handlePurchase(purchase);
                                                    }
                                                }
                                            });
                                } else {
                                    LogUtils.logWarn("isAcknowledged");
                                    handlePurchase(purchase);
                                    presenter.loadUserInfo();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * This runs only for a logged-in user. An existing fragment receives selectTab(select) even
     * when it is already shown, so a "collect" intent can change the sub-tab without a switch. A
     * new fragment receives select through newInstance instead. On a real switch, the page view is
     * logged. Collect then gets white text and the collect2 icon, while the other tabs get
     * white_50 text and their "1" icons.
     */
    private void showCollectTab(String select) {
        if (MyApplication.isLogin()) {
            if (collectFragment == null) {
                collectFragment = MyListFragment.newInstance(select);
            } else {
                collectFragment.selectTab(select);
            }
            if (currentFragment != collectFragment) {
                Map<String, String> map = new HashMap<>();
                map.put("path", EventKeys.PAGE_COLLECT);
                trackEvent(EventKeys.EVENT_PAGE_VIEW, new Gson().toJson(map));
                switchFragment(currentFragment, collectFragment, "collect");
                currentFragment = collectFragment;
                collectText.setTextColor(getResources().getColor(R.color.white));
                homeText.setTextColor(getResources().getColor(R.color.white_50));
                videoText.setTextColor(getResources().getColor(R.color.white_50));
                mineText.setTextColor(getResources().getColor(R.color.white_50));
                collectText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.collect2, 0, 0);
                homeText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.home1, 0, 0);
                videoText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.video1, 0, 0);
                mineText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.mine1, 0, 0);
                taskText.setTextColor(getResources().getColor(R.color.white_50));
                taskText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.task1, 0, 0);
            }
        }
    }

    /**
     * Unlike collect, mine and video, this tab needs no login. AppUtils.setLightStatusBar(this,
     * false) runs on every call, even when home is already shown. The switch, page-view log and
     * bar styling run only when the tab changes.
     */
    private void showHomeTab() {
        AppUtils.setLightStatusBar(this, false);
        if (homeFragment == null) {
            homeFragment = new NewHomeFragment();
        }
        if (currentFragment != homeFragment) {
            Map<String, String> map = new HashMap<>();
            map.put("path", EventKeys.PAGE_HOME);
            trackEvent(EventKeys.EVENT_PAGE_VIEW, new Gson().toJson(map));
            switchFragment(currentFragment, homeFragment, "home");
            currentFragment = homeFragment;
            homeText.setTextColor(getResources().getColor(R.color.white));
            collectText.setTextColor(getResources().getColor(R.color.white_50));
            videoText.setTextColor(getResources().getColor(R.color.white_50));
            mineText.setTextColor(getResources().getColor(R.color.white_50));
            homeText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.home2, 0, 0);
            collectText.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.collect1,0,0);
            videoText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.video1, 0, 0);
            mineText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.mine1, 0, 0);
            taskText.setTextColor(getResources().getColor(R.color.white_50));
            taskText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.task1, 0, 0);
        }
    }


    /**
     * This tab needs a login, like video and collect. On a switch it hides taskCoinText, as
     * showTaskTab also does.
     */
    private void showMineTab() {
        if (MyApplication.isLogin()) {
            if (mineFragment == null) {
                mineFragment = new MineFragment();
            }
            if (currentFragment != mineFragment) {
                Map<String, String> map = new HashMap<>();
                map.put("path", EventKeys.PAGE_MINE);
                trackEvent(EventKeys.EVENT_PAGE_VIEW, new Gson().toJson(map));
                switchFragment(currentFragment, mineFragment, "mine");
                currentFragment = mineFragment;
                homeText.setTextColor(getResources().getColor(R.color.white_50));
                collectText.setTextColor(getResources().getColor(R.color.white_50));
                videoText.setTextColor(getResources().getColor(R.color.white_50));
                mineText.setTextColor(getResources().getColor(R.color.white));
                homeText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.home1, 0, 0);
                collectText.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.collect1,0,0);
                videoText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.video1, 0, 0);
                mineText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.mine2, 0, 0);
                taskText.setTextColor(getResources().getColor(R.color.white_50));
                taskText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.task1, 0, 0);
                taskCoinText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * This tab needs no login. On a switch it hides taskCoinText, which is the label that
     * showConfig hands to loadTaskConfig.
     */
    private void showTaskTab() {
        if (taskFragment == null) {
            taskFragment = new TaskFragment();
        }
        if (currentFragment != taskFragment) {
            Map<String, String> map = new HashMap<>();
            map.put("path", EventKeys.PAGE_TASK);
            trackEvent(EventKeys.EVENT_PAGE_VIEW, new Gson().toJson(map));
            switchFragment(currentFragment, taskFragment, "task");
            currentFragment = taskFragment;
            homeText.setTextColor(getResources().getColor(R.color.white_50));
            collectText.setTextColor(getResources().getColor(R.color.white_50));
            videoText.setTextColor(getResources().getColor(R.color.white_50));
            mineText.setTextColor(getResources().getColor(R.color.white_50));
            homeText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.home1, 0, 0);
            collectText.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.collect1,0,0);
            videoText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.video1, 0, 0);
            mineText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.mine1, 0, 0);
            taskText.setTextColor(getResources().getColor(R.color.white));
            taskText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.task2, 0, 0);
            taskCoinText.setVisibility(View.GONE);
        }
    }

    /**
     * This tab needs a login. Unlike mine and task, it leaves taskCoinText as it is.
     */
    private void showVideoTab() {
        if (MyApplication.isLogin()) {
            if (videoFragment == null) {
                videoFragment = new VideoFragment();
            }
            if (currentFragment != videoFragment) {
                Map<String, String> map = new HashMap<>();
                map.put("path", EventKeys.PAGE_VIDEO);
                trackEvent(EventKeys.EVENT_PAGE_VIEW, new Gson().toJson(map));
                switchFragment(currentFragment, videoFragment, "video");
                currentFragment = videoFragment;
                homeText.setTextColor(getResources().getColor(R.color.white_50));
                collectText.setTextColor(getResources().getColor(R.color.white_50));
                videoText.setTextColor(getResources().getColor(R.color.white));
                mineText.setTextColor(getResources().getColor(R.color.white_50));
                homeText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.home1, 0, 0);
                collectText.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.collect1,0,0);
                videoText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.video2, 0, 0);
                mineText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.mine1, 0, 0);
                taskText.setTextColor(getResources().getColor(R.color.white_50));
                taskText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.task1, 0, 0);
            }
        }
    }


    /**
     * The welcome page view is logged, and then the dialog decides what follows. Disagree closes
     * the activity. Agree calls setInAppAlready and continues to the same notification-permission
     * request that a returning user gets straight from initViewsAndEvents.
     */
    private void showConsentDialog() {
        Map<String, String> map = new HashMap<>();
        map.put("path", EventKeys.PAGE_WELCOME);
        trackEvent(EventKeys.EVENT_PAGE_VIEW, new Gson().toJson(map));
        WelcomeDialog.show(this, new WelcomeDialog.WelcomeListener() {
            @Override
            public void onDisagree() {
                Map<String, String> map = new HashMap<>();
                map.put("path", EventKeys.PAGE_WELCOME);
                trackEventWithExtra(EventKeys.EVENT_CLICK, EventKeys.ACTION_DISAGREE, new Gson().toJson(map));
                finish();
            }

            @Override
            public void onAgree() {
                Map<String, String> map = new HashMap<>();
                map.put("path", EventKeys.PAGE_WELCOME);
                trackEventWithExtra(EventKeys.EVENT_CLICK, EventKeys.ACTION_AGREE, new Gson().toJson(map));
                MyApplication.setInAppAlready();
                requestNotificationPermission();
            }
        });
    }

    /**
     * Started from showConfig, onNewIntent and the "onResume" bus event. cancelInterval is called
     * before each start. With the 0L and 60_000L arguments, presenter.sendHeartbeat is expected at
     * once and then once a minute.
     */
    private void startHeartbeat() {
        IntervalTimer.cancelInterval();
        IntervalTimer.startInterval(0L, 60_000L, new IntervalTimer.TickListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                presenter.sendHeartbeat();
            }
        });
    }

    /**
     * On an OK response, the referrer query is parsed with parseQuery, reported, and sent to
     * updateAdExt. Its decoded deep_link_value is routed unless isSkip is already set. Any other
     * response code does nothing, and the client stays held until onDestroy.
     */
    private void startInstallReferrer() {
        referrerClient = InstallReferrerClient.newBuilder(this).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    try {
                        // 获取 Referrer 数据
                        ReferrerDetails response = referrerClient.getInstallReferrer();
                        // 核心参数（utm_source/campaign 等）
                        String installReferrer = response.getInstallReferrer();
                        // 点击 Referrer 链接的时间戳（秒）
                        long referrerClickTimestampSeconds = response.getReferrerClickTimestampSeconds();
                        // 安装时间戳（秒）
                        long installBeginTimestampSeconds = response.getInstallBeginTimestampSeconds();
                        // 即时体验专属参数
                        boolean googlePlayInstantParam = response.getGooglePlayInstantParam();

                        // The map is reported and stored still URL-encoded; only deep_link_value
                        // is decoded, just before routing.
                        Map<String, String> map = parseQuery(installReferrer);
                        Map<String, String> map2 = new HashMap<>();
                        map2.put("path", "google_install_referrer");
                        map2.put("value", new Gson().toJson(map));
                        trackEvent(EventKeys.EVENT_ATTRIBUTION, new Gson().toJson(map2));
                        presenter.updateAdExt(new Gson().toJson(map));
                        String deep_link_value = map.get("deep_link_value");
                        if (!TextUtils.isEmpty(deep_link_value) && !MyApplication.getInstance().isSkip) {
                            try {
                                String decode = URLDecoder.decode(deep_link_value, "UTF-8");
                                Router.open(MainActivity.this, decode, EventKeys.DEEP_LINK);
                                MyApplication.getInstance().isSkip = true;
                                AppUtils.clearClipboard(MainActivity.this);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                        // Clearing the field stops the disconnect callback from reconnecting. It
                        // also keeps onDestroy from ending the connection a second time.
                        if (referrerClient != null) {
                            referrerClient.endConnection();
                            referrerClient = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                // 服务断开时重连
                if (referrerClient != null) {
                    // The same listener is passed again, so a successful reconnect reruns the OK
                    // path above.
                    referrerClient.startConnection(this);
                }
            }
        });
    }

    /**
     * The first call, with from as null, replaces the content frame without a tag. Later calls
     * hide the old fragment. They then either add the new one under its tag or, when it is already
     * added, show it. Before adding, any fragment already registered under that tag, such as one
     * restored by the system, is removed, so one instance per tag sits in the frame. commit
     * schedules the transaction rather than running it at once.
     */
    private void switchFragment(Fragment from, Fragment to, String tag) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (from == null) {
            transaction.replace(R.id.content_frame, to).commit();
        } else {
            if (!to.isAdded()) {
                Fragment existing = fm.findFragmentByTag(tag);
                if (null != existing) {
                    transaction.remove(existing);
                }
                transaction.hide(from).add(R.id.content_frame, to, tag).commit();
            } else {
                transaction.hide(from).show(to).commit();
            }
        }
    }

    /**
     * Null or empty lists are ignored; get(0) below needs at least one entry. Entries starting
     * with "in_app_purchase" are skipped. An order is reported only when getOrderId() differs from
     * MyApplication.getOrderId(); a match just logs.
     */
    private void handlePurchase(Purchase purchase) {
        if (purchase != null) {
            if (purchase.getProducts().isEmpty()) {
                return;
            }
            if (!purchase.getProducts().get(0).startsWith("in_app_purchase")) {
                // A matching order ID only logs. Any other ID, including a null one when nothing
                // is stored, goes to reportOrder.
                if (TextUtils.equals(purchase.getOrderId(), MyApplication.getOrderId())) {
                    LogUtils.logWarn("111111buy_success");
                } else {
                    LogUtils.logWarn("111111" + purchase.getOrderId());
                    presenter.reportOrder(purchase.getOrderId());
                }
            }
        }
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this, apiHelper);
    }

    /**
     * The FCM token is fetched and stored under "device". It is uploaded only when it differs from
     * the token in the "FCM" pref JSON, which defaults to "{}". The open-push report and the
     * subscription to the "oneshort_global" topic are sent alongside the fetch; neither waits for
     * the token. A failed fetch only logs and returns.
     */
    public void registerPush() {
        if (tokenTask == null) {
            presenter.reportPushOpened("open_push");
            tokenTask = FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(@NonNull Task<String> task) {
                            if (!task.isSuccessful()) {
                                LogUtils.logWarn("Fetching FCM registration token failed "
                                        + task.getException());
                                return;
                            }
                            String token = task.getResult();
                            PrefsUtils.putString("device", token);
                            LogUtils.logWarn("token:" + token);
                            //如果FCM token发生变化就上传
                            FCMBean fcmBean = JsonUtils.fromJson(PrefsUtils.getStringOr("FCM", "{}"),
                                    FCMBean.class);
                            if (!TextUtils.equals(token, fcmBean.getToken())) {
                                presenter.uploadFcmToken(token);
                            }
                        }
                    });
            FirebaseMessaging.getInstance().subscribeToTopic("oneshort_global")
                    .addOnCompleteListener(task -> {
                        String msg = !task.isSuccessful() ? "Subscribe failed" : "Subscribed";
                        LogUtils.logWarn(msg);
                    });
        }
    }

    /**
     * This enables the edit bar's remove button. hideEditMode disables it again.
     */
    public void setRemoveEnabled(boolean enabled) {
        removeText.setEnabled(enabled);
    }

    /**
     * count is shown as given in the center title. Nothing happens when edit mode is already on or
     * when any of the three views is missing, so the slide-in animations play once per entry.
     */
    public void showEditMode(String count) {
        if (topLayout != null && bottomEditLayout != null && centerText != null
                && !editMode) {
            centerText.setText(count);
            editMode = true;
            topLayout.setVisibility(View.VISIBLE);
            bottomEditLayout.setVisibility(View.VISIBLE);
            Animation inAnim = AnimationUtils.loadAnimation(this, R.anim.anim_top_in);
            Animation bottomAnim = AnimationUtils.loadAnimation(this, R.anim.anim_bottom_in);
            topLayout.startAnimation(inAnim);
            bottomEditLayout.startAnimation(bottomAnim);
        }
    }

    /**
     * collectFragment.onVisibleChanged(false) runs on every call, even outside edit mode. The bars
     * are hidden without animation. Remove is disabled, so the next entry starts with it off until
     * setRemoveEnabled turns it on.
     */
    public void hideEditMode() {
        if (collectFragment != null) {
            collectFragment.onVisibleChanged(false);
        }
        if (topLayout != null && bottomEditLayout != null && editMode) {
            editMode = false;
            topLayout.setVisibility(View.GONE);
            bottomEditLayout.setVisibility(View.GONE);
            if (removeText != null) {
                removeText.setEnabled(false);
            }
        }
    }


    /**
     * This presenter callback restarts the heartbeat on every call. Launch data and the install
     * referrer are read only when userData is true. When the config enables the task switch and
     * the "show_task_time" pref differs from today's key, loadTaskConfig receives the coin label
     * and that key. This method does not write the pref.
     */
    @Override
    public void showConfig(ConfBean bean, boolean userData) {
        startHeartbeat();
        if (userData) {
            handleLaunchData();
            startInstallReferrer();
        }
        if (bean.isAndroid_task_switch()) {
            String show_task_time = PrefsUtils.getString("show_task_time");
            String currentDate = TaskTimeUtils.todayKey();
            if (!TextUtils.equals(show_task_time, currentDate)) {
                presenter.loadTaskConfig(taskCoinText, currentDate);
            }
        }
    }


    @Override
    protected int getContentViewID() {
        return R.layout.ac_main;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // One subscription handles every key, with each if checked in turn, so a bean runs only
        // the branch for its key. Values are cast by key: "report_latest_play_info" carries a
        // ReportBean, and "buy_success" and "buy_coin" carry a Purchase. The subscription is
        // handed to apiHelper's RxManager.
        Subscription subscription =
                RxBus.getDefault().toObserverable(RxBusBean.class)
                        .subscribe(new Action1<RxBusBean>() {
                            @Override
                            public void call(RxBusBean bean) {
                                LogUtils.logInfo("RxBus", bean.getKey());
                                // AD_EXT and DEEP_LINK events that arrive while logged out are
                                // dropped, not queued.
                                if (TextUtils.equals(EventKeys.AD_EXT, bean.getKey())) {
                                    if (MyApplication.isLogin()) {
                                        Map<String, String> map = new HashMap<>();
                                        map.put("path", EventKeys.AD_EXT);
                                        map.put("value", bean.getValue());
                                        trackEvent(EventKeys.EVENT_ATTRIBUTION, new Gson().toJson(map));
                                        presenter.updateAdExt(bean.getValue());
                                    }
                                }
                                if (TextUtils.equals(EventKeys.DEEP_LINK, bean.getKey())) {
                                    if (MyApplication.isLogin()) {
                                        Map<String, String> map = new HashMap<>();
                                        map.put("path", EventKeys.DEEP_LINK);
                                        map.put("value", bean.getValue());
                                        trackEvent(EventKeys.EVENT_ATTRIBUTION, new Gson().toJson(map));
                                        presenter.updateAdExt(bean.getValue());
                                    }
                                }
                                if (TextUtils.equals("onResume", bean.getKey()) && TextUtils.equals(
                                        "heart", bean.getValue())) {
                                    startHeartbeat();
                                }
                                if (TextUtils.equals("report_latest_play_info", bean.getKey())) {
                                    presenter.reportPlayProgress((ReportBean) bean.getValue());
                                }
                                // A session ended by log out, account deletion or a web page starts a new
                                // device login.
                                if (TextUtils.equals(EventKeys.TUID_LOGIN, bean.getKey()) || TextUtils.equals(EventKeys.LOGOUT, bean.getKey())
                                        || TextUtils.equals(EventKeys.ACCOUNT_DELETED, bean.getKey()) || TextUtils.equals(EventKeys.USER_CLEARED, bean.getKey())) {
                                    initTuid("");
                                }
                                if (TextUtils.equals(EventKeys.ACTIVATE, bean.getKey())) {
                                    presenter.activate();
                                }
                                // Here a new random UUID goes straight to loginByTuid. Unlike
                                // initTuid, this branch does not call saveTuid.
                                if (TextUtils.equals("change_tuid", bean.getKey())) {
                                    presenter.loginByTuid(UUID.randomUUID().toString(), "");
                                }
                                if (TextUtils.equals("buy_success", bean.getKey())) {
                                    presenter.loadUserInfo();//获取用户信息
                                    presenter.loadRateConfig();//获取评分配置
                                    Purchase purchase = (Purchase) bean.getValue();
                                    handlePurchase(purchase);
                                    // The current user ID is stored under "buy_success". On a
                                    // later start, initViewsAndEvents loads the rate config only
                                    // when this value matches MyApplication.getUId() and no "star"
                                    // value is cached.
                                    PrefsUtils.putString("buy_success", MyApplication.getUId());
                                }
                                if (TextUtils.equals("buy_coin", bean.getKey())) {
                                    handlePurchase((Purchase) bean.getValue());
                                    PrefsUtils.putString("buy_success", MyApplication.getUId());
                                    presenter.loadRateConfig();//获取评分配置
                                    presenter.loadUserInfo();
                                }
                                if (TextUtils.equals("init_push", bean.getKey())) {
                                    registerPush();
                                }
                                if (TextUtils.equals("onBackPress", bean.getKey())) {
                                    presenter.requestFirstRecharge();
                                }
                            }
                        });
        apiHelper.getRxManager().add(subscription);
        AppUtils.initEventBus(this);
        contentFrame = findViewById(R.id.content_frame);
        bottomLayout = findViewById(R.id.ll_bottom);
        homeLayout = findViewById(R.id.rl_home);
        homeText = findViewById(R.id.tv_home);
        videoLayout = findViewById(R.id.rl_video);
        videoText = findViewById(R.id.tv_video);
        taskLayout = findViewById(R.id.ll_task);
        taskText = findViewById(R.id.tv_task);
        taskCoinText = findViewById(R.id.tv_task_coin);
        collectLayout = findViewById(R.id.rl_collect);
        collectText = findViewById(R.id.tv_collect);
        mineLayout = findViewById(R.id.rl_mine);
        mineText = findViewById(R.id.tv_mine);

        topLayout = findViewById(R.id.rl_top);
        cancelText = findViewById(R.id.tv_cancel);
        centerText = findViewById(R.id.tv_center);
        bottomEditLayout = findViewById(R.id.rl_bottom_edit);
        removeText = findViewById(R.id.tv_remove);
        if (savedInstanceState != null) {
            getSupportFragmentManager().getFragments().clear();
        }
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // On the home tab the callback steps aside for the system's back and then turns
                // itself on again. On any other tab, back first leaves edit mode and then returns
                // to home.
                if (currentFragment instanceof NewHomeFragment) {
                    // The callback must be disabled first. If it stayed enabled, onBackPressed
                    // would dispatch straight back to this same handler.
                    setEnabled(false);
                    getOnBackPressedDispatcher().onBackPressed();
                    setEnabled(true);
                } else {
                    if (editMode) {
                        hideEditMode();
                    } else {
                        showHomeTab();
                    }
                }
            }
        });
        // On each tab, a click posts a "refresh" event with that tab's key when
        // ClickFilter.isFastClick returns true, and then shows the tab. On a tab that is already
        // shown, the show call skips the switch, so a fast repeat tap acts as a refresh request.
        homeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickFilter.isFastClick(MainActivity.this, v)) {
                    RxBus.getDefault().post(new RxBusBean("refresh", "home"));
                }
                showHomeTab();
            }
        });
        taskLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickFilter.isFastClick(MainActivity.this, v)) {
                    RxBus.getDefault().post(new RxBusBean("refresh", "task"));
                }
                showTaskTab();
            }
        });
        videoLayout.setOnClickListener(v -> {
            if (ClickFilter.isFastClick(this, v)) {
                RxBus.getDefault().post(new RxBusBean("refresh", "for_you"));
            }
            showVideoTab();
        });
        collectLayout.setOnClickListener(v -> {
            if (ClickFilter.isFastClick(this, v)) {
                RxBus.getDefault().post(new RxBusBean("refresh", "collect"));
            }
            // An empty sub-tab is passed, which reaches selectTab("") when the collect fragment
            // already exists.
            showCollectTab("");
        });
        mineLayout.setOnClickListener(v -> {
            if (ClickFilter.isFastClick(this, v)) {
                RxBus.getDefault().post(new RxBusBean("refresh", "mine"));
            }
            showMineTab();
        });
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideEditMode();
            }
        });
        // Remove calls collectFragment.initData(). Before the collect tab has been created, the
        // click does nothing.
        removeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //执行删除
                if (collectFragment != null) {
                    collectFragment.initData();
                }
            }
        });
        // For a logged-in user, the user info is loaded and activate is sent. The rate config also
        // loads when "buy_success" matches the current user and FileCache has no "star" entry. A
        // logged-out user goes through the device login in initTuid instead.
        if (MyApplication.isLogin()) {
            presenter.loadUserInfo();
            presenter.activate();
            //获取评分配置
            if (TextUtils.equals(PrefsUtils.getString("buy_success"), MyApplication.getUId())
                    && TextUtils.isEmpty(FileCache.forContext(this).readString("star"))) {
                presenter.loadRateConfig();
            }

        } else {
            initTuid("");
        }
        // The tab is chosen before the consent or permission step, so the content frame gets its
        // first fragment during creation.
        switchTabFromIntent(getIntent());
        if (MyApplication.isFirstInApp()) {
            showConsentDialog();
        } else {
            requestNotificationPermission();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 22222 comes only from openNotificationSettings. The result code is ignored, and the
        // notification state is read directly, because the user may have changed it on that
        // screen.
        if (requestCode == 22222) {
            // 检查通知权限是否已开启
            if (NotificationManagerCompat.from(mContext).areNotificationsEnabled()) {
                // 通知权限已开启，注册推送
                registerPush();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // IntervalTimer is used through static calls, so the heartbeat is cancelled here to stop
        // ticks once the activity is gone.
        IntervalTimer.cancelInterval();
        if (referrerClient != null) {
            referrerClient.endConnection();
        }
    }

    /**
     * Only links with the expected prefix, a deep_link_value and a logged-in user are handled.
     * This path neither checks nor sets isSkip, so it opens the link even after launch data
     * already routed one. Afterwards the intent's extras pick the tab, falling back to home, and
     * the heartbeat restarts.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        LogUtils.logWarn("onNewIntent");
        super.onNewIntent(intent);
        if (intent == null) return;
        Uri data = intent.getData();
        if (data != null) {
            LogUtils.logWarn(data.toString());
            if (data.toString().startsWith("https://app.onelink" +
                    ".example")) {
                try {
                    Map<String, String> map = AppUtils.getUrlParams(data.toString());
                    String deep_link_value = map.get("deep_link_value");
                    if (!TextUtils.isEmpty(deep_link_value) && MyApplication.isLogin()) {
                        Map<String, String> map2 = new HashMap<>();
                        map2.put("path", "scheme");
                        map2.put("value", new Gson().toJson(map));
                        trackEvent(EventKeys.EVENT_ATTRIBUTION, new Gson().toJson(map2));
                        presenter.updateAdExt(new Gson().toJson(map));
                        String decode = URLDecoder.decode(deep_link_value, "UTF-8");
                        Router.open(this, decode, EventKeys.DEEP_LINK);
                        AppUtils.clearClipboard(this);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        } else {
            LogUtils.logWarn("no intent");
        }
        switchTabFromIntent(intent);

        startHeartbeat();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs only for a logged-in user. A DISCONNECTED client is reconnected, and
        // subscriptions are checked once setup reports OK. Any other connection state goes
        // straight to checkSubscriptions, and a service disconnect only shows a toast.
        if (MyApplication.isLogin()) {
            if (MyApplication.getInstance().getBillingClient().getConnectionState() ==
                    BillingClient.ConnectionState.DISCONNECTED) {
                MyApplication.getInstance().getBillingClient().startConnection(new BillingClientStateListener() {
                    @Override
                    public void onBillingServiceDisconnected() {
                        ToastUtils.showToast("Try to restart the " +
                                "connection on the " + "next request");
                    }

                    @Override
                    public void onBillingSetupFinished(
                            @NonNull BillingResult billingResult) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            checkSubscriptions();
                        }
                    }
                });
            } else {
                checkSubscriptions();
            }
        }
        // Launch data is re-read after the billing step started, on every resume while logged in.
        // Sources consumed earlier have already been removed, so only new ones are reported.
        if (MyApplication.isLogin()) {
            handleLaunchData();
        }
    }

}
