/*
 * Runs on the UI thread after the recharge prices were queried. It shows the recharge list and
 * saves it for the panel source. When a pay text was given, it selects the first item and fills
 * the coin, bonus and pay texts from it.
 */
package app.presenter;

import android.text.TextUtils;
import android.view.View;

import com.video.oneshort.MyApplication;
import com.video.oneshort.R;
import com.video.oneshort.model.TopUpBean;

import utils.AppUtils;

class RechargeUiUpdater implements Runnable {
    final RechargeProductsListener listener;

    RechargeUiUpdater(RechargeProductsListener rechargeProductsListener) {
        this.listener = rechargeProductsListener;
    }

    @Override
    public void run() {
        listener.loadingView.setVisibility(View.GONE);
        listener.coinAdapter.setNewData(listener.rechargeList);
        if (TextUtils.equals(listener.source, "panel")) {
            MyApplication.mBean.setRecharge(new TopUpBean.RechargeBean(listener.rechargeList));
        }
        // loadPanelConfig passes a null pay text when it runs this query together with the
        // subscription query, and in that case the coin list is left unselected.
        if (listener.payText != null && !listener.rechargeList.isEmpty()) {
            listener.bottomLayout.setVisibility(View.VISIBLE);
            listener.coinAdapter.setSelectedPosition(0);
            listener.topLayout.setVisibility(View.VISIBLE);
            listener.hintView.setVisibility(View.GONE);
            listener.bonusView.setText(listener.coinAdapter.getItem(0).getBonus() + "");
            listener.coinsView.setText(listener.coinAdapter.getItem(0).getCoins() + "");
            // The Play price is preferred; without one, for example after a failed or mismatched
            // query, the server price is shown with a US$ prefix.
            if (!TextUtils.isEmpty(listener.coinAdapter.getItem(0).getFormatted_price())) {
                listener.payText.setText(listener.presenter.activity.getString(R.string.pay_xx, listener.coinAdapter.getItem(0).getFormatted_price()));
            } else {
                listener.payText.setText(listener.presenter.activity.getString(R.string.pay_xx, "US$" + AppUtils.formatPrice(listener.coinAdapter.getItem(0).getPrice())));
            }
        }else{
            listener.coinAdapter.setSelectedPosition(-1);
        }
    }
}
