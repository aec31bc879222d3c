/*
 * Exposes native functions to a WebView page through @JavascriptInterface methods. The page calls
 * each one with a single argument, and the async ones also take a dsbridge CompletionHandler that
 * receives a string result. Payments go from pay_recharge or pay_vip to a check that the app-wide
 * Play Billing client is connected, then a product-details query, then the purchase flow on the
 * host activity. getPrice fills Play-formatted prices into a product list the page supplies and
 * returns it as JSON. Other methods read stored credentials and device info, open system settings,
 * request permissions, post RxBus events or route to other screens. Bridge calls arrive off the
 * main thread, so UI work such as the progress dialog is posted with runOnUiThread.
 */
package app.core;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.core.app.NotificationManagerCompat;

import utils.AppUtils;
import utils.InstallUtils;
import utils.JsonUtils;
import utils.LogUtils;
import utils.PrefsUtils;
import utils.ToastUtils;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.demo.hjj.library.base.RxBusBean;
import com.demo.hjj.library.http.RxBus;
import com.google.common.collect.ImmutableList;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.video.oneshort.MyApplication;
import com.video.oneshort.R;
import com.video.oneshort.common.base.BaseActivity;
import com.video.oneshort.model.AppInfoBean;
import com.video.oneshort.model.PayBean;
import com.video.oneshort.model.TopUpBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import constants.EventKeys;
import presenter.WebViewPresenter;
import wendu.dsbridge.CompletionHandler;

public class WebBridge {
    WebViewPresenter presenter;
    /**
     * Host screen that owns the progress dialog and receives checkCaptcha's result. It is also the
     * context for permissions, the clipboard, settings screens and the billing flow.
     */
    private final BaseActivity activity;

    /**
     * Source tag fixed at construction. getFrom returns it to the page, and startAc prefixes
     * routes with it when it is non-empty.
     */
    private final String from;

    public WebBridge(BaseActivity activity, WebViewPresenter presenter, String from) {
        this.activity = activity;
        this.presenter = presenter;
        this.from = from;
    }

    String[] permissions = new String[]{
            "android.permission.CAMERA",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
    };


