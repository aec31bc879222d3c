/*
 * Reconnection listener for a subscription order whose billing client was disconnected: after a
 * successful setup it resumes the subscription purchase with its stored order number and the
 * item's base plan id and subscription id. If the service drops, it reports that and closes the
 * progress dialog.
 */
package app.presenter;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

import utils.ToastUtils;

class SubscribeBillingSetupListener implements BillingClientStateListener {
    final SubscribeOrderCallback callback;

    final String orderNum;

    SubscribeBillingSetupListener(SubscribeOrderCallback callback, String orderNum) {
        this.callback = callback;
        this.orderNum = orderNum;
    }

    @Override
    public void onBillingServiceDisconnected() {
        ToastUtils.showToast("Try to restart the connection on the next request");
        if (callback.presenter.view != null) {
            ((ButtonConfigView) callback.presenter.view).hideProgressDialog();
        }
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Other response codes leave the purchase unstarted.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            callback.presenter.launchSubscriptionPurchase(orderNum, callback.item.getPay_platform_product_id(), callback.item.getSub_id());
        }
    }
}
