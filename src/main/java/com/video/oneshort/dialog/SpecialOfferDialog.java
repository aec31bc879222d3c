/*
 * Shows a full-width special offer for the recharge item held in MyApplication.FirstRechargeBean,
 * with its coin and bonus figures, a countdown and a store price, and sells it through Google Play
 * Billing. initViewsAndEvents binds the views, registers a countdown task under the key "dialog"
 * and calls queryProductPrice. queryProductPrice connects the shared BillingClient if it is
 * disconnected, then fills both price views from the store's formatted price or from the item's
 * own price. Tapping buy reports an event and calls placeOrder, which creates a server order,
 * keeps its order_num in MyApplication.order_num and passes it to launchBillingFlow; that method
 * looks the product up again before opening the purchase. The screen finishes on close, on
 * countdown expiry, or when RxBus delivers buy_success or buy_coin, and finish releases the loader
 * and the countdown task.
 */
package com.video.oneshort.dialog;

import app.presenter.ButtonConfigView;
import app.presenter.TopUpPresenter;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.demo.hjj.library.base.BaseAppManager;
import com.demo.hjj.library.base.InitBase;
import com.demo.hjj.library.base.RxBusBean;
import com.demo.hjj.library.http.RxBus;
import com.demo.hjj.library.http.net.HttpSubscriber;
import com.demo.hjj.library.widgets.ClickImageView;
import com.demo.hjj.library.widgets.MyBoldTextView;
import com.demo.hjj.library.widgets.MyProgressLoading;
import com.google.common.collect.ImmutableList;
import com.google.gson.Gson;
import com.video.oneshort.MyApplication;
import com.video.oneshort.R;
import com.video.oneshort.common.base.BaseActivity;
import com.video.oneshort.counttimes.CountDownManager;
import com.video.oneshort.counttimes.CountDownTask;
import com.video.oneshort.counttimes.CountTimerListener;
import com.video.oneshort.counttimes.TextViewTimer4;
import com.video.oneshort.model.ButtonConfig;
import com.video.oneshort.model.TopUpBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

import utils.AppUtils;
import utils.DisplayUtils;
import utils.JsonUtils;
import utils.LogUtils;
import utils.ToastUtils;

import constants.EventKeys;

/**
 * An activity whose window initViewsAndEvents sizes to the screen width with wrapped height; it
 * handles its own close and buy clicks.
 */
@InitBase(true)
public class SpecialOfferDialog extends BaseActivity<ButtonConfigView, TopUpPresenter> implements ButtonConfigView, View.OnClickListener {

    /**
     * Bound in initViewsAndEvents; originalPriceView and priceView are always given the same price
     * string, by queryProductPrice or by loadProductDetails.
     */
    public MyBoldTextView originalBonusView;
    public MyBoldTextView originalExtraBonusView;
    public MyBoldTextView originalPriceView;
    public MyBoldTextView extraBonusView;
    public MyBoldTextView priceView;
    public MyBoldTextView bonusView;
    public MyBoldTextView buyButton;
    private ClickImageView closeButton;
    private TextViewTimer4 countdownView;
    private MyBoldTextView percentView;
    /**
     * Registered with CountDownManager under "dialog", the same key finish removes.
     */
    private CountDownTask countdownTimer;
    /**
     * The offer shown, read from MyApplication.FirstRechargeBean; loadProductDetails writes the
     * store's formatted price into it, so later redraws prefer that string.
     */
    private TopUpBean.RechargeBean.ListBean rechargeItem;
    /**
     * Shown while an order or billing lookup runs; finish hides it and sets it to null, so each
     * callback checks for null before using it.
     */
    private MyProgressLoading progressLoading;