    /**
     * Fills Play-formatted prices into the one-time products described by data, a JSON array, and
     * completes handler with the list re-serialized as JSON. Every bean's platform product id is
     * queried as an "inapp" product in one request.
     */
    private void queryInAppPrices(String data, CompletionHandler handler) {
        List<TopUpBean.RechargeBean.ListBean> dateList = JsonUtils.toList(data, TopUpBean.RechargeBean.ListBean[].class);
        // An empty array skips billing entirely and hands back the original string, so "[]"
        // returns "[]".
        if (dateList.isEmpty()) {
            // list为空
            handler.complete(data);
            return;
        }
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        for (TopUpBean.RechargeBean.ListBean bean : dateList) {
            QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product
                    .newBuilder()
                    .setProductId(bean.getPay_platform_product_id())
                    .setProductType("inapp")
                    .build();
            productList.add(product);
        }
        QueryProductDetailsParams params = QueryProductDetailsParams
                .newBuilder()
                .setProductList(productList)
                .build();
        // The listener runs asynchronously, so handler is completed later from the callback, not
        // before this method returns.
        MyApplication.getInstance().getBillingClient().queryProductDetailsAsync(params, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult productDetailsResult) {
                List<ProductDetails> productDetailsList = productDetailsResult.getProductDetailsList();

                // Prices are applied only when the query succeeded (code 0 is OK) and returned
                // exactly one entry per input bean. For example, 3 beans with only 2 details found
                // leaves every bean unpriced, yet the list is still returned below.
                if (billingResult.getResponseCode() == 0 && productDetailsList.size() == dateList.size()) {
                    for (ProductDetails productDetails : productDetailsList) {
                        for (TopUpBean.RechargeBean.ListBean bean : dateList) {
                            // Matching is by id, so several beans that share one product id all
                            // receive the same price.
                            if (productDetails.getProductId().equals(bean.getPay_platform_product_id())) {
                                bean.setFormatted_price(productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice());
                            }
                        }
                    }
                }
                // Reached on success and failure alike, so the page's handler is completed
                // whenever the query responds.
                String result = new Gson().toJson(dateList);
                handler.complete(result);
            }
        });
    }

    /**
     * Subscription counterpart of queryInAppPrices. The beans are plans of one subscription
     * product, and each is priced by matching its platform product id to a base plan id returned
     * for that product.
     */
    private void querySubscribePrices(String data, CompletionHandler handler) {
        List<TopUpBean.SubscribeBean.ListBean> dataList = JsonUtils.toList(data, TopUpBean.SubscribeBean.ListBean[].class);

        if (dataList.isEmpty()) {
            // list为空
            handler.complete(data);
            return;
        }
        // All beans are treated as plans of the same subscription, so one query covers them; a
        // bean carrying a different sub_id is not queried.
        String productId = dataList.get(0).getSub_id(); // 只取第一项的 sub_id
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(
                                ImmutableList.of(
                                        QueryProductDetailsParams.Product.newBuilder()
                                                .setProductId(productId)
                                                .setProductType("subs")
                                                .build()
                                )
                        )
                        .build();

        MyApplication.getInstance().getBillingClient().queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult productDetailsResult) {
                List<ProductDetails> productDetailsList = productDetailsResult.getProductDetailsList();
                // Unlike the in-app path there is no count check, so a bean with no matching base
                // plan keeps whatever formatted price it arrived with.
                if (!productDetailsList.isEmpty() && billingResult.getResponseCode() == 0) {
                    List<ProductDetails.SubscriptionOfferDetails> prices = productDetailsList.get(0).getSubscriptionOfferDetails();
                    // 将查询到的价格放入我们的list 里
                    for (ProductDetails.SubscriptionOfferDetails price : prices) {
                        for (TopUpBean.SubscribeBean.ListBean bean : dataList) {
                            if (bean.getPay_platform_product_id().equals(price.getBasePlanId())) {
                                // The first pricing phase of the matching offer is used. Because
                                // the outer loop walks every offer, a later offer with the same
                                // base plan id overwrites an earlier one's price.
                                bean.setFormatted_price(price.getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice());
                            }
                        }
                    }
                }
                String result = new Gson().toJson(dataList);
                handler.complete(result);
            }
        });

    }

    /**
     * Starts a subscription purchase. It looks up pay.sub_id, picks the offer whose base plan id
     * equals pay's goods_id, and launches Google Play's purchase sheet on the host activity.
     */
    private void launchSubscribeFlow(PayBean pay) {
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(
                                ImmutableList.of(
                                        QueryProductDetailsParams.Product.newBuilder()
                                                .setProductId(pay.sub_id)
                                                .setProductType("subs")
                                                .build()
                                )
                        )
                        .build();
        MyApplication.getInstance().getBillingClient().queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult productDetailsResult) {
                // The dialog shown by pay_vip is hidden as soon as the query answers, whatever the
                // outcome. An empty result or no matching plan therefore ends silently with no
                // purchase sheet.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.hideProgressDialog();
                    }
                });
                List<ProductDetails> productDetailsList = productDetailsResult.getProductDetailsList();
                if (!productDetailsList.isEmpty()) {
                    ProductDetails productDetails = productDetailsList.get(0);
                    // 获取与所选 goods_id 匹配的第一个订阅方案
                    for (ProductDetails.SubscriptionOfferDetails price : productDetails.getSubscriptionOfferDetails()) {
                        if (TextUtils.equals(price.getBasePlanId(), pay.getGoods_id())) {

                            LogUtils.logInfo("aaaaaaaaa", (price.getOfferToken() + "---" + price.getOfferId() + "----" + price.getBasePlanId()));
                            // 设置商品参数
                            ImmutableList productDetailsParamsList = ImmutableList.of(
                                    BillingFlowParams.ProductDetailsParams.newBuilder()
                                            .setProductDetails(productDetails)
                                            .setOfferToken(price.getOfferToken())
                                            .build()
                            );
                            // The account id is the user id with a "prd" prefix, and the profile
                            // id is the order number. Play returns both with the resulting
                            // purchase, which links it to this user and order.
                            String uid = "prd" + MyApplication.getUId();
                            // 构建主对象
                            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                    .setProductDetailsParamsList(productDetailsParamsList)
                                    .setObfuscatedAccountId(uid)
                                    .setObfuscatedProfileId(pay.order_num)
                                    .build();
                            MyApplication.getInstance().getBillingClient().launchBillingFlow(activity, billingFlowParams);
                            // Stops after the first matching offer so only one purchase flow is
                            // launched.
                            break;
                        }
                    }

                }
            }
        });

    }

    /**
     * One-time purchase counterpart of launchSubscribeFlow. It queries pay.goods_id as an "inapp"
     * product and launches the flow for the first result, with no offer token.
     */
    private void launchInAppFlow(PayBean pay) {
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(
                                ImmutableList.of(
                                        QueryProductDetailsParams.Product.newBuilder()
                                                .setProductId(pay.goods_id)
                                                .setProductType("inapp")
                                                .build()
                                )
                        )
                        .build();
        MyApplication.getInstance().getBillingClient().queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult productDetailsResult) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.hideProgressDialog();
                    }
                });
                List<ProductDetails> productDetailsList = productDetailsResult.getProductDetailsList();
                // Logs the billing response before any check; this log is the only trace left when
                // the product list comes back empty.
                LogUtils.logWarn(billingResult.getDebugMessage()+ "__"+ billingResult.getResponseCode()+ "__"+ billingResult.toString());
                if (productDetailsList.isEmpty()) {
                    return;
                }
                ImmutableList productDetailsParamsList = ImmutableList.of(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetailsList.get(0))
                                .build()
                );
                // Uses the same id scheme as launchSubscribeFlow: "prd" plus the user id, and this
                // order's number.
                String uid = "prd" + MyApplication.getUId();

                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(productDetailsParamsList)
                        .setObfuscatedAccountId(uid)
                        .setObfuscatedProfileId(pay.getOrder_num())
                        .build();

                // 打开谷歌支付自己的界面
                MyApplication.getInstance().getBillingClient().launchBillingFlow(activity, billingFlowParams);
            }
        });
    }

    /**
     * Tells native subscribers via RxBus that an invite code was bound. The argument is ignored
     * and the event carries an empty payload.
     */
    @JavascriptInterface
    public void bindInviteCodeSuccess(Object msg) {
        RxBus.getDefault().post(new RxBusBean("bindInviteCodeSuccess", ""));
    }

    @JavascriptInterface
    public void checkCaptcha(Object msg) {
        LogUtils.logWarn("-----------------" + msg.toString());
        Intent intent=new Intent();
        // msg must be a String here. It is passed back to whoever started this activity under the
        // "rend_str" extra with RESULT_OK, and then the host activity finishes.
        intent.putExtra("rend_str", (String) msg);
        activity.setResult(Activity.RESULT_OK,intent);
        activity.finish();
    }

    /**
     * Requests the comma-separated permission names in msg. It completes with "1" when all are
     * granted and "0" on denial; for example, two names joined by a comma request two permissions.
     */
    @JavascriptInterface
    public void checkPermission(Object msg, CompletionHandler handler) {
        String permission = (String) msg;
        String[] strings = permission.split(",");
        XXPermissions.with(activity).permission(strings).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean allGranted) {
                // A partial grant completes nothing here; the page hears back only through the
                // all-granted path or onDenied.
                if (!allGranted) {
                    return;
                }
                handler.complete("1");
            }

            @Override
            public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                handler.complete("0");
                // When the user chose not to be asked again, the system dialog can't reappear, so
                // the app's permission settings screen is opened instead.
                if (doNotAskAgain) {
                    ToastUtils.showToast(activity.getString(R.string.get_permission_failed));
                    XXPermissions.startPermissionActivity(activity, permissions);
                } else {
                    ToastUtils.showToast(activity.getString(R.string.get_permission_failed));
                }
            }
        });
    }

    /**
     * Logs the user out natively. It clears the stored user, broadcasts USER_CLEARED for listening
     * screens, then routes to the main screen.
     */
    @JavascriptInterface
    public void clearUser(Object msg) {
        MyApplication.getInstance().clearUser();
        RxBus.getDefault().post(new RxBusBean(EventKeys.USER_CLEARED, "success"));
        Router.open(activity, "oneshort://main");
    }

    /**
     * Copies msg, which must be a CharSequence, to the system clipboard and confirms with a toast.
     */
    @JavascriptInterface
    public void clipboard(Object msg) {
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", (CharSequence) msg);
        cm.setPrimaryClip(clipData);
        ToastUtils.showToast(activity.getString(R.string.success));
    }

    @JavascriptInterface
    public void finishAc(Object msg) {
        activity.finish();
    }

    /**
     * Returns device and app details to the page as a JSON AppInfoBean, synchronously on the
     * bridge thread.
     */
    @JavascriptInterface
    public String getAppInfo(Object msg) {
        //获取网络状态
        int nativeNetworkState = AppUtils.getNetworkType(activity);
        String net = activity.getString(R.string.net_error);
        // Maps AppUtils' network type to a label; codes outside 0 to 4 keep the net_error text set
        // above.
        switch (nativeNetworkState) {
            case 0:
                net = activity.getString(R.string.net_error);
                break;

            case 1:
                net = "wap";
                break;

            case 2:
                net = "2G";
                break;

            case 3:
                net = "3G";
                break;

            case 4:
                net = "wifi";
                break;
        }
        // The launcher icon is inlined as a PNG data URI so the page can show it without a file
        // URL.
        String base64 = AppUtils.toBase64(AppUtils.loadIcon(activity, R.mipmap.ic_launcher));
        String appIcon = "data:image/png;base64," + base64;
        // This is the stored value, or empty if it was never saved. The language field below comes
        // from the app-wide request headers.
        String oaid = PrefsUtils.getStringOr("oaid", "");
        AppInfoBean appInfoBean = new AppInfoBean(
                Build.MODEL,
                activity.getResources().getString(R.string.app_name),
                appIcon, "331", "3.3.1",
                Build.VERSION.RELEASE,
                Build.BRAND,
                net,
                AppUtils.getDeviceInfo(activity),
                "oneshort",
                "" + Build.VERSION.RELEASE,
                "" + AppUtils.getSystemVersion(),
                "Android",
                MyApplication.getInstance().getHead().get("language"),
                oaid

        );
        return new Gson().toJson(appInfoBean);
    }

    @JavascriptInterface
    public String getFrom(Object msg) {
        return from;
    }

    /**
     * Language part of the JVM default locale, which setAppLocale (API 25 and up) and
     * setResourcesLocale update. For example, a "zh-TW" setting yields "zh".
     */
    @JavascriptInterface
    public String getLanguage(Object msg) {
        return Locale.getDefault().getLanguage();
    }

    /**
     * msg is a JSON object whose "type" selects the query and whose "data" array lists products.
     * Any type other than "subscribe", including a missing one, takes the in-app path. A missing
     * data defaults to "[]", which completes at once with "[]".
     */
    @JavascriptInterface
    public void getPrice(Object msg, CompletionHandler handler) {
        String data = (String) msg;
        // type: 获取价格的类型, subscribe 为订阅
        // data: 商品数组
        String type = JsonUtils.getStringOr(data, "type", "");
        String dataJson = JsonUtils.getStringOr(data, "data", "[]");
        if (TextUtils.equals(type, "subscribe")) {
            querySubscribePrices(dataJson, handler);
        }else{
            // inapp
            queryInAppPrices(dataJson,handler);
        }
    }

    /**
     * Session id from the shared request headers, or an empty string when no headers exist yet.
     */
    @JavascriptInterface
    public String getSessionId(Object msg) {
        if (MyApplication.getInstance().getHead() != null) {
            return MyApplication.getInstance().getHead().get("session-id");
        }
        return "";
    }

    /**
     * Fixed value; the device's status bar is not measured and the argument is ignored.
     */
    @JavascriptInterface
    public int getStatusBarHeight(Object object) {
        return 44;
    }

    /**
     * This and getUserToken read from preferences and return an empty string when nothing is
     * stored.
     */
    @JavascriptInterface
    public String getTuid(Object msg) {
        return PrefsUtils.getStringOr("tuid", "");
    }

    @JavascriptInterface
    public String getUserToken(Object msg) {
        return PrefsUtils.getStringOr("token", "");
    }

    /**
     * Sets a persisted flag to true; nothing in this class clears it.
     */
    @JavascriptInterface
    public void h5Skip(Object msg) {
        PrefsUtils.putBoolean("h5Skip", true);
    }

    @JavascriptInterface
    public void isInstallApk(Object msg, CompletionHandler handler) {
        boolean installed = InstallUtils.isInstalled(activity, (String) msg);
        // The boolean is sent as the string "true" or "false".
        handler.complete("" + installed);
    }

    @JavascriptInterface
    public boolean isOpenNotification(Object msg) {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(activity);
        return notificationManagerCompat.areNotificationsEnabled();
    }

    /**
     * Opens the system notification settings for this app. If that launch throws, for example when
     * no screen handles the action on older Android versions, it falls back to the app's details
     * screen.
     */
    @JavascriptInterface
    public void openNotification(Object msg) {
        //跳转到通知设置页面
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, activity.getApplicationInfo().uid);
            intent.putExtra("app_package", activity.getPackageName());
            intent.putExtra("app_uid", activity.getApplicationInfo().uid);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
        }
    }

    @JavascriptInterface
    public void openSettingDetail(Object msg) {
        Intent intent = new Intent();
        // NEW_TASK lets the settings screen open as its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /**
     * Buys a one-time product described by msg's JSON PayBean. It shows the progress dialog, makes
     * sure the shared billing client is connected, then hands off to launchInAppFlow, which hides
     * the dialog once Play answers.
     */
    @JavascriptInterface
    public void pay_recharge(Object msg) {
        // Posted to the UI thread because bridge calls arrive on a background thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.showProgressDialog();
            }
        });
        String json = (String) msg;
        PayBean pay = JsonUtils.fromJson(json, PayBean.class);
        int result = MyApplication.getInstance().getBillingClient().getConnectionState();
        // State 0 is the billing client's disconnected state. Any other state, including one still
        // connecting, goes straight to the launch.
        if (result == 0) {
            // 没链接
            MyApplication.getInstance().getBillingClient().startConnection(new BillingClientStateListener() {
                // If the service drops, the dialog is hidden and the page gets no result; the next
                // payment call finds state 0 again and reconnects.
                @Override
                public void onBillingServiceDisconnected() {
                    ToastUtils.showToast("Try to restart the connection on the next request");
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.hideProgressDialog();
                        }
                    });
                }

                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    // Only a successful setup launches the flow; any other code hides the dialog
                    // and shows that code in a toast.
                    if (billingResult.getResponseCode() == 0) {
                        launchInAppFlow(pay);
                    } else {
                        activity.runOnUiThread(activity::hideProgressDialog);
                        ToastUtils.showToast("Payment is not available now (" + billingResult.getResponseCode() + ")");
                    }
                }
            });
        } else {
            launchInAppFlow(pay);
        }
    }

    /**
     * Subscription counterpart of pay_recharge, with the same dialog and connection handling,
     * ending in launchSubscribeFlow.
     */
    @JavascriptInterface
    public void pay_vip(Object msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.showProgressDialog();
            }
        });

        String json = (String) msg;
        PayBean pay = JsonUtils.fromJson(json, PayBean.class);
        int result = MyApplication.getInstance().getBillingClient().getConnectionState();
        if (result == 0) {
            // 没链接
            MyApplication.getInstance().getBillingClient().startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingServiceDisconnected() {
                    ToastUtils.showToast("Try to restart the connection on the next request");
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.hideProgressDialog();
                        }
                    });
                }

                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult.getResponseCode() == 0) {
                        launchSubscribeFlow(pay);
                    } else {
                        activity.runOnUiThread(activity::hideProgressDialog);
                        ToastUtils.showToast("Payment is not available now (" + billingResult.getResponseCode() + ")");
                    }
                }
            });
        } else {
            launchSubscribeFlow(pay);
        }

    }

    /**
     * Routes to the screen named by msg. The source is tagged as from + "/web" when from is set
     * (for example "home/web"), or as plain "web" otherwise.
     */
    @JavascriptInterface
    public void startAc(Object msg) {
        if (!TextUtils.isEmpty(from)){
            Router.open(activity, (String) msg, from+"/web");
        }else{
            Router.open(activity, (String) msg, "web");
        }
    }

    /**
     * Broadcasts to native RxBus subscribers that the user's collection changed; msg is ignored.
     */
    @JavascriptInterface
    public void updateUserCollection(Object msg) {
        RxBus.getDefault().post(new RxBusBean("updateUserCollection", ""));
    }

}
