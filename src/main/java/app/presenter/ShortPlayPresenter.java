/*
 * Presenter for the short-play screen: it sends backend requests through ApiProvider and reports
 * the results to a view cast to ShortPlayView. Each public method builds a parameter map,
 * subscribes an HttpSubscriber and registers the Subscription with the Rx manager; most callbacks
 * act only while a view is attached. Episode playback runs from unlockEpisode into loadPlayUrl,
 * whose responses PlayUrlSubscriber handles using the shared retryCount. loadPayConfig stores the
 * pay panel in MyApplication.mBean and then fills in its items' formatted prices from Google Play
 * Billing product queries.
 */
package app.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.demo.hjj.library.base.RxBusBean;
import com.demo.hjj.library.http.RxBus;
import com.demo.hjj.library.http.net.HttpErrorException;
import com.demo.hjj.library.http.net.HttpSubscriber;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.common.collect.ImmutableList;
import com.google.gson.Gson;
import com.video.oneshort.MyApplication;
import com.video.oneshort.R;
import com.video.oneshort.activity.TopUpDialog;
import com.video.oneshort.activity.VideoPlayActivity;
import com.video.oneshort.adapter.Grid3Adapter;
import com.video.oneshort.adapter.TikTokAdapter;
import com.video.oneshort.common.base.BaseActivity;
import com.video.oneshort.model.RecommendModel;
import com.video.oneshort.model.RetentionBean;
import com.video.oneshort.model.ShortBean;
import com.video.oneshort.model.TopUpBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import constants.EventKeys;
import app.core.ApiProvider;
import app.dialog.RetentionDialog;
import rx.Subscription;
import utils.AppUtils;
import utils.JsonUtils;
import utils.ToastUtils;

public class ShortPlayPresenter extends ShortPlayPresenterBase {
    /**
     * Used to start activities, read strings and show dialogs; PlayUrlSubscriber also reads it for
     * its network toast.
     */
    BaseActivity activity;
    public ApiProvider apiClient;

    /**
     * Each toggleFavorite call sets this just before the request that reads it.
     */
    String favoriteApiPath;

    public ShortPlayPresenter(BaseActivity activity, ApiProvider apiClient) {
        this.activity = activity;
        this.apiClient = apiClient;
    }

    /**
     * Shared by all play-URL requests: PlayUrlSubscriber increments it for each scheduled retry
     * and resets it to zero on success.
     */
    int retryCount;

