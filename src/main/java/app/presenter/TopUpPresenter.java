/*
 * Drives the top-up screen: it loads the panel, user balance, button config and tips from the
 * server, asks Google Play for localized prices of recharge and subscription products, and starts
 * purchases. A purchase runs createRechargeOrder or createSubscribeOrder, whose order number goes
 * through the order callbacks to launchInAppPurchase or launchSubscriptionPurchase. The progress
 * dialog opened first closes when Play answers the lookup, when billing disconnects or when the
 * order request fails. Server success handlers check that the view is still attached before using
 * it.
 */
package app.presenter;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.demo.hjj.library.http.net.HttpSubscriber;
import com.demo.hjj.library.widgets.MyBoldTextView;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.common.collect.ImmutableList;
import com.video.oneshort.MyApplication;
import com.video.oneshort.adapter.CoinAdapter;
import com.video.oneshort.adapter.VipAdapter;
import com.video.oneshort.model.ButtonConfig;
import com.video.oneshort.model.ConfBean;
import com.video.oneshort.model.TopUpBean;
import com.video.oneshort.model.UserBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.ApiProvider;
import rx.Subscription;
import utils.JsonUtils;
import utils.LogUtils;

public class TopUpPresenter extends TopUpPresenterBase {

    /**
     * Supplies the API client and the Rx manager that collects each subscription made here.
     */
    public ApiProvider apiService;
    /**
     * Used for string resources and as the host activity of the Play purchase flow.
     */
    final Activity activity;

    public TopUpPresenter(Activity activity, ApiProvider apiService) {
        this.activity = activity;
        this.apiService = apiService;
    }

