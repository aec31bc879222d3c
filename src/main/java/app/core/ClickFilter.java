/*
 * Remembers, per Activity and view id, the time of the last click and reports whether a new click
 * falls within a given window of it. The Observable chain runs on the trampoline scheduler and is
 * read with blockingFirst, so the answer is computed synchronously on the calling thread.
 * isFastClick fixes the window at 200 ms.
 */
package app.core;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;

import java.util.WeakHashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * @description 避免重复点击
 */
public abstract class ClickFilter {

    /**
     * The Activity keys are weak references, so a recorded Activity can still be garbage-collected
     * and its entry dropped.
     */
    private static Map clickTimes = new WeakHashMap();

    public static boolean isRepeatClick(Activity activity, final long duration, final View v) {
        // The first click seen for an Activity is recorded and never counts as a repeat.
        if (!clickTimes.containsKey(activity)) {

            SparseArray<Long> times = new SparseArray<>();
            times.put(v.getId(), System.currentTimeMillis());
            clickTimes.put(activity, times);
            return false;
        } else {

            final SparseArray<Long> times = (SparseArray<Long>) clickTimes.get(activity);

            return (Boolean) Observable.just(times)
                    .subscribeOn(Schedulers.trampoline())
                    .map(object -> String.valueOf(times.get(v.getId())))
                    .to(object -> {

            String s = (String) ((Observable) object).blockingFirst();
            if (s.equals("null")) {
                times.put(v.getId(), System.currentTimeMillis());
                return false;
            } else {
                long currentTime = System.currentTimeMillis();
                // Example with duration 200: previous 1000, now 1150 gives 150 < 200, so true. The
                // stored time is refreshed in both branches, so clicks 150 ms apart keep returning
                // true.
                if (currentTime - Long.parseLong(s) < duration) {

                    times.put(v.getId(), currentTime);
                    return true;
                } else {
                    times.put(v.getId(), currentTime);
                    return false;
                }
            }
        });
        }
    }

    public static boolean isFastClick(Activity activity, View v) {
        return isRepeatClick(activity, 200, v);
    }

}
