/*
 * Drives a paged feed of recommended shorts. loadRecommendList requests one page at a time with a
 * last_id cursor. RecommendSubscriber either hands the page straight to the ForYouAdapter or parks
 * it in items while a NativeAdPool fetches ads, and that pool's listener splices the ads in
 * through insertAd before showing the page. Polled ads collect in nativeAds until the next
 * first-page load destroys them. The presenter also loads the top-up panel into
 * MyApplication.mBean and fills in its Play Billing prices, reports finished views, and flips
 * favorites locally before the request, undoing the flip on failure.
 */
package app.presenter;

import android.app.Activity;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.demo.hjj.library.base.RxBusBean;
import com.demo.hjj.library.http.RxBus;
import com.demo.hjj.library.http.net.HttpErrorException;
import com.demo.hjj.library.http.net.HttpSubscriber;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.common.collect.ImmutableList;
import com.google.gson.Gson;
import com.video.oneshort.MyApplication;
import com.video.oneshort.R;
import com.video.oneshort.adapter.ForYouAdapter;
import com.video.oneshort.model.ShortBean;
import com.video.oneshort.model.TopUpBean;
import com.video.oneshort.tiktok.LoadingLine;
import com.video.oneshort.tiktok.NativeAdPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.core.ApiProvider;
import app.core.Router;
import constants.EventKeys;
import rx.Subscription;
import utils.JsonUtils;
import utils.ToastUtils;

public class ForYouPresenter extends ForYouPresenterBase {
    /**
     * Cursor from the latest reply, sent as last_id for every page after the first and replaced by
     * each response.
     */
    String lastId;
    /**
     * Set while a recommend request is in flight, so a second call returns without requesting; the
     * subscriber's error and response handling clear it.
     */
    boolean loading;
    /**
     * Number of ads requested for the latest page. Each page's ad listener counts its own copy
     * down as each ad arrives.
     */
    int adCount;
    /**
     * Latest page waiting for its ads; each ad listener copies this reference when it is created,
     * so a later page can overwrite the field without disturbing an earlier page.
     */
    public List items;
    /**
     * URL chosen by the most recent toggleFavorite call, read at once when that call builds its
     * request.
     */
    String favoriteUrl;
    Activity activity;
    /**
     * True once a page comes back empty; it keeps the loading line hidden until a first-page load
     * resets it.
     */
    boolean isEnd;
    /**
     * Every ad polled from an ad pool, including ones that arrive too late to be shown, so that
     * all of them can be destroyed on the next restart.
     */
    ArrayList<NativeAd> nativeAds = new ArrayList<>();
    /**
     * Supplies the API client and the RxManager that each subscription here is registered with.
     */
    public ApiProvider repository;

    public ForYouPresenter(Activity activity, ApiProvider repository) {
        this.activity = activity;
        this.repository=repository;
    }

    // Places the ad item at the slot of the given ad number, one slot per ad interval
    final List insertAd(List data, ShortBean.ListBean adItem, int adCount) {
        int dataCount = data.size();
        int interval = MyApplication.getInstance().getConf().getAd_interval();
        // Ads are inserted from the highest slot down, so earlier inserts do not shift later
        // slots: 10 items at interval 3 with adCount 3 put the first ad at 9, the next at 6 and
        // the last at 3, which leaves one ad after every three items.
        int adPosition = adCount * interval;
        // A slot past the end is skipped and the ad is not placed; a slot equal to the size
        // appends the ad.
        if (adPosition <= dataCount) {
            data.add(adPosition, adItem);
        }
        // The list passed in is changed in place and then returned.
        return data;
    }

