/*
 * Reconnection listener used when a recharge order is ready but the shared billing client was
 * disconnected: once setup succeeds it resumes the purchase with the order number it was created
 * with, and if the service drops it reports that and closes the progress dialog.
 */
package app.presenter;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

import utils.ToastUtils;

class RechargeBillingSetupListener implements BillingClientStateListener {
    final RechargeOrderCallback callback;
    final String orderNum;
    RechargeBillingSetupListener(RechargeOrderCallback callback, String orderNum) {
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
        // Any response code other than OK does nothing here.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            callback.presenter.launchInAppPurchase(orderNum, callback.item.getPay_platform_product_id());
        }
    }
}
