package app.presenter;

import android.view.View;

import com.video.oneshort.model.HomeBean;

/**
 * Opens the last-played episode when the whole bar is tapped. The action is identical to
 * ContinueButtonListener.
 */
class ContinueOpenListener implements View.OnClickListener {
    final ContinueWatchingSubscriber subscriber;
    final HomeBean bean;

    ContinueOpenListener(ContinueWatchingSubscriber subscriber, HomeBean homeBean) {
        this.subscriber = subscriber;
        this.bean = homeBean;

    }

    @Override
    public void onClick(View view) {
        subscriber.presenter.openLastPlayed(bean, subscriber.layout, subscriber.dismissButton);
    }


}
