/*
 * Receives Play details for the subscription product and writes the matching offer prices onto the
 * subscription beans. It then posts a SubscribeUiUpdater through the loading view, so the VIP list
 * and pay texts are drawn on the UI thread. The updater reads the list and views stored in the
 * fields. The query comes from TopUpPresenter.querySubscribeProducts, which asks for a single
 * product.
 */
package app.presenter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.github.ybq.android.spinkit.SpinKitView;
import com.video.oneshort.adapter.VipAdapter;
import com.video.oneshort.model.TopUpBean;

import java.util.List;

/**
 * Receives details of the one SUBS product. Each offer's price is copied to the beans whose
 * pay_platform_product_id equals that offer's getBasePlanId().
 */
class SubscribeProductsListener implements ProductDetailsResponseListener {
    final TopUpPresenter presenter;
    final List<TopUpBean.SubscribeBean.ListBean> subscribeList;
    final SpinKitView loadingView;
    final String source;
    final VipAdapter vipAdapter;
    final LinearLayout bottomLayout;
    final TextView hintView;
    final LinearLayout topLayout;
    final TextView payText;

    SubscribeProductsListener(
            TopUpPresenter presenter,
            List<TopUpBean.SubscribeBean.ListBean> list,
            SpinKitView spinKitView,
            String source,
            VipAdapter vipAdapter,
            LinearLayout bottomContainer,
            TextView tip,
            LinearLayout center_tips,
            TextView payView){
        this.presenter=presenter;
        this.subscribeList=list;
        this.loadingView=spinKitView;
        this.source=source;
        this.vipAdapter=vipAdapter;
        this.bottomLayout = bottomContainer;
        this.hintView = tip;
        this.topLayout = center_tips;
        this.payText = payView;
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult productDetailsResult) {
        List<ProductDetails> productDetailsList = productDetailsResult.getProductDetailsList();
        // An empty result or a non-OK code skips pricing and leaves each bean's formatted price as
        // it was; only the first product in the result is read.
        if (!productDetailsList.isEmpty() && billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            ProductDetails productDetails = productDetailsList.get(0);

            List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetails = productDetails.getSubscriptionOfferDetails();
            // The same base plan can appear in several offers, and the loop does not stop at a
            // match, so the last matching offer in the list sets the price.
            for (ProductDetails.SubscriptionOfferDetails offerDetails : subscriptionOfferDetails) {
                for (TopUpBean.SubscribeBean.ListBean bean : subscribeList) {
                    if (bean.getPay_platform_product_id().equals(offerDetails.getBasePlanId())) {
                        bean.setFormatted_price(offerDetails.getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice());
                    }
                }
            }
        }
        // The updater is posted even after a failed query so the spinner is hidden; without a
        // loading view, the list is never shown.
        if (loadingView != null) {
            loadingView.post(new SubscribeUiUpdater(this));
        }
    }
}
