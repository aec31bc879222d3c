/*
 * Posted after a failed login, it resends the tuid login with the subscriber's original tuid and
 * adext.
 */
package com.video.oneshort.activity;

class RetryLoginTask implements Runnable {
    final LoginSubscriber subscriber;

    RetryLoginTask(LoginSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void run() {
        subscriber.activity.loginWithTuid(subscriber.tuid, subscriber.adext);
    }
}