    /**
     * 支付
     */
    private void placeOrder() {
        if (progressLoading != null) progressLoading.showProgressDialog();
        // The order request names the purchase kind and the server-side id of the item; the store
        // product id is used only later, for billing.
        Map<String, String> params = new HashMap<>();
        params.put("type", "recharge");
        params.put("product_id", rechargeItem.getId());
        // The response reaches onNext as a String, which onOrderCreated reads as JSON.
        Subscription subscription = apiHelper.getApiClient().postWithParams("/api/vip/order-create", params).subscribe(new HttpSubscriber() {
            @Override
            public void onError(Throwable throwable) {
                // The base subscriber handles the error first, then the loader is hidden so the
                // screen can be used again.
                super.onError(throwable);
                if (progressLoading != null) progressLoading.hideProgressDialog();
            }

            @Override
            public void onNext(Object o) {
                onOrderCreated((String) o);
            }

            private void onOrderCreated(String response) {
                // The order number is kept in the static MyApplication.order_num, where other code
                // can read it, and is passed on to the purchase.
                String orderNum = JsonUtils.getString(response, "order_num");
                MyApplication.order_num = orderNum;
                //结算的时候才去链接
                if (MyApplication.getInstance().getBillingClient().getConnectionState() != BillingClient.ConnectionState.DISCONNECTED) {
                    // Only the DISCONNECTED state starts a new connection; any other state,
                    // connecting included, goes straight to the product lookup.
                    launchBillingFlow(orderNum, rechargeItem.getPay_platform_product_id());
                } else {
                    MyApplication.getInstance().getBillingClient().startConnection(new BillingClientStateListener() {
                        @Override
                        public void onBillingSetupFinished(@NonNull BillingResult setupBillingResult) {
                            //结算服务是否连接成功
                            if (setupBillingResult.getResponseCode() == 0) {
                                // Only setup code 0, which is BillingResponseCode.OK, goes on to
                                // the purchase.
                                launchBillingFlow(orderNum, rechargeItem.getPay_platform_product_id());
                            }
                        }

                        @Override
                        public void onBillingServiceDisconnected() {
                            // A dropped service connection ends this attempt: the loader is hidden
                            // and a toast is shown, and a later tap on buy starts over from
                            // placeOrder.
                            if (progressLoading != null) progressLoading.hideProgressDialog();
                            ToastUtils.showToast("Try to restart the connection on the next request");
                        }
                    });
                }
            }
        });
        // Kept in the shared RxManager alongside the RxBus subscription.
        apiHelper.getRxManager().add(subscription);
    }