    /**
     * Asks Play Billing for details of every recharge item as an in-app product. When the answer
     * is complete, it copies each product's formatted one-time price onto the item with the same
     * product id.
     */
    private void queryInAppProducts(TopUpBean topUpBean) {

        // One product is built per recharge item, so the requested count equals the list size that
        // the callback compares against.
        List<QueryProductDetailsParams.Product> list = new ArrayList<>();
        for (TopUpBean.RechargeBean.ListBean bean : topUpBean.getRecharge().getList()) {
            list.add(QueryProductDetailsParams.Product.newBuilder().setProductId(bean.getPay_platform_product_id()).setProductType("inapp").build());
        }

        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(list)
                        .build();

        // The listener runs when Billing answers, so prices land on the bean some time after this
        // method returns.
        MyApplication.getInstance().getBillingClient().queryProductDetailsAsync(
                queryProductDetailsParams,
                new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(
                            BillingResult billingResult,
                            QueryProductDetailsResult productDetailsList) {
                        List<ProductDetails> list = productDetailsList.getProductDetailsList();
                        // Prices are applied only when getResponseCode() is 0 and the returned
                        // count equals the requested count. For example, 5 requested and 4 returned leaves every
                        // item's formatted_price unchanged.
                        if (billingResult.getResponseCode() == 0 && list.size() == topUpBean.getRecharge().getList().size()) {
                            // Each returned product is checked against every item by id, so items
                            // that share an id all receive the same price.
                            for (ProductDetails bean : list) {
                                for (TopUpBean.RechargeBean.ListBean item : topUpBean.getRecharge().getList()) {
                                    if (bean.getProductId().equals(item.getPay_platform_product_id())) {
                                        item.setFormatted_price(bean.getOneTimePurchaseOfferDetails().getFormattedPrice());
                                    }
                                }
                            }
                        }

                    }
                });


    }

    /**
     * Queries one subscription product, named by the sub_id of the first subscribe item, and
     * assigns its base-plan prices to the matching items.
     */
    private void querySubscriptionProducts(TopUpBean topUpBean) {
        // With no subscribe items there is nothing to price, and no query is sent.
        if (topUpBean.getSubscribe().getList().size() == 0) {
            return;
        }
        // Other items never add product ids to the query; they are priced only if their ids match
        // base plans of this one product.
        String productId = topUpBean.getSubscribe().getList().get(0).getSub_id();

        ImmutableList<QueryProductDetailsParams.Product> products =
                ImmutableList.of(QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType("subs").build());
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(products)
                        .build();

        MyApplication.getInstance().getBillingClient().queryProductDetailsAsync(queryProductDetailsParams,
                new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(
                            BillingResult billingResult,
                            QueryProductDetailsResult productDetailsList) {
                        List<ProductDetails> list = productDetailsList.getProductDetailsList();
                        // An empty result returns before getResponseCode() is checked, so get(0)
                        // below never sees an empty list.
                        if (list.isEmpty()) {
                            return;
                        }
                        if (billingResult.getResponseCode() == 0) {
                            ProductDetails bean = list.get(0);
                            for (ProductDetails.SubscriptionOfferDetails offer : bean.getSubscriptionOfferDetails()) {
                                for (TopUpBean.SubscribeBean.ListBean item : topUpBean.getSubscribe().getList()) {
                                    // Every subscribe item whose pay_platform_product_id equals
                                    // offer.getBasePlanId() takes its price from the first entry of
                                    // offer.getPricingPhases().getPricingPhaseList(). Several items
                                    // can therefore map to offers of one product.
                                    if (item.getPay_platform_product_id().equals(offer.getBasePlanId())) {
                                        // The first pricing phase is used even when an offer has
                                        // several phases.
                                        item.setFormatted_price(offer.getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice());
                                    }
                                }
                            }
                        }
                    }
                });

    }


    /**
     * Opens the system share sheet with share_text as plain text.
     */
    private void shareText(String message, String subject, String share_text) {
        // Null or empty text ends here, so no share sheet appears when the server returns no
        // content.
        if (TextUtils.isEmpty(share_text)) {
            return;
        }
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, share_text);
        sendIntent.setType("text/plain");

        // The chooser makes the system show its app picker rather than going straight to a default
        // app.
        Intent shareIntent = Intent.createChooser(sendIntent, "Share");
        activity.startActivity(shareIntent);
    }

    /**
     * Fetches the share content for a short and, while a view is attached, passes its content
     * field to shareText.
     */
    public void shareShortPlay(String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sid", id);
        Subscription subscription = apiClient.getApiClient().getWithParams("/api/share/get-short-play-url", map).subscribe(new HttpSubscriber<String>() {
            @Override
            public void onNext(String message) {
                if (view != null) {
                    String content = JsonUtils.getString(message, "content");
                    shareText(null, null, content);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }
        });
        apiClient.getRxManager().add(subscription);
    }

    /**
     * Shows the spinner, requests the play URL for sid and index, and leaves the response to
     * PlayUrlSubscriber. unlockEpisode passes false and RetryRunnable passes true; with true, a
     * -60000 failure is retried and a success also calls onAdUnlocked.
     */
    public void loadPlayUrl(final String sid, final int index, SpinKitView loadingView, boolean handleRETRY) {
        if (loadingView != null)
            loadingView.setVisibility(View.VISIBLE);
        HashMap<String, String> map = new HashMap<>();
        map.put("sid", sid);
        map.put("index", String.valueOf(index));
        Subscription subscription = apiClient.getApiClient().getWithParams("/api/short-play/get-play-url", map).subscribe(new PlayUrlSubscriber(this, handleRETRY, loadingView, index, sid));
        apiClient.getRxManager().add(subscription);
    }


    /**
     * Loads the details of one short. The view receives the parsed ListBean on success or null on
     * failure, so it must handle a null item.
     */
    public void loadShortInfo(String id, SpinKitView loadingView) {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("sid", id);
        Subscription subscription = apiClient.getApiClient().getWithParams("/api/short-play/get-info", map).subscribe(new HttpSubscriber<String>() {

            @Override
            public void onNext(String data) {
                if (view != null) {
                    if (loadingView != null) {
                        loadingView.setVisibility(View.GONE);
                    }
                    getShortInfo(data);
                }
            }

            private void getShortInfo(String data) {
                // The whole response body is parsed directly into ShortBean.ListBean.
                ShortBean.ListBean shortBean = JsonUtils.fromJson(data, ShortBean.ListBean.class);
                ((ShortPlayView) view).onItemLoaded(shortBean);
            }

            @Override
            public void onError(Throwable throwable) {
                if (view != null) {
                    if (loadingView != null) loadingView.setVisibility(View.GONE);
                    ((ShortPlayView) view).onItemLoaded(null);
                }
            }
        });
        apiClient.getRxManager().add(subscription);
    }

    /**
     * Fetches the retention list and, when it has entries, logs a show event and opens
     * RetentionDialog over the activity. Both callbacks hide the progress dialog; an empty list
     * hides it and shows nothing more.
     */
    public void loadRetentionList() {
        if (view != null) {
            ((ShortPlayView) view).showProgressDialog();
        }
        Subscription subscription = apiClient.getApiClient().get("/api/index/get-retention-list").subscribe(new HttpSubscriber<String>() {
            @Override
            public void onNext(String message) {
                if (view != null) {
                    ((ShortPlayView) view).hideProgressDialog();
                    RetentionBean retentionBean = JsonUtils.fromJson(message, RetentionBean.class);
                    if (!retentionBean.getList().isEmpty()) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("path", EventKeys.PATH_RETENTION);
                        // The show event is reported before the dialog opens, and its payload
                        // holds only the retention path.
                        apiClient.getApiClient().reportEvent(EventKeys.EVENT_RETENTION_SHOW, new Gson().toJson(map));
                        RetentionDialog.show(activity, retentionBean, new RetentionDialog.RetentionListener() {
                            @Override
                            public void onClose() {
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("path", EventKeys.PATH_RETENTION);
                                apiClient.getApiClient().reportEventWithElement(EventKeys.EVENT_CLICK, EventKeys.TARGET_RETENTION_CLOSE, new Gson().toJson(map));
                                // Closing the dialog also leaves the current screen through
                                // onBackPressed.
                                activity.onBackPressed();
                            }

                            @Override
                            public void onBannerClick(String id) {
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("path", EventKeys.PATH_RETENTION);
                                // The id goes into the event as a number but into the intent extra
                                // as the original string.
                                map.put("short_id", Integer.parseInt(id));
                                apiClient.getApiClient().reportEventWithElement(EventKeys.EVENT_CLICK, EventKeys.TARGET_RETENTION_ITEM, new Gson().toJson(map));

                                Intent intent = new Intent(activity, VideoPlayActivity.class);
                                intent.putExtra("id", id);
                                intent.putExtra("from", EventKeys.PATH_RETENTION);
                                activity.startActivity(intent);
                            }

                            @Override
                            public void onWatchClick(String id) {
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("path", EventKeys.PATH_RETENTION);
                                // Watch and banner clicks open the same player screen and differ
                                // only in the reported target.
                                map.put("short_id", Integer.parseInt(id));
                                apiClient.getApiClient().reportEventWithElement(EventKeys.EVENT_CLICK, EventKeys.TARGET_RETENTION_PLAY, new Gson().toJson(map));

                                Intent intent = new Intent(activity, VideoPlayActivity.class);
                                intent.putExtra("id", id);
                                intent.putExtra("from", EventKeys.PATH_RETENTION);
                                activity.startActivity(intent);
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                if (view != null) {
                    ((ShortPlayView) view).hideProgressDialog();
                }
            }
        });
        apiClient.getRxManager().add(subscription);
    }

    /**
     * Loads the pay panel configuration, keeps it in MyApplication.mBean and starts both price
     * queries on that same object. Prices therefore appear on the stored bean once Billing
     * answers.
     */
    public void loadPayConfig() {
        Subscription subscription = apiClient.getApiClient().get("/api/pay/v2/get-config-panel").subscribe(new HttpSubscriber<String>() {

            @Override
            public void onNext(String data) {
                if (view != null) {
                    // Each success while a view is attached replaces the stored bean.
                    MyApplication.mBean = JsonUtils.fromJson(data, TopUpBean.class);
                    queryInAppProducts(MyApplication.mBean);
                    querySubscriptionProducts(MyApplication.mBean);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);

            }
        });
        apiClient.getRxManager().add(subscription);
    }

    /**
     * Reports that an episode was watched to the end; the response body is ignored.
     */
    public void reportWatchFinished(String shortId, int index) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "watch_short_finish");
        // The param value is a hand-built JSON string; shortId "12" and index 3 give
        // {"sid":12,"index":3}.
        map.put("param", "{\"sid\":" + Integer.parseInt(shortId) + ",\"index\":" + index + "}");
        Subscription subscription = apiClient.getApiClient().postWithParams("/api/report/handle", map).subscribe(new HttpSubscriber<String>() {

            @Override
            public void onNext(String data) {
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);

            }
        });
        apiClient.getRxManager().add(subscription);
    }

    /**
     * Flips the favorite state of the adapter's current short at once and logs the matching event.
     * It then calls the add or cancel endpoint, chosen from the state before the flip.
     */
    public void toggleFavorite(String id, TikTokAdapter adapter, int selected, String from) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("path", EventKeys.PATH_PLAYER);
        AppUtils.addFromParam(map, from);
        map.put("short_id", Integer.parseInt(id));
        // The reported index is one-based, so selected 0 is sent as sindex 1.
        map.put("sindex", selected + 1);
        // For example, a short that is already a favorite logs the cancel event, posts to
        // favorite-cancel and ends up not a favorite.
        if (adapter.getCurrentShort().isHas_favorite()) {
            apiClient.getApiClient().reportEvent(EventKeys.EVENT_FAVORITE_CANCEL, new Gson().toJson(map));
            favoriteApiPath = "/api/short-play/favorite-cancel";
            adapter.getCurrentShort().setHas_favorite(false);
            // The item at selected is rebound with the "collect" payload.
            adapter.notifyItemChanged(selected, "collect");
        } else {
            apiClient.getApiClient().reportEvent(EventKeys.EVENT_FAVORITE_ADD, new Gson().toJson(map));
            favoriteApiPath = "/api/short-play/favorite";
            adapter.getCurrentShort().setHas_favorite(true);
            adapter.notifyItemChanged(selected, "collect");
            ToastUtils.showToast(activity.getString(R.string.added_to_my_list));
        }
        final ShortBean.ListBean toggled = adapter.getCurrentShort();
        HashMap<String, String> shortIdMap = new HashMap<>();
        shortIdMap.put("sid", id);
        // favoriteApiPath is read here, right after it was set, so it holds this call's endpoint.
        Subscription subscription = apiClient.getApiClient().postWithParams(favoriteApiPath, shortIdMap).subscribe(new HttpSubscriber<String>() {
            @Override
            public void onNext(String data) {
                if (view != null) {
                    // Broadcasts "collect_self" only after the server responds, with the short
                    // that was toggled even if the selection changed since.
                    RxBus.getDefault().post(new RxBusBean("collect_self", toggled));
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // On failure only the superclass handles the error; the local flag flip and the
                // item refresh stay in place.
                super.onError(throwable);
            }
        });
        apiClient.getRxManager().add(subscription);
    }

    /**
     * Loads shorts recommended for sid and shows them in a two-row horizontal grid inside
     * container, or hides container when the list is empty. These callbacks check container rather
     * than the view.
     */
    public void loadRecommend(String id, final LinearLayout container, final RecyclerView recyclerView) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sid", id);
        Subscription subscription = apiClient.getApiClient().getWithParams("/api/short-play/recommend-list", map).subscribe(new HttpSubscriber<String>() {

            @Override
            public void onNext(String data) {
                if (container != null) {
                    RecommendModel shortBean = JsonUtils.fromJson(data, RecommendModel.class);
                    if (shortBean.getShorts().size() > 0) {
                        container.setVisibility(View.VISIBLE);
                        // Two rows are laid out horizontally, so the grid scrolls sideways.
                        final GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2, GridLayoutManager.HORIZONTAL, false);
                        recyclerView.setLayoutManager(gridLayoutManager);
                        final Grid3Adapter adapter = new Grid3Adapter(shortBean.getShorts());
                        adapter.bindToRecyclerView(recyclerView);
                        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adp, View view, int position) {
                                // The recommendation panel is hidden before the chosen short
                                // opens.
                                container.setVisibility(View.GONE);

                                HashMap<String, Object> map = new HashMap<>();
                                map.put("path", "path_recommend");
                                // The short id from adapter.getItem(position) is used for both the
                                // event and the intent.
                                map.put("short_id", Integer.parseInt(adapter.getItem(position).getShort_id()));
                                apiClient.getApiClient().reportEventWithElement(EventKeys.EVENT_CLICK, "path_recommend", new Gson().toJson(map));

                                Intent intent = new Intent(activity, VideoPlayActivity.class);
                                intent.putExtra("id", adapter.getItem(position).getShort_id());
                                intent.putExtra("from", "path_recommend");
                                activity.startActivity(intent);
                            }

                        });
                    } else {
                        container.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }
        });
        apiClient.getRxManager().add(subscription);

    }


    /**
     * Asks the server to unlock episode index of sid. On success it stores the returned coin and
     * bonus balances and marks the episode as paid on the adapter's current short. It then loads
     * the episode's play URL without retry handling.
     */
    public void unlockEpisode(final String sid, final int index, final TikTokAdapter adapter, String from, final SpinKitView loadingView) {
        if (loadingView != null)
            loadingView.setVisibility(View.VISIBLE);
        HashMap<String, String> colMap = new HashMap<>();
        colMap.put("sid", sid);
        colMap.put("index", String.valueOf(index));
        Subscription subscription = apiClient.getApiClient().postWithParams("/api/short-play/unlock-episode", colMap).subscribe(new HttpSubscriber<String>() {
            @Override
            public void onNext(String data) {
                if (view != null) {
                    if (loadingView != null) {
                        loadingView.setVisibility(View.GONE);
                    }
                    // The coin and bonus fields are read as strings and parsed to int before they
                    // are saved.
                    String coin = JsonUtils.getString(data, "coin");
                    String bonus = JsonUtils.getString(data, "bonus");
                    MyApplication.saveCoin(Integer.parseInt(coin));
                    MyApplication.saveBonus(Integer.parseInt(bonus));
                    // The index is added to pay_indexes of whichever short is current when the
                    // response arrives.
                    adapter.getCurrentShort().getPay_indexes().add(index);
                    loadPlayUrl(sid, index, loadingView, false);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                // Only HttpErrorException statuses lead to further action; other errors only hide
                // the spinner.
                if (view != null && throwable instanceof HttpErrorException) {

                    switch (((HttpErrorException) throwable).getStatus()) {
                        // Status -40000 opens the top-up screen with the current short's price,
                        // sid, index and a from path that ends in the player path.
                        case -40000:
                            Intent intent = new Intent(activity, TopUpDialog.class);
                            intent.putExtra("price", adapter.getCurrentShort().getFee().getPrice());
                            intent.putExtra("sid", sid);
                            intent.putExtra("index", index);
                            intent.putExtra("from", from + "/" + EventKeys.PATH_PLAYER);
                            activity.startActivity(intent);
                            break;
                        // Status -40001 loads the play URL directly, just as a successful unlock
                        // does.
                        case -40001:
                            loadPlayUrl(sid, index, loadingView, false);
                            break;
                        // Status -3 toasts the server's message; any other status does nothing
                        // beyond hiding the spinner.
                        case -3:
                            ToastUtils.showToast(((HttpErrorException) throwable).getMessage());
                            break;
                    }
                }
            }
        });
        apiClient.getRxManager().add(subscription);
    }
}
