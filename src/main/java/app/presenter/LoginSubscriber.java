/*
 * Handles the tuid login reply: on success it saves the user and token, then starts activation and
 * a config load. Failures retry through LoginRetryRunnable after one second, counted on the
 * presenter's retryCount so the count survives the new subscriber each retry creates.
 */
package app.presenter;

import android.os.Handler;
import android.text.TextUtils;

import utils.PrefsUtils;
import utils.JsonUtils;
import utils.ToastUtils;

import com.demo.hjj.library.base.RxBusBean;
import com.demo.hjj.library.http.RxBus;
import com.demo.hjj.library.http.net.HttpSubscriber;
import com.video.oneshort.MyApplication;
import com.video.oneshort.R;
import com.video.oneshort.model.UserBean;

class LoginSubscriber extends HttpSubscriber {
    final MainPresenter presenter;
    final String tuid;
    final String adExt;

    LoginSubscriber(MainPresenter presenter,String tuid,String adext){
        this.presenter = presenter;
        this.tuid=tuid;
        this.adExt=adext;
    }
    public void onSuccess(String data) {
        // A success gives the next failure chain three fresh retries.
        presenter.retryCount = 0;
        if (presenter.view != null) {
            UserBean userBean = JsonUtils.fromJson(data, UserBean.class);
            // An empty ad_ext from the server is not written, so a value stored earlier is kept.
            if (!TextUtils.isEmpty(userBean.getAd_ext())){
                PrefsUtils.putString("adext", userBean.getAd_ext());
            }
            MyApplication.saveUser(userBean.getUser_info());
            MyApplication.getInstance().setNewToken(userBean);
            RxBus.getDefault().post(new RxBusBean("refresh_user", ""));
            presenter.activate();
            presenter.loadAppConfig(true);
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // With retryCount at 0, failures raise it to 1, 2 and 3 with a retry each; the fourth
        // failure finds 3 and shows the network error toast, so one login gets four attempts.
        if (presenter.retryCount >= 3) {

            ToastUtils.showToast(presenter.activity.getString(R.string.net_error));

        } else {
            presenter.retryCount++;
            new Handler().postDelayed(new LoginRetryRunnable(this), 1000);
        }
    }

    @Override
    public void onNext(Object o) {
        onSuccess((String) o);
    }
}
