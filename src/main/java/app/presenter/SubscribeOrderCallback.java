/*
 * Handles the server reply to a subscription order: the order number is read from the JSON, kept
 * in MyApplication.order_num and used to open the Play subscription flow for the item's base plan
 * and subscription id. The billing client is reconnected first if it is disconnected, and a failed
 * request closes the progress dialog.
 */
package app.presenter;

import com.android.billingclient.api.BillingClient;
import com.demo.hjj.library.http.net.HttpSubscriber;
import com.video.oneshort.MyApplication;
import com.video.oneshort.model.TopUpBean;

import utils.JsonUtils;

class SubscribeOrderCallback extends HttpSubscriber {
    final TopUpPresenter presenter;
    final TopUpBean.SubscribeBean.ListBean item;

    SubscribeOrderCallback(TopUpPresenter presenter, TopUpBean.SubscribeBean.ListBean item) {
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public void onNext(Object response) {
        if (presenter.view != null) {
            String orderNum = JsonUtils.getString((String) response, "order_num");

            MyApplication.order_num = orderNum;
            // A disconnected client is reconnected and the launch moves to
            // SubscribeBillingSetupListener; the return keeps this method from launching a second
            // time.
            if (MyApplication.getInstance().getBillingClient().getConnectionState() == BillingClient.ConnectionState.DISCONNECTED) {
                MyApplication.getInstance().getBillingClient().startConnection(new SubscribeBillingSetupListener(this, orderNum));
                return;
            }
            presenter.launchSubscriptionPurchase(orderNum, item.getPay_platform_product_id(), item.getSub_id());
        }
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        if (presenter.view != null) {
            ((ButtonConfigView) presenter.view).hideProgressDialog();
        }
    }
}