    /**
     * Looks up the store listing for one in-app product, the item's pay_platform_product_id, so
     * the screen can show the store's localized price.
     */
    private void queryProductPrice() {
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams
                        .newBuilder()
                        .setProductList(
                                ImmutableList.of(
                                        QueryProductDetailsParams.Product.newBuilder()
                                                .setProductId(rechargeItem.getPay_platform_product_id())
                                                .setProductType("inapp")
                                                .build()))
                        .build();

        // Uses the same connection rule as placeOrder: any state other than DISCONNECTED queries
        // at once.
        if (MyApplication.getInstance().getBillingClient().getConnectionState() != BillingClient.ConnectionState.DISCONNECTED) {
            loadProductDetails(queryProductDetailsParams);
        } else {
            MyApplication.getInstance().getBillingClient().startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(@NonNull BillingResult setupBillingResult) {
                    if (setupBillingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        // Only an OK setup continues; for any other result the price views keep
                        // their current text.
                        loadProductDetails(queryProductDetailsParams);
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    // If the service disconnects, the price comes from the server data: the item's
                    // formatted_price when it is non-empty, otherwise "US $" followed by
                    // AppUtils.formatPrice of its price.
                    if (originalPriceView != null) {
                        // post runs the update on the view's UI thread, whichever thread delivers
                        // the billing callback; the null check skips it if the views were never
                        // bound.
                        originalPriceView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (TextUtils.isEmpty(rechargeItem.getFormatted_price())) {
                                    originalPriceView.setText("US $" + AppUtils.formatPrice(rechargeItem.getPrice()));
                                    // Only this fallback gives originalPriceView a SERIF typeface;
                                    // loadProductDetails leaves the typeface as it is.
                                    originalPriceView.setTypeface(Typeface.SERIF);
                                    priceView.setText("US $" +AppUtils.formatPrice(rechargeItem.getPrice()));
                                } else {
                                    originalPriceView.setText(rechargeItem.getFormatted_price());
                                    priceView.setText(rechargeItem.getFormatted_price());
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * 查询价格
     *
     * @param queryProductDetailsParams
     */
    private void loadProductDetails(QueryProductDetailsParams queryProductDetailsParams) {
        // Called from queryProductPrice after its connection check, and runs the query on the
        // shared client from MyApplication.
        MyApplication.getInstance().getBillingClient().queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult productDetailsList) {
                // check billingResult
                // process returned productDetailsList
                List<ProductDetails> list = productDetailsList.getProductDetailsList();
                // The first product's one-time offer price replaces formatted_price only when the
                // query succeeded and returned at least one product; otherwise the item keeps the
                // value the server sent.
                if (!list.isEmpty() && billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    rechargeItem.setFormatted_price(list.get(0).getOneTimePurchaseOfferDetails().getFormattedPrice());
                }
                // The views are redrawn in every case, so a failed query still shows the server
                // price, using the same fallback as the disconnect branch of queryProductPrice.
                if (originalPriceView != null) {
                    originalPriceView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (TextUtils.isEmpty(rechargeItem.getFormatted_price())) {
                                originalPriceView.setText("US $" + AppUtils.formatPrice(rechargeItem.getPrice()));
                                priceView.setText("US $" +AppUtils.formatPrice(rechargeItem.getPrice()));
                            } else {
                                originalPriceView.setText(rechargeItem.getFormatted_price());
                                priceView.setText(rechargeItem.getFormatted_price());
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Takes the order number from placeOrder and the store product id, fetches the product details
     * again and hands them to the billing flow; the details looked up by queryProductPrice are not
     * reused.
     */
    private void launchBillingFlow(String orderNum, String productId) {
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams
                        .newBuilder()
                        .setProductList(
                                ImmutableList.of(
                                        QueryProductDetailsParams.Product.newBuilder()
                                                .setProductId(productId)
                                                .setProductType("inapp")
                                                .build()))
                        .build();
        MyApplication.getInstance().getBillingClient().queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult productDetailsList) {
                List<ProductDetails> list = productDetailsList.getProductDetailsList();
                // The loader is hidden as soon as the lookup answers, before the store's purchase
                // screen appears, and the result is logged whatever the response code.
                if (progressLoading != null) progressLoading.hideProgressDialog();
                LogUtils.logWarn(billingResult.getDebugMessage() + "__" + billingResult.getResponseCode() + "__" + billingResult.toString());
                // With no product found, no purchase screen opens; the user sees only the loader
                // close.
                if (list.isEmpty()) {
                    return;
                }
                // Builds a single-product flow from the first result. The account id is "prd"
                // followed by MyApplication.getUId(), for example user 42 gives "prd42", and the
                // profile id is the order number, so the purchase carries the server order.
                ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = ImmutableList.of(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                // retrieve a value for "productDetails" by calling
                                // queryProductDetailsAsync()
                                .setProductDetails(list.get(0))
                                .build()
                );

                // Launch the billing flow
                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList).setObfuscatedAccountId("prd" + MyApplication.getUId())
                        .setObfuscatedProfileId(orderNum)
                        .build();
                // The flow is launched on BaseAppManager's forward activity, not on this instance.
                MyApplication.getInstance().getBillingClient().launchBillingFlow(BaseAppManager.getInstance().getForwardActivity(), billingFlowParams);
            }
        });

    }

    /**
     * ButtonConfigView callback; this screen shows nothing for it.
     */
    @Override
    public void showButtonConfig(ButtonConfig buttonConfig) {

    }

    /**
     * The presenter gets this view and the shared apiHelper; this screen's own methods call
     * apiHelper directly.
     */
    @Override
    protected TopUpPresenter createPresenter() {
        return new TopUpPresenter(this, apiHelper);
    }

    @Override
    public void finish() {
        // super.finish runs first; the loader is then dropped and the countdown unregistered, so
        // isAlive and any later callbacks find a finishing screen with no loader.
        super.finish();
        if (progressLoading != null) {
            progressLoading.hideProgressDialog();
            progressLoading = null;
        }
        // Removes the task that initViewsAndEvents registered under "dialog".
        CountDownManager.getInstance().removeTask("dialog");
    }

    @Override
    protected int getContentViewID() {
        return R.layout.dialog_first_recharge;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // 设置对话框的宽度为屏幕宽度
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = DisplayUtils.getScreenWidth(this);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        // The offer comes from static application state, not from the intent; with none set, the
        // screen closes before binding any views.
        rechargeItem = MyApplication.FirstRechargeBean;
        // Created before the null check, so finish also has a loader to hide on that early return.
        progressLoading = new MyProgressLoading(this);
        if (rechargeItem == null) {
            finish();
            return;
        }
        LogUtils.logInfo("eeeeeeeee2", rechargeItem.toString());
        // An RxBus event with key buy_success or buy_coin closes the screen; events with any other
        // key are only logged.
        Subscription rxSubscription = RxBus.getDefault().toObserverable(RxBusBean.class).subscribe(new Action1<RxBusBean>() {
            @Override
            public void call(RxBusBean rxBusBean) {
                LogUtils.logInfo("RxBus", rxBusBean.getKey());
                if (TextUtils.equals("buy_success", rxBusBean.getKey())) {
                    finish();
                }
                if (TextUtils.equals("buy_coin", rxBusBean.getKey())) {
                    finish();
                }

            }
        });
        apiHelper.getRxManager().add(rxSubscription);
        closeButton = findViewById(R.id.iv_close);
        countdownView = findViewById(R.id.tv_time);
        percentView = findViewById(R.id.tv_percent);
        originalExtraBonusView = findViewById(R.id.tv_original_extra_bonus);
        originalPriceView = findViewById(R.id.tv_original_price);
        originalBonusView = findViewById(R.id.tv_original_bonus);
        extraBonusView = findViewById(R.id.tv_extra_bonus);
        priceView = findViewById(R.id.tv_price);
        bonusView = findViewById(R.id.tv_bonus);
        buyButton = findViewById(R.id.tv_buy);
        closeButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        // Coin counts are set as text straight from the item.
        originalBonusView.setText(rechargeItem.getOriginal_coins());
        originalExtraBonusView.setText(rechargeItem.getOriginal_bonus());
        bonusView.setText(rechargeItem.getCoins());
        // Appending "" makes the value a String, so setText shows it as text whatever type
        // getBonus returns.
        extraBonusView.setText(rechargeItem.getBonus() + "");

        // The percent badge shows tip_ext's cue_word only when tip_ext exists and the word is
        // non-empty; otherwise it is removed from the layout with GONE.
        if (rechargeItem.getTip_ext() != null && !TextUtils.isEmpty(rechargeItem.getTip_ext().getCue_word())) {
            percentView.setText(rechargeItem.getTip_ext().getCue_word());
        } else {
            percentView.setVisibility(View.GONE);
        }
        // The countdown starts from getLast_time(). On expiry it shows time_over and closes.
        // isAlive turns false once the activity is finishing.
        countdownTimer = new CountDownTask(rechargeItem.getLast_time()) {
            @Override
            public void onFinish() {
                ToastUtils.showToast(getString(R.string.time_over));
                finish();
            }

            @Override
            public TextViewTimer4 getTimerView() {
                return countdownView;
            }

            @Override
            public boolean isAlive() {
                return !isFinishing();
            }
        };
        countdownView.setListener(new CountTimerListener());
        CountDownManager.getInstance().addTask("dialog", countdownTimer);
        // Runs last because its callbacks write to originalPriceView and priceView, which must be
        // bound by then.
        queryProductPrice();
    }

    @Override
    public void onClick(View v) {
        // Both buttons report an event whose extra data is the JSON {"path":"path_special_offer"},
        // built by Gson from this map.
        Map<String, String> extMap = new HashMap<>();
        extMap.put("path", "path_special_offer");
        int id = v.getId();
        if (id == R.id.iv_close) {
            apiHelper.getApiClient().reportEvent(EventKeys.CLICK_CLOSE, new Gson().toJson(extMap));
            finish();
        } else if (id == R.id.tv_buy) {
            apiHelper.getApiClient().reportEvent(EventKeys.CLICK_BUY, new Gson().toJson(extMap));
            // Starts the order; the purchase itself opens only after the server order and the
            // product lookup succeed.
            placeOrder();
        }

    }
}