    /**
     * 获取google商品价格
     */
    private void queryRechargeProducts(
            String source,
            CoinAdapter coinAdapter,
            List<TopUpBean.RechargeBean.ListBean> list,
            SpinKitView spinKitView,
            LinearLayout bottomContainer,
            LinearLayout center_tips,
            TextView payView,
            MyBoldTextView coinsTv,
            MyBoldTextView bonusTv,
            TextView tip) {
        //构建商品查询列表，商品类型：消耗品、非消耗品
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        // Each bean becomes one INAPP product, keyed by its pay_platform_product_id; all of them
        // go out in a single query, and RechargeProductsListener matches the results back by that
        // id.
        for (TopUpBean.RechargeBean.ListBean bean : list) {
            productList.add(
                    QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(bean.getPay_platform_product_id())
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build());
        }

        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build();
        BillingClient billingClient = MyApplication.getInstance().getBillingClient();

        // The answer arrives asynchronously; the listener keeps the beans and views and posts the
        // screen update itself.
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, new RechargeProductsListener(
                this,
                list,
                spinKitView,
                coinAdapter,
                source,
                payView,
                bottomContainer,
                center_tips,
                tip,
                bonusTv,
                coinsTv));
    }

    /**
     * Asks Play for the subscription product named by the first bean's sub_id. The other beans are
     * priced only through the base plans of that same product, so a bean with a different sub_id
     * gets no Play price.
     */
    private void querySubscribeProducts(
            String source,
            VipAdapter vipAdapter,
            List<TopUpBean.SubscribeBean.ListBean> list,
            SpinKitView spinKitView,
            LinearLayout bottomContainer,
            LinearLayout center_tips,
            TextView payView,
            MyBoldTextView coinsTv,
            MyBoldTextView bonusTv,
            TextView tip,
            CoinAdapter coinAdapter,
            List<TopUpBean.RechargeBean.ListBean> coins) {

        // With no subscription beans, no query is made and no SubscribeUiUpdater runs, so the VIP
        // adapter is not updated by this call.
        if (list == null || list.isEmpty()) {
            return;
        }
        String firstSubId = list.get(0).getSub_id();
        QueryProductDetailsParams.Product querySubProduct = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(firstSubId)
                .setProductType(BillingClient.ProductType.SUBS)
                .build();
        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(ImmutableList.of(querySubProduct))
                .build();
        BillingClient billingClient = MyApplication.getInstance().getBillingClient();

        billingClient.queryProductDetailsAsync(queryProductDetailsParams, new SubscribeProductsListener(
                this,
                list,
                spinKitView,
                source,
                vipAdapter,
                bottomContainer,
                tip,
                center_tips,
                payView));
    }

    /**
     * 拉起谷歌IAP支付界面
     */
    final void launchInAppPurchase(String orderNum, String line_id_string) {
        // The product is looked up again because launchBillingFlow needs a ProductDetails object;
        // line_id_string is the Play product id here.
        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(ImmutableList.of(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(line_id_string)
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build()))
                .build();
        BillingClient billingClient = MyApplication.getInstance().getBillingClient();


        billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult detailsList) {
                // The progress dialog closes as soon as Play answers, whether or not the flow then
                // opens.
                if (view != null) {
                    ((ButtonConfigView) view).hideProgressDialog();
                }
                // Every answer, including failures, is logged with its debug message and response
                // code.
                LogUtils.logWarn(billingResult.getDebugMessage() + "__" + billingResult.getResponseCode() + "__" + billingResult.toString());

                List<ProductDetails> productDetailsList = detailsList.getProductDetailsList();
                // An empty result ends the attempt without a message to the user.
                if (productDetailsList.isEmpty()) {
                    return;
                }
                // The flow below sends prd followed by the user id as the account id and the
                // server order number as the profile id, so the purchase carries the order made by
                // createRechargeOrder.
                ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                        ImmutableList.of(
                                BillingFlowParams.ProductDetailsParams.newBuilder()
                                        .setProductDetails(productDetailsList.get(0))
                                        .build());

                // 使用一些信息来构建购买窗口
                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(productDetailsParamsList)
                        .setObfuscatedAccountId("prd" + MyApplication.getUId())
                        .setObfuscatedProfileId(orderNum)
                        .build();

                // 拉起支付窗口
                MyApplication.getInstance().getBillingClient().launchBillingFlow(activity, billingFlowParams);

            }
        });
    }

    /**
     * 拉起谷歌IAP支付界面
     */
    final void launchSubscriptionPurchase(String orderNum, String line_id_string, String subs_id) {
        // The query uses subs_id, the subscription product, while line_id_string names the base
        // plan to buy inside it.
        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(ImmutableList.of(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(subs_id)
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()))
                .build();
        BillingClient billingClient = MyApplication.getInstance().getBillingClient();


        billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult detailsList) {
                if (view != null) {
                    ((ButtonConfigView) view).hideProgressDialog();
                }
                LogUtils.logWarn(billingResult.getDebugMessage() + "__" + billingResult.getResponseCode() + "__" + billingResult.toString());
                List<ProductDetails> productDetailsList = detailsList.getProductDetailsList();
                if (!productDetailsList.isEmpty()) {
                    ProductDetails productDetails = productDetailsList.get(0);

                    List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetails = productDetails.getSubscriptionOfferDetails();
                    // The flow opens for the first offer whose getBasePlanId() equals line_id_string. If no
                    // offer matches, nothing opens and the dialog is already closed.
                    for (ProductDetails.SubscriptionOfferDetails offerDetails : subscriptionOfferDetails) {
                        if (TextUtils.equals(offerDetails.getBasePlanId(), line_id_string)) {
                            LogUtils.logInfo("aaaaaaaaa", offerDetails.getOfferToken() + "---" + offerDetails.getOfferId()+"----"+offerDetails.getBasePlanId());
                            // The offer token selects that base plan's offer; the account and
                            // profile ids are built as for in-app purchases.
                            ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                                    ImmutableList.of(
                                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                                    .setProductDetails(productDetails)
                                                    .setOfferToken(offerDetails.getOfferToken())
                                                    .build());
                            // 使用一些信息来构建购买窗口
                            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                    .setProductDetailsParamsList(productDetailsParamsList)
                                    .setObfuscatedAccountId("prd" + MyApplication.getUId())
                                    .setObfuscatedProfileId(orderNum)
                                    .build();
                            // 拉起支付窗口
                            MyApplication.getInstance().getBillingClient().launchBillingFlow(activity, billingFlowParams);
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Starts a recharge: it shows the progress dialog, asks the server for an order and hands the
     * reply to RechargeOrderCallback, which opens the Play flow. product_id is the server's item
     * id, not the Play product id, and ext carries reportPage.
     */
    public void createRechargeOrder(TopUpBean.RechargeBean.ListBean item, String reportPage) {
        if (view != null) {
            ((ButtonConfigView) view).showProgressDialog();
        }
        Map<String, String> params = new HashMap<>();
        params.put("type", "recharge");
        params.put("product_id", item.getId());
        params.put("ext", reportPage);
        Subscription subscr = apiService.getApiClient()
                .postWithParams("/api/vip/order-create", params)
                .subscribe(new RechargeOrderCallback(this, item));
        apiService.getRxManager().add(subscr);
    }

    /**
     * Same flow as createRechargeOrder with type subscribe; SubscribeOrderCallback then launches
     * the subscription for the item's base plan.
     */
    public void createSubscribeOrder(TopUpBean.SubscribeBean.ListBean item, String reportPage) {
        if (view != null) {
            ((ButtonConfigView) view).showProgressDialog();
        }
        Map<String, String> params = new HashMap<>();
        params.put("type", "subscribe");
        params.put("product_id", item.getId());
        params.put("ext", reportPage);
        Subscription subscr = apiService.getApiClient()
                .postWithParams("/api/vip/order-create", params)
                .subscribe(new SubscribeOrderCallback(this, item));
        apiService.getRxManager().add(subscr);
    }

    /**
     * Fetches the button configuration, parses it into ButtonConfig and passes it to the view; a
     * failed request only reaches the base onError.
     */
    public void loadButtonConfig() {
        Subscription subscription = apiService.getApiClient().
                get("/api/app/button-config").
                subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onNext(String data) {
                        if (view != null) {
                            ButtonConfig bean = JsonUtils.fromJson(data, ButtonConfig.class);
                            ((ButtonConfigView) view).showButtonConfig(bean);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
        apiService.getRxManager().add(subscription);
    }

    /**
     * Fills tips from the app_config entry, using top_up_tips_android when
     * MyApplication.isFreeStyle() is true and top_up_tips_android_new otherwise.
     */
    public void loadTopUpTips(TextView tips) {
        Map<String, String> params = new HashMap<>();
        params.put("key", "app_config");
        Subscription subscription = apiService.getApiClient().
                getWithParams("/api/app/config", params).
                subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onNext(String data) {
                        if (view != null) {
                            ConfBean bean = JsonUtils.fromJson(data, ConfBean.class);
                            if (MyApplication.isFreeStyle()) {
                                // An empty value hides the view; otherwise the text is rendered as
                                // HTML, and LinkMovementMethod lets its links respond to taps.
                                if (TextUtils.isEmpty(bean.getTop_up_tips_android())) {
                                    tips.setVisibility(View.GONE);
                                } else {
                                    tips.setVisibility(View.VISIBLE);
                                    tips.setText(Html.fromHtml(bean.getTop_up_tips_android()));
                                    tips.setMovementMethod(LinkMovementMethod.getInstance());
                                }
                            } else {
                                if (TextUtils.isEmpty(bean.getTop_up_tips_android_new())) {
                                    tips.setVisibility(View.GONE);
                                } else {
                                    tips.setVisibility(View.VISIBLE);
                                    tips.setText(Html.fromHtml(bean.getTop_up_tips_android_new()));
                                    tips.setMovementMethod(LinkMovementMethod.getInstance());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
        apiService.getRxManager().add(subscription);
    }

    /**
     * Loads the top-up panel from the server and starts the Play price queries that fill
     * coinAdapter and vipAdapter. The source center uses the center endpoint, and panel also
     * stores the priced lists in MyApplication.mBean through the UI updaters.
     */
    public void loadPanelConfig(
            String source,
            CoinAdapter coinAdapter,
            VipAdapter vipAdapter,
            SwipeRefreshLayout refreshLayout,
            SpinKitView loadingView,
            MyBoldTextView payView,
            LinearLayout bottomContainer,
            LinearLayout center_tips,
            MyBoldTextView coinsTv,
            MyBoldTextView bonusTv,
            TextView tip) {
        String url = "/api/pay/v2/get-config-panel";
        // For any source other than center, mBean is created up front so that the updaters' panel
        // branch has an object to write into.
        if (TextUtils.equals(source, "center")) {
            url = "/api/pay/v2/get-config-center";
        } else {
            if (MyApplication.mBean == null) {
                MyApplication.mBean = new TopUpBean();
            }
        }
        // The spinner stays visible until a UI updater or onError hides it.
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        Subscription subscription = apiService.getApiClient().
                get(url).
                subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onNext(String data) {
                        if (view != null) {
                            TopUpBean bean = JsonUtils.fromJson(data, TopUpBean.class);
                            UserBean.UserInfoBean.VipInfoBean vipInfo = MyApplication.getVipInfo();
                            // && binds before ||, so this reads as (VIP from a channel other than
                            // google) or (VIP with 365 days). Such users see only coins: the pay
                            // area follows the coin list, and the VIP list is cleared. All other
                            // users get both queries.
                            if (vipInfo != null && !TextUtils.equals(vipInfo.getChannel(), "google") ||
                                    vipInfo != null && vipInfo.getDay() == 365) {
                                //发起请求，获取谷歌商品信息
                                queryRechargeProducts(source, coinAdapter, bean.getRecharge().getList(), loadingView, bottomContainer, center_tips, payView, coinsTv, bonusTv, tip);
                                vipAdapter.setNewData(null);
                            } else {
                                // payView and the coin texts are passed as null here, so the
                                // recharge updater leaves the coin list unselected and the
                                // subscription updater fills the pay area; both updaters hide the
                                // same spinner.
                                queryRechargeProducts(source, coinAdapter, bean.getRecharge().getList(), loadingView, bottomContainer, center_tips, null, null, null, null);
                                querySubscribeProducts(source, vipAdapter, bean.getSubscribe().getList(), loadingView,
                                        bottomContainer, center_tips, payView, coinsTv, bonusTv, tip, coinAdapter, bean.getRecharge().getList());
                            }

                            // Refreshing stops once the queries are sent, before any prices
                            // arrive.
                            if (refreshLayout != null) {
                                refreshLayout.setRefreshing(false);
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // On failure, the refresh indicator and the spinner are stopped here,
                        // because no updater will run.
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                        if (loadingView != null) {
                            loadingView.setVisibility(View.GONE);
                        }
                    }
                });
        apiService.getRxManager().add(subscription);
    }

    /**
     * Fetches the current user, stores it with MyApplication.saveUser, then shows its coins and
     * bonus in the given views.
     */
    public void loadUserInfo(TextView coinsTv, TextView bonusTv) {
        Subscription subscription = apiService.getApiClient()
                .get("/api/user/get-my-user-info")
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onNext(String data) {
                        if (view != null) {
                            UserBean.UserInfoBean user = JsonUtils.fromJson(data, UserBean.UserInfoBean.class);
                            MyApplication.saveUser(user);
                            coinsTv.setText(String.valueOf(user.getCoins()));
                            bonusTv.setText(String.valueOf(user.getBonus()));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
        apiService.getRxManager().add(subscription);
    }

    /** State of TopUpFragment's auto-unlock box, given by bindViews and onCheckChanged. */
    boolean autoUnlock;

    /**
     * TopUpFragment hands over its balance text and auto-unlock box: the text shows coins plus
     * bonus, the box's state is kept.
     */
    public void bindViews(TextView worthNum, android.widget.CheckBox checkBox) {
        worthNum.setText(String.valueOf(MyApplication.getCoin() + MyApplication.getBonus()));
        autoUnlock = checkBox.isChecked();
    }

    /** The auto-unlock box of TopUpFragment was ticked or cleared. */
    public void onCheckChanged(boolean isChecked) {
        autoUnlock = isChecked;
    }

    /**
     * Decides which plans can be offered: every plan when there is no VIP info, only plans longer
     * than the current one for a google VIP, and none for any other channel. For example, a google
     * VIP with 30 days and plans of 7, 30 and 90 days gets only the 90-day plan. The result is a
     * new list on each call.
     */
    public static ArrayList filterSubscribeItems(List<TopUpBean.SubscribeBean.ListBean> subscribeList) {
        ArrayList subRs = new ArrayList<>();
        UserBean.UserInfoBean.VipInfoBean vipInfo = MyApplication.getVipInfo();
        if (vipInfo == null) {
            subRs.addAll(subscribeList);
        } else {
            if (TextUtils.equals(vipInfo.getChannel(), "google")) {
                for (TopUpBean.SubscribeBean.ListBean bean : subscribeList) {
                    if (bean.getDay() > vipInfo.getDay()) {
                        subRs.add(bean);
                    }
                }
            }
        }
        return subRs;
    }
}
