package app.presenter;

/**
 * Reloads app config, keeping the original showOnLoad flag.
 */
class ConfRetryRunnable implements Runnable {
    final ConfSubscriber subscriber;

    ConfRetryRunnable(ConfSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void run() {
        subscriber.presenter.loadAppConfig(subscriber.showOnLoad);
    }
}
