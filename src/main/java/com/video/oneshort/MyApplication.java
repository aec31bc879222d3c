/*
 * On start it restores the session from prefs: the language gets a default and is applied to the
 * locale and the request headers, a stored token goes into the headers, and the cached config is
 * parsed. The header map is the shared request state; setNewToken and clearUser keep its token in
 * step with the "token" pref. The user's fields live in prefs behind static getters and setters,
 * so any screen can read them without an instance. The billing client is built lazily, and its
 * purchase updates are posted on the RxBus.
 */
package com.video.oneshort;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.config.CaocConfig;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.bytedance.sdk.shortplay.api.ShortPlay;
import com.demo.hjj.library.base.BaseApplication;
import com.demo.hjj.library.base.RxBusBean;
import com.demo.hjj.library.http.RxBus;
import com.video.oneshort.activity.MyErrorActivity;
import com.video.oneshort.model.ConfBean;
import com.video.oneshort.model.TopUpBean;
import com.video.oneshort.activity.SplashActivity;
import com.video.oneshort.model.UserBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.LocaleUtils;
import utils.JsonUtils;
import utils.PrefsUtils;

/**
 * The application: session state of the logged-in user (kept in prefs), the request headers, the
 * app config, the billing client whose purchase updates go out on the bus, and the app language.
 */
public class MyApplication extends BaseApplication {

    /**
     * These static fields are shared by screens in memory only, so they start over at their
     * initial values whenever the process restarts.
     */
    public static TopUpBean.RechargeBean.ListBean FirstRechargeBean;
    public static String order_num;
    public static TopUpBean mBean;
    public static boolean SHOW_AD = true;
    public static ShortPlay currentShortPlay;
    public static int today_coin;

    /**
     * Set in onCreate, so getInstance returns null before the application has been created.
     */
    private static MyApplication instance;

    public String pendingDeepLink;
    public boolean isSkip;

    /**
     * getHead hands out this map itself, not a copy, so later token changes reach every holder;
     * "language" is always present, while "token" is present only while logged in.
     */
    private final Map<String, String> head = new HashMap<>();
    private ConfBean conf;
    private BillingClient billingClient;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // A crash shows the crash screen, whose button restarts the app from the launcher.
        CaocConfig.Builder.create().errorActivity(MyErrorActivity.class).restartActivity(SplashActivity.class).apply();
        CustomActivityOnCrash.install(this);
        // The default language is written once, so every reader of the pref finds one.
        if (TextUtils.isEmpty(PrefsUtils.getString("language"))) {
            PrefsUtils.putString("language", getLanguage());
        }
        // After the default was written just above, getLanguage returns the stored choice or
        // "en-US".
        LocaleUtils.setAppLocale(this, getLanguage());
        head.put("language", getLanguage());
        String token = PrefsUtils.getString("token");
        // A logged-out start adds no token key at all, rather than an empty one.
        if (!TextUtils.isEmpty(token)) {
            head.put("token", token);
        }
        // This can be null; getConf replaces a null with an empty ConfBean.
        conf = JsonUtils.fromJson(PrefsUtils.getString("conf"), ConfBean.class);
        // Coming back from the background (no activity started) posts "onResume"/"heart": the
        // main screen restarts its heartbeat and the top-up screens reload.
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // This counter is separate from BaseApplication's: it counts started activities.
            private int started;
            // wasInBack stays false until the count first drops to zero, so the very first start
            // at launch posts nothing.
            private boolean wasInBack;