    /**
     * Asks Play Billing for one in-app product per recharge item. The callback runs later and
     * writes each formatted one-time price onto the item with the same product id, changing the
     * bean in place.
     */
    private void loadRechargePrices(final TopUpBean topUpBean) {
        ArrayList<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        for (TopUpBean.RechargeBean.ListBean item : topUpBean.getRecharge().getList()) {
            productList.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(item.getPay_platform_product_id())
                    .setProductType("inapp")
                    .build());
        }
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build();
        MyApplication.getInstance().getBillingClient().queryProductDetailsAsync(params, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult productDetailsResult) {
                List<ProductDetails> productDetailsList = productDetailsResult.getProductDetailsList();
                int responseCode = billingResult.getResponseCode();

                // Prices are written only when every requested product came back; if one is
                // missing, no item gets a price.
                if (responseCode == BillingClient.BillingResponseCode.OK && productDetailsList.size() == topUpBean.getRecharge().getList().size()) {
                    for (ProductDetails productDetails : productDetailsList) {
                        for (TopUpBean.RechargeBean.ListBean item : topUpBean.getRecharge().getList()) {
                            if (productDetails.getProductId().equals(item.getPay_platform_product_id())) {
                                item.setFormatted_price(productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice());
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Queries a single subscription product, taken from the first subscribe item's sub_id, and
     * then prices each subscribe item from the base plan whose id equals that item's product id.
     */
    private void loadSubscriptionPrices(TopUpBean topUpBean) {
        // With no subscribe items there is nothing to price, so no query is made.
        if (topUpBean.getSubscribe().getList().size()==0) return;
        String productId = topUpBean.getSubscribe().getList().get(0).getSub_id();

        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                        .setProductList(ImmutableList.of(
                                QueryProductDetailsParams.Product.newBuilder()
                                        .setProductId(productId)
                                        .setProductType("subs")
                                        .build()
                        ))
                        .build();

        MyApplication.getInstance().getBillingClient().queryProductDetailsAsync(params,
                new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(
                             BillingResult billingResult, QueryProductDetailsResult productDetailsResult) {
                        List<ProductDetails> productDetailsList = productDetailsResult.getProductDetailsList();
                        if (!productDetailsList.isEmpty() && billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            ProductDetails productDetails = productDetailsList.get(0);
                            List<ProductDetails.SubscriptionOfferDetails> offerDetails = productDetails.getSubscriptionOfferDetails();
                            for (ProductDetails.SubscriptionOfferDetails item : offerDetails) {
                                for (TopUpBean.SubscribeBean.ListBean subItem : topUpBean.getSubscribe().getList()) {
                                    if (subItem.getPay_platform_product_id().equals(item.getBasePlanId())) {
                                        // The first pricing phase of the matching base plan
                                        // supplies the price; items with no matching base plan are
                                        // left unchanged.
                                        subItem.setFormatted_price(item.getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice());
                                    }
                                }
                            }
                        }
                    }
                }
        );
    }

    /**
     * Index 0 restarts the feed, and any other index requests the page after lastId; the given
     * views are held by the subscriber for this request only.
     */
    public void loadRecommendList(int index, final ForYouAdapter adapter, final SwipeRefreshLayout layout, final ViewPager2 viewPager2, final LoadingLine line) {
        // A call made while a request is in flight is dropped, not queued.
        if (loading) return;
        loading = true;
        // The loading line is shown only while more pages may exist; a restart may have more again.
        if (index == 0) isEnd = false;
        if (line != null && !isEnd) line.setVisibility(View.VISIBLE);
        // A restart replaces the whole list, so ads from earlier pages are destroyed and forgotten
        // before the new page arrives.
        if (index == 0) {
            for (NativeAd ad : nativeAds) {
                ad.destroy();
            }
            nativeAds.clear();
        }
        HashMap<String, String> params = new HashMap<>();
        // An empty cursor asks for the first page.
        params.put("last_id", index == 0 ? "" : lastId);
        Subscription subscription = repository.getApiClient().getWithParams("/api/index/v2/get-recommend-list", params)
                .subscribe(new RecommendSubscriber(layout, line, index, adapter, viewPager2));
        // Registered with the repository's RxManager, like every other subscription here.
        repository.getRxManager().add(subscription);
    }

    /**
     * Handles one recommend reply, using the refresh layout, loading line, page index, adapter and
     * pager of the call that made it.
     */
    private class RecommendSubscriber extends HttpSubscriber {
        private SwipeRefreshLayout layout;
        private LoadingLine line;
        private int index;
        private ForYouAdapter adapter;
        private ViewPager2 viewPager2;

        RecommendSubscriber(SwipeRefreshLayout layout, LoadingLine line, int index, ForYouAdapter adapter, ViewPager2 viewPager2) {
            this.layout = layout;
            this.line = line;
            this.index = index;
            this.adapter = adapter;
            this.viewPager2 = viewPager2;
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Clears the in-flight flag so that a retry or the next page can start.
            loading = false;
            if (layout != null) layout.setRefreshing(false);
            if (line != null) line.setVisibility(View.GONE);
            // Only HTTP errors swap in the retry view; other errors leave the current list as it
            // is.
            if (e instanceof HttpErrorException) {
                View view = View.inflate(activity, R.layout.empty_net_error, null);
                view.findViewById(R.id.tv_retry).setOnClickListener(new RetryClickListener());
                adapter.setEmptyView(view);
            }
        }

        @Override
        public void onNext(Object o) {
            handleResponse((String) o);
        }

        public void handleResponse(String body) {
            if (view == null) {
                return;
            }
            loading = false;
            if (layout != null) layout.setRefreshing(false);
            if (line != null) line.setVisibility(View.GONE);
            ShortBean shortBean = JsonUtils.fromJson(body, ShortBean.class);
            // The cursor is taken from every reply, empty or not, before the page is shown.
            lastId = shortBean.getLast_id();
            if (index == 0) {
                // An empty first page shows the empty view, whose button opens the home tab, and
                // clears the list.
                if (shortBean.getList().size() == 0) {
                    adapter.setEmptyView(R.layout.empty_collect);
                    adapter.getEmptyView().findViewById(R.id.tv_watch).setOnClickListener(new EmptyViewClickListener());
                    adapter.setNewData(null);
                } else {
                    if (MyApplication.SHOW_AD && MyApplication.getInstance().getConf().isAndroid_foryou_ad_switch() && shortBean.getList().size() >= MyApplication.getInstance().getConf().getAd_interval()) {
                        // One ad per full interval of items, at most 5 (the most one ad request
                        // brings); for example, 10 items at interval 3 give 3 ads. A page shorter
                        // than one interval shows without ads. The page waits in items until the
                        // ads arrive.
                        adCount = Math.min(5, shortBean.getList().size() / MyApplication.getInstance().getConf().getAd_interval());
                        items = shortBean.getList();

                        NativeAdPool adPool = new NativeAdPool(activity, MyApplication.getInstance().getConf().getAndroid_ad_ids().getFor_you_id());
                        adPool.loadAd(new ReplaceAdLoadListener(adPool));
                        adPool.requestAds(adCount);
                    } else {
                        // When ads are off, or the page has fewer items than one interval, the
                        // page is shown as it is.
                        adapter.setNewData(shortBean.getList());
                    }
                    // The pager jumps to the top without animation right away, even while the page
                    // is still waiting for its ads.
                    viewPager2.setCurrentItem(0, false);
                }
                if (shortBean.getList().size() == 0) {
                    isEnd = true;
                }
            } else {
                // A later page that is not empty is appended, with ads placed by the same rule as
                // the first page; an empty one marks the end and shows the load-end toast.
                if (shortBean.getList().size() > 0) {
                    if (MyApplication.SHOW_AD && MyApplication.getInstance().getConf().isAndroid_foryou_ad_switch() && shortBean.getList().size() >= MyApplication.getInstance().getConf().getAd_interval()) {
                        adCount = Math.min(5, shortBean.getList().size() / MyApplication.getInstance().getConf().getAd_interval());
                        items = shortBean.getList();

                        NativeAdPool adPool = new NativeAdPool(activity, MyApplication.getInstance().getConf().getAndroid_ad_ids().getFor_you_id());
                        // The append listener puts the finished page after the existing items
                        // instead of replacing them.
                        adPool.loadAd(new AppendAdLoadListener(adPool));
                        adPool.requestAds(adCount);
                    } else {
                        adapter.addData(shortBean.getList());
                    }
                } else {
                    if (shortBean.getList().size() == 0) isEnd = true;
                    ToastUtils.showToast(activity.getString(R.string.load_end));
                }
            }
        }

        /**
         * Button on the empty first-page view; it opens the main screen on its home tab through
         * the router.
         */
        final class EmptyViewClickListener implements View.OnClickListener {

            @Override
            public void onClick(View view) {
                Router.open(activity, "oneshort://main?select=home");
            }
        }

        // Replaces the first page once the last requested ad is inserted
        private class ReplaceAdLoadListener implements NativeAdPool.AdLoadCallback {

            private final NativeAdPool adPool;
            // This page and its ad count, kept apart from a later page's
            private List items = ForYouPresenter.this.items;
            private int adCount = ForYouPresenter.this.adCount;

            ReplaceAdLoadListener(NativeAdPool adPool) {
                this.adPool = adPool;
            }

            /**
             * A failed ad shows the page with whichever ads were already inserted, once.
             */
            @Override
            public void onAdFailed() {
                if (adapter != null && adCount > 0) {
                    adapter.setNewData(items);
                }
                // Setting the count to zero also ends the wait, so a later success or failure does
                // not show the page a second time.
                adCount = 0;
            }

            @Override
            public void onAdLoaded() {
                // Each arriving ad is recorded in nativeAds before anything else, so even an
                // unused one is destroyed on the next restart.
                NativeAd ad = adPool.pollAd();
                nativeAds.add(ad);
                // An ad arriving after the page was shown is kept for destroy only.
                if (adCount == 0) return;
                // adCount counts down from the requested number, so the first ad lands in the
                // highest slot: with 6 items, interval 3 and adCount 2, ads go to slot 6 and then
                // slot 3, giving three items, an ad, three items, an ad.
                items = insertAd(items, new ShortBean.ListBean(ad), adCount);
                // The last expected ad shows the page, and the count then drops to zero so that
                // later callbacks only record their ads.
                if (adCount == 1) {
                    if (adapter != null) {
                        adapter.setNewData(items);
                    }
                    adCount = 0;
                } else {
                    adCount--;
                }
            }
        }

        // Appends the next page once the last requested ad is inserted
        private class AppendAdLoadListener implements NativeAdPool.AdLoadCallback {

            private final NativeAdPool adPool;
            // This page and its ad count, kept apart from a later page's
            private List items = ForYouPresenter.this.items;
            private int adCount = ForYouPresenter.this.adCount;

            AppendAdLoadListener(NativeAdPool adPool) {
                this.adPool = adPool;
            }

            /**
             * A failed ad appends the page with whichever ads were already inserted, once.
             */
            @Override
            public void onAdFailed() {
                if (adapter != null && adCount > 0) {
                    adapter.addData(items);
                }
                adCount = 0;
            }

            @Override
            public void onAdLoaded() {
                NativeAd ad = adPool.pollAd();
                nativeAds.add(ad);
                // An ad arriving after the page was shown is kept for destroy only.
                if (adCount == 0) return;
                // Ads are placed by the same countdown as on the first page, but within this page
                // only, before the page is appended.
                items = insertAd(items, new ShortBean.ListBean(ad), adCount);
                if (adCount == 1) {
                    if (adapter != null) {
                        // The finished page, with its ads, goes after the items already in the
                        // adapter.
                        adapter.addData(items);
                    }
                    adCount = 0;
                } else {
                    adCount--;
                }
            }
        }

        /**
         * Retry button on the network-error view; it reloads through the attached view, which must
         * implement RetryView for the cast to succeed.
         */
        private final class RetryClickListener implements View.OnClickListener {

            @Override
            public void onClick(View view) {
                ((RetryView)ForYouPresenter.this.view).loadData();
            }
        }
    }

    /**
     * Fetches the top-up panel, stores it as MyApplication.mBean and starts both price queries.
     * The prices are filled into that shared bean later, when Play Billing answers, so readers may
     * see the bean without prices at first.
     */
    public void loadTopUpConfig() {
        Subscription subscription = repository.getApiClient().get("/api/pay/v2/get-config-panel")
                .subscribe(new HttpSubscriber() {
                    public void handleResponse(String body) {
                        if (view == null) return;
                        MyApplication.mBean = JsonUtils.fromJson(body, TopUpBean.class);
                        loadRechargePrices(MyApplication.mBean);
                        loadSubscriptionPrices(MyApplication.mBean);
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                    @Override
                    public void onNext(Object o) {
                        handleResponse((String) o);
                    }
                });
        repository.getRxManager().add(subscription);
    }

    /**
     * Posts a watch_short_finish report whose param is a JSON object built by hand, with index
     * fixed at 1; the reply is ignored.
     */
    public void reportWatchFinish(ShortBean.ListBean item) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "watch_short_finish");
        // Integer.parseInt makes a non-numeric short id throw here, before any request is sent;
        // for example, id "42" gives {"sid":42,"index": 1}.
        params.put("param", "{\"sid\":" + Integer.parseInt(item.getShort_id()) + ",\"index\": 1}");
        Subscription subscription = repository.getApiClient().postWithParams("/api/report/handle", params)
                .subscribe(new HttpSubscriber() {
                    public void handleResponse(String body) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((String) o);
                    }
                });
        repository.getRxManager().add(subscription);
    }

    /**
     * Flips the item's favorite flag at once, logs the add or cancel event and refreshes the row,
     * then posts the change. On success the item is broadcast; on failure the flag is flipped
     * back.
     */
    public void toggleFavorite(final ForYouAdapter adapter, final int position) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("path", EventKeys.FOR_YOU_PAGE);
        // The short id goes into the event as a number, so a non-numeric id throws before anything
        // changes.
        params.put("short_id", Integer.parseInt(adapter.getItem(position).getShort_id()));
        params.put("sindex", 1);

        if (adapter.getItem(position).isHas_favorite()) {
            repository.getApiClient().reportEvent(EventKeys.FAVORITE_CANCEL, new Gson().toJson(params));
            favoriteUrl = "/api/short-play/favorite-cancel";
            adapter.getItem(position).setHas_favorite(false);
            // The "collect" payload is passed to the adapter's partial rebind for this row.
            adapter.notifyItemChanged(position, "collect");
        } else {
            repository.getApiClient().reportEvent(EventKeys.FAVORITE_ADD, new Gson().toJson(params));
            favoriteUrl = "/api/short-play/favorite";
            adapter.getItem(position).setHas_favorite(true);
            adapter.notifyItemChanged(position, "collect");
            // Only adding shows a toast; cancelling is silent.
            ToastUtils.showToast(activity.getString(R.string.added_to_my_list));
        }
        // The item and position are captured, so the success broadcast, the failure undo and the
        // refresh all act on this item.
        final ShortBean.ListBean item = adapter.getItem(position);
        HashMap<String, String> params2 = new HashMap<>();
        params2.put("sid", adapter.getItem(position).getShort_id());
        // favoriteUrl is read here, when the request is built, so a later toggle that changes the
        // field does not affect this request.
        Subscription subscription = repository.getApiClient().postWithParams(favoriteUrl, params2)
                .subscribe(new HttpSubscriber() {
                    public void handleResponse(String body) {
                        if (view == null) return;
                        // On success, the toggled item is broadcast under "collect_self".
                        RxBus.getDefault().post(new RxBusBean("collect_self", item));
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The server kept the old state, so the flip is undone.
                        item.setHas_favorite(!item.isHas_favorite());
                        adapter.notifyItemChanged(position, "collect");
                    }
                    @Override
                    public void onNext(Object o) {
                        handleResponse((String) o);
                    }
                });
        repository.getRxManager().add(subscription);
    }
}
