/*
 * Receives Play product details for the recharge (one-time) products and copies each product's
 * formatted price onto the bean whose pay_platform_product_id matches. It then posts a
 * RechargeUiUpdater to the loading view so that the list and pay texts are refreshed on the UI
 * thread. The fields hold the list and the views the updater reads; payText may be null, and the
 * updater then skips the pay area.
 */
package app.presenter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.demo.hjj.library.widgets.MyBoldTextView;
import com.github.ybq.android.spinkit.SpinKitView;
import com.video.oneshort.adapter.CoinAdapter;
import com.video.oneshort.model.TopUpBean;

import java.util.List;

class RechargeProductsListener implements ProductDetailsResponseListener {
    final TopUpPresenter presenter;
    final List<TopUpBean.RechargeBean.ListBean> rechargeList;
    final SpinKitView loadingView;
    final CoinAdapter coinAdapter;
    final String source;
    final TextView payText;
    final LinearLayout bottomLayout;
    final LinearLayout topLayout;
    final TextView hintView;
    final MyBoldTextView bonusView;
    final MyBoldTextView coinsView;
    RechargeProductsListener(
            TopUpPresenter presenter,
            List<TopUpBean.RechargeBean.ListBean> list,
            SpinKitView spinKitView,
            CoinAdapter coinAdapter,
            String source,
            TextView payView,
            LinearLayout bottomContainer,
            LinearLayout center_tips,
            TextView tip,
            MyBoldTextView bonusTv,
            MyBoldTextView coinsTv){
        this.presenter=presenter;
        this.rechargeList=list;
        this.loadingView = spinKitView;
        this.coinAdapter=coinAdapter;
        this.source=source;
        this.payText = payView;
        this.bottomLayout = bottomContainer;
        this.topLayout = center_tips;
        this.hintView = tip;
        this.bonusView = bonusTv;
        this.coinsView = coinsTv;
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult productDetailsResult) {
        List<ProductDetails> productDetailsList = productDetailsResult.getProductDetailsList();
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // Prices are copied only when Play returned exactly as many products as were asked
            // for; with 5 beans and 4 details, no bean gets a Play price and the updater falls
            // back to the server price in US$.
            if (productDetailsList.size() == rechargeList.size()) {
                for (ProductDetails productDetails : productDetailsList) {
                    for (TopUpBean.RechargeBean.ListBean bean : rechargeList) {
                        if (productDetails.getProductId().equals(bean.getPay_platform_product_id())) {
                            bean.setFormatted_price(productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice());
                        }
                    }
                }
            }
        }
        // The UI update is posted whatever the response code, so the spinner is hidden even after
        // a failed query; with no loading view, the list is never shown.
        if (loadingView != null) {
            loadingView.post(new RechargeUiUpdater(this));
        }
    }
}
