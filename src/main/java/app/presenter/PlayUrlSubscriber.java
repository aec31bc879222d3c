/*
 * Handles the response to a play-URL request made by ShortPlayPresenter.loadPlayUrl and drives its
 * retry loop. On success with a view attached, it hides the spinner, resets the presenter's shared
 * retryCount and passes the URL to the view. On a -60000 status with retry set, it posts a
 * RetryRunnable that calls loadPlayUrl again with retry on. That new request is then handled by a
 * fresh instance of this class.
 */
package app.presenter;

import android.os.Handler;
import android.view.View;

import com.demo.hjj.library.http.net.HttpErrorException;
import com.demo.hjj.library.http.net.HttpSubscriber;
import com.github.ybq.android.spinkit.SpinKitView;
import com.video.oneshort.R;

import utils.JsonUtils;
import utils.ToastUtils;

/**
 * Delivers a play URL to the view. retry mirrors loadPlayUrl's handleRETRY and controls both the
 * onAdUnlocked call and further retries.
 */
class PlayUrlSubscriber extends HttpSubscriber<String> {
    final ShortPlayPresenter presenter;
    final boolean retry;
    final SpinKitView loadingView;
    final int index;
    final String sid;

    PlayUrlSubscriber(ShortPlayPresenter presenter, boolean retry, SpinKitView loadingView, int index, String sid) {
        this.presenter = presenter;
        this.retry = retry;
        this.loadingView = loadingView;
        this.index = index;
        this.sid = sid;
    }

    @Override
    public void onNext(String data) {
        if (presenter.view != null) {
            if (retry) {
                ((ShortPlayView) presenter.view).onAdUnlocked();
            }
            // Resetting the count here lets a later failure start a new series of retries.
            presenter.retryCount = 0;
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            // The episode index passed to the view is one less than the requested index, so 5
            // becomes 4.
            String url = JsonUtils.getString(data, "url");
            ((ShortPlayView) presenter.view).onPlayUrlLoaded(url, index - 1);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        // Without retry, or for errors other than HttpErrorException, the only effect is hiding
        // the spinner.
        if (retry && throwable instanceof HttpErrorException) {
            int code = ((HttpErrorException) throwable).getStatus();
            if (code == -60000) {
                // retry up to three times, one second apart
                if (presenter.retryCount < 3) {
                    presenter.retryCount++;
                    // A retry is scheduled while retryCount is 0, 1 or 2. The failure that finds 3
                    // toasts instead and leaves the count at 3 until a success resets it.
                    new Handler().postDelayed(new RetryRunnable(this), 1000);
                } else {
                    ToastUtils.showToast(presenter.activity.getString(R.string.check_the_network_and_try_again));
                }
            }
        }
    }
}
