/*
 * Repeats the login on the same presenter with the tuid and adExt kept by the failed subscriber.
 */
package app.presenter;

class LoginRetryRunnable implements Runnable {
    final LoginSubscriber subscriber;

    LoginRetryRunnable(LoginSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void run() {
        subscriber.presenter.loginByTuid(subscriber.tuid, subscriber.adExt);
    }
}