            @Override
            public void onActivityStarted(Activity activity) {
                // The test reads the count before the increment. At launch: 0 and not back, so
                // nothing is posted. After Home: the stop brings it to 0 and sets wasInBack. On
                // return: 0 and back, so the event is posted. Moving between screens never reaches
                // 0, because the new activity starts before the old one stops.
                if (started++ == 0 && wasInBack) {
                    RxBus.getDefault().post(new RxBusBean("onResume", "heart"));
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (--started == 0) {
                    // wasInBack is never reset, so every later return from the background posts
                    // again.
                    wasInBack = true;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * The app language, "en-US" until one is chosen.
     */
    public static String getLanguage() {
        return PrefsUtils.getStringOr("language", "en-US");
    }

    public Map<String, String> getHead() {
        return head;
    }

    public ConfBean getConf() {
        // Lazily replaces a missing config with an empty one, so callers never get null.
        if (conf == null) {
            conf = new ConfBean();
        }
        return conf;
    }

    public void setConf(ConfBean conf) {
        // Changes the in-memory config only; the "conf" pref read at start-up is not written here.
        this.conf = conf;
    }

    public BillingClient getBillingClient() {
        // Builds the client once and reuses it. It does not start the connection, so callers must
        // connect before they query or buy.
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(this)
                    .setListener(new PurchasesUpdatedListener() {
                        @Override
                        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                            // A result that is not OK, such as a cancelled purchase, or a null
                            // list posts nothing.
                            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
                                return;
                            }
                            for (Purchase purchase : purchases) {
                                // Purchases in any other state, such as pending ones, are skipped
                                // and post nothing.
                                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                    // A subscription renews itself; a coin pack does not.
                                    RxBus.getDefault().post(new RxBusBean(purchase.isAutoRenewing() ? "buy_success" : "buy_coin", purchase));
                                }
                            }
                        }
                    })
                    .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                    .build();
        }
        return billingClient;
    }

    public static boolean isLogin() {
        // Logged in means only that a non-empty token is stored.
        return !TextUtils.isEmpty(PrefsUtils.getString("token"));
    }

    public void setNewToken(UserBean userBean) {
        // Prefs and header are updated together, so the next request carries the new token without
        // a restart.
        PrefsUtils.putString("token", userBean.getToken());
        head.put("token", userBean.getToken());
    }

    public void saveTuid(String tuid) {
        PrefsUtils.putString("tuid", tuid);
    }

    public static void saveUser(UserBean.UserInfoBean user) {
        // A null user leaves all stored fields as they were.
        if (user == null) {
            return;
        }
        PrefsUtils.putString("uid", user.getId());
        PrefsUtils.putString("user", JsonUtils.createGson().toJson(user));
        saveCoin(user.getCoins());
        saveBonus(user.getBonus());
        PrefsUtils.putString("invite_code", user.getInvite_code());
        PrefsUtils.putString("vip_style", user.getVip_style());
        // With no VIP info an empty string is stored, which getVipInfo reads back as null.
        PrefsUtils.putString("vip", user.getVip_info() == null ? "" : JsonUtils.createGson().toJson(user.getVip_info()));
        // Names and photos from a sign-in on the device are kept when the server has none.
        if (!TextUtils.isEmpty(user.getNickname())) {
            saveNickname(user.getNickname());
        }
        if (!TextUtils.isEmpty(user.getAvatar_url())) {
            saveHead(user.getAvatar_url());
        }
    }

    public void clearUser() {
        // Only the session keys are cleared; "language", "tuid", "order_id", "first_in_app" and
        // "conf" survive a logout.
        for (String key : new String[]{"token", "uid", "user", "coin", "bonus", "invite_code", "vip_style", "vip", "nickname", "head_img"}) {
            PrefsUtils.remove(key);
        }
        head.remove("token");
    }

    public static String getUId() {
        return PrefsUtils.getStringOr("uid", "");
    }

    public static int getCoin() {
        // Zero when no coin count has been saved.
        return PrefsUtils.getIntOr("coin", 0);
    }

    public static void saveCoin(int coin) {
        PrefsUtils.putInt("coin", coin);
    }

    public static int getBonus() {
        return PrefsUtils.getIntOr("bonus", 0);
    }

    public static void saveBonus(int bonus) {
        PrefsUtils.putInt("bonus", bonus);
    }

    public static String getNickname() {
        return PrefsUtils.getStringOr("nickname", "");
    }

    public static void saveNickname(String nickname) {
        PrefsUtils.putString("nickname", nickname);
    }

    public static String getHeadImg() {
        return PrefsUtils.getStringOr("head_img", "");
    }

    public static void saveHead(String headImg) {
        PrefsUtils.putString("head_img", headImg);
    }

    public static String getInviteCode() {
        return PrefsUtils.getStringOr("invite_code", "");
    }

    public static String getOrderId() {
        return PrefsUtils.getStringOr("order_id", "");
    }

    public static void saveOrderId(String orderId) {
        PrefsUtils.putString("order_id", orderId);
    }

    /**
     * The VIP membership of the user, null when there is none.
     */
    public static UserBean.UserInfoBean.VipInfoBean getVipInfo() {
        String vip = PrefsUtils.getString("vip");
        // An empty or missing pref gives null without parsing.
        return TextUtils.isEmpty(vip) ? null : (UserBean.UserInfoBean.VipInfoBean) JsonUtils.fromJson(vip, UserBean.UserInfoBean.VipInfoBean.class);
    }

    /**
     * VIP while the membership has not expired (expiry_time in Unix seconds).
     */
    public static boolean isVip() {
        UserBean.UserInfoBean.VipInfoBean vipInfo = getVipInfo();
        // Milliseconds are cut to whole seconds before comparing. With expiry_time 100: at 99500
        // ms the check gives 99, so the user is VIP; at 100000 ms it gives 100, which is not
        // greater, so not VIP.
        return vipInfo != null && vipInfo.getExpiry_time() > System.currentTimeMillis() / 1000;
    }

    /**
     * The subscription style in which a subscription makes every drama free.
     */
    public static boolean isFreeStyle() {
        // TextUtils.equals treats a missing pref as unequal, so this gives false until a style is
        // saved.
        return TextUtils.equals("free", PrefsUtils.getString("vip_style"));
    }

    /**
     * A VIP of the free style: plays every episode without unlocking.
     */
    public static boolean isFreeVip() {
        return isVip() && isFreeStyle();
    }

    public static boolean isFirstInApp() {
        // True until setInAppAlready writes false; clearUser leaves this flag in place.
        return PrefsUtils.getBoolean("first_in_app", true);
    }

    public static void setInAppAlready() {
        PrefsUtils.putBoolean("first_in_app", false);
    }
}
