/*
 * Runs on the UI thread once subscription prices were queried. It hides the spinner, saves the
 * full list for the panel source, and shows only the plans that filterSubscribeItems allows. The
 * pay and renewal texts come from the first of those plans. If no plan passes the filter, the
 * adapter is emptied and the bottom area and selection are left as they were.
 */
package app.presenter;

import android.text.TextUtils;
import android.view.View;

import com.video.oneshort.MyApplication;
import com.video.oneshort.R;
import com.video.oneshort.model.TopUpBean;

import java.util.ArrayList;

import utils.AppUtils;

class SubscribeUiUpdater implements Runnable {

    final SubscribeProductsListener listener;

    SubscribeUiUpdater(SubscribeProductsListener subscribeProductsListener) {
        this.listener = subscribeProductsListener;
    }

    @Override
    public void run() {
        listener.loadingView.setVisibility(View.GONE);
        // MyApplication.mBean keeps the unfiltered list; loadPanelConfig creates mBean for every
        // source other than center before the query starts.
        if (TextUtils.equals(listener.source, "panel")) {
            MyApplication.mBean.setSubscribe(new TopUpBean.SubscribeBean(listener.subscribeList));
        }

        // The adapter shows the filtered list. The pay and renew texts below describe its first
        // item, the plan that gets selected.
        ArrayList<TopUpBean.SubscribeBean.ListBean> subRs = TopUpPresenter.filterSubscribeItems(listener.subscribeList);
        listener.vipAdapter.setNewData(subRs);
        // Unlike the recharge updater, this one shows the renewal hint and hides the top tips.
        if (!subRs.isEmpty()) {
            listener.bottomLayout.setVisibility(View.VISIBLE);
            listener.hintView.setVisibility(View.VISIBLE);
            listener.topLayout.setVisibility(View.GONE);
            // Without a Play price, both texts use the server's discounted price passed through
            // AppUtils.formatPrice with a US$ prefix.
            if (TextUtils.isEmpty(subRs.get(0).getFormatted_price())) {
                listener.payText.setText("Pay US$" + AppUtils.formatPrice(subRs.get(0).getDiscounted_price()));
                // Without tip_ext, the period is the day count followed by day, so 30 gives 30day;
                // otherwise the tip text from tip_ext is used.
                if (subRs.get(0).getTip_ext() == null) {
                    listener.hintView.setText(listener.presenter.activity.getString(R.string.renews_tips,
                            "US$" + AppUtils.formatPrice(subRs.get(0).getDiscounted_price()),
                            subRs.get(0).getDay() + "day"));
                } else {
                    listener.hintView.setText(listener.presenter.activity.getString(R.string.renews_tips,
                            "US$" + AppUtils.formatPrice(subRs.get(0).getDiscounted_price()),
                            subRs.get(0).getTip_ext().getTip()));
                }
            } else {
                listener.payText.setText("Pay " + subRs.get(0).getFormatted_price());
                if (subRs.get(0).getTip_ext() == null) {
                    listener.hintView.setText(listener.presenter.activity.getString(R.string.renews_tips,
                            subRs.get(0).getFormatted_price(),
                            subRs.get(0).getDay() + "day"));
                } else {
                    listener.hintView.setText(listener.presenter.activity.getString(R.string.renews_tips,
                            subRs.get(0).getFormatted_price(),
                            subRs.get(0).getTip_ext().getTip()));
                }
            }

            listener.vipAdapter.setSelectedPosition(0);
        }
    }
}
