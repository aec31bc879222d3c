/*
 * Runs one repeating RxJava tick and hands each tick count to a listener on the Android main
 * thread. The subscription is kept in a static field so cancelInterval can stop it from anywhere.
 * startInterval overwrites that field on each subscribe, so cancelInterval stops only the most
 * recently started interval.
 */
package app.core;

import java.util.concurrent.TimeUnit;

import utils.LogUtils;

public abstract class IntervalTimer {
    private static io.reactivex.disposables.Disposable intervalDisposable;
    
    public interface TickListener {
        void onTick(long tick);
    }

    public static void cancelInterval() {
        if (intervalDisposable != null && !intervalDisposable.isDisposed()) {
            intervalDisposable.dispose();
            LogUtils.logWarn("====SAVE接口取消======");
        }
    }
    public static void startInterval(long initDelay, long delay, TickListener listener) {
        // Both delays are in milliseconds. Ticks are counted on RxJava's computation scheduler and
        // switched to the main thread before onNext runs.
        io.reactivex.Observable.interval(initDelay, delay, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer() {
                    @Override
                    public void onNext(Object o) {
                        // The interval emits Long counts starting at 0, which is why the cast
                        // holds. The first count arrives after initDelay.
                        tick((Long) o);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        intervalDisposable = d;
                    }

                    public void tick(Long aLong) {
                        if (listener != null) {
                            listener.onTick(aLong);
                        }
                    }
                });
    }
}
