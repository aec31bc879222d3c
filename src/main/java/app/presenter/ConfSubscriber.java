/*
 * Handles the app-config response: while the view is attached it parses the JSON into a ConfBean,
 * caches the raw text in prefs under "conf", sets it on the application, posts it on the bus and
 * passes it to the view with the showOnLoad flag fixed when this subscriber was made. A failure
 * schedules ConfRetryRunnable after three seconds, and that retry reloads only while the view is
 * still set, with no limit on attempts.
 */
package app.presenter;

import android.os.Handler;

import utils.PrefsUtils;
import utils.JsonUtils;
import utils.LogUtils;

import com.demo.hjj.library.base.RxBusBean;
import com.demo.hjj.library.http.RxBus;
import com.demo.hjj.library.http.net.HttpSubscriber;
import com.video.oneshort.MyApplication;
import com.video.oneshort.model.ConfBean;

class ConfSubscriber extends HttpSubscriber {
    final MainPresenter presenter;
    final boolean showOnLoad;

    ConfSubscriber(MainPresenter presenter, boolean showOnLoad){
        this.presenter = presenter;
        this.showOnLoad = showOnLoad;
    }
    public void onSuccess(String data) {
        if (presenter.view != null) {
            LogUtils.logInfo("hjjconf",data);
            ConfBean conf = JsonUtils.fromJson(data, ConfBean.class);
            PrefsUtils.putString("conf", data);
            MyApplication.getInstance().setConf(conf);
            // Screens that show config-driven entries (home search entry) listen for this.
            RxBus.getDefault().post(new RxBusBean("app_config", conf));
            ((ConfigView) presenter.view).showConfig(conf, showOnLoad);
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        new Handler().postDelayed(new ConfRetryRunnable(this), 3000);
    }

    @Override
    public void onNext(Object o) {
        onSuccess((String) o);
    }
}
