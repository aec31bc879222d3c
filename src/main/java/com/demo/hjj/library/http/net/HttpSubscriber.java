package com.demo.hjj.library.http.net;

import utils.LogUtils;
import utils.ToastUtils;

import rx.Subscriber;

/**
 * Subscriber of an ApiClient call: the data string arrives in onNext; by default a failure is
 * logged and its message shown.
 */
public abstract class HttpSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.logWarn("http error: " + e);
        if (e instanceof HttpErrorException) {
            ToastUtils.showToast(e.getMessage());
        }
    }
}
