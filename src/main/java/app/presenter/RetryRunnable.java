/*
 * PlayUrlSubscriber posts this Runnable to re-request the same sid, index and spinner with retry
 * handling on.
 */
package app.presenter;

class RetryRunnable implements Runnable {
    final PlayUrlSubscriber subscriber;

    RetryRunnable(PlayUrlSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void run() {
        subscriber.presenter.loadPlayUrl(subscriber.sid, subscriber.index, subscriber.loadingView, true);
    }
}
