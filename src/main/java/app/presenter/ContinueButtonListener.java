/*
 * Click listener that reads the subscriber's presenter, layout and dismissButton when the tap
 * happens, not at construction, and passes them with the stored bean to openLastPlayed.
 */
package app.presenter;

import android.view.View;

import com.video.oneshort.model.HomeBean;

/**
 * Click handler for continueButton. Its action is identical to ContinueOpenListener.
 */
class ContinueButtonListener implements View.OnClickListener {
    final ContinueWatchingSubscriber subscriber;
    final HomeBean bean;

    ContinueButtonListener(ContinueWatchingSubscriber subscriber, HomeBean homeBean) {
        this.subscriber = subscriber;
        this.bean = homeBean;

    }

    @Override
    public void onClick(View view) {
        subscriber.presenter.openLastPlayed(bean, subscriber.layout, subscriber.dismissButton);
    }

}
