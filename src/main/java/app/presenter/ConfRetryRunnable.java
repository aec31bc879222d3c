package app.presenter;

/**
 * Reloads app config while the screen is open, keeping the original showOnLoad flag.
 */
class ConfRetryRunnable implements Runnable {
    final ConfSubscriber subscriber;

    ConfRetryRunnable(ConfSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void run() {
        if (subscriber.presenter.view != null) subscriber.presenter.loadAppConfig(subscriber.showOnLoad);
    }
}
