package app.core;

import java.util.concurrent.TimeUnit;

import utils.LogUtils;

public abstract class CountdownTimer {
    private static hb.b_2 saveDisposable;
    
    public interface TickListener {
        void onTick(long tick);
    }

    public static void cancelSave() {
        if (saveDisposable != null && !saveDisposable.b()) {
            saveDisposable.a();
            LogUtils.logWarn("====SAVE接口取消======");
        }
    }
    public static void startInterval(long initDelay, long delay, TickListener listener) {
        db.b_2.c(initDelay, delay, TimeUnit.MILLISECONDS)
                .e(fb.a_2.a()).a(new db.d_2() {
                    @Override
                    public void onNext(Object o) {
                        tick((Long) o);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void c(hb.b_2 d) {
                        saveDisposable = d;
                    }

                    public void tick(Long aLong) {
                        if (listener != null) {
                            listener.onTick(aLong);
                        }
                    }
                });
    }
}
