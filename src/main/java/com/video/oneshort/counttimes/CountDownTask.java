package com.video.oneshort.counttimes;

import android.os.SystemClock;

/**
 * One countdown run by CountDownManager. It counts from the seconds given at construction; the
 * clock starts when the task is added to the manager. Every second the manager shows the time
 * left in getTimerView() and calls onTick; at zero it calls onFinish once. A task whose isAlive()
 * turns false is dropped without onFinish.
 */
public abstract class CountDownTask {
    private final int seconds;
    private long endTime;

    public CountDownTask(int seconds) {
        this.seconds = Math.max(0, seconds);
    }

    /** Called by the manager when the task is added: the countdown starts now. */
    void start() {
        endTime = SystemClock.elapsedRealtime() + seconds * 1000L;
    }

    /** Whole seconds left, rounded up, never below 0. */
    int getRemainingSeconds() {
        long left = endTime - SystemClock.elapsedRealtime();
        return left <= 0 ? 0 : (int) ((left + 999) / 1000);
    }

    /** Each second, with the seconds left. */
    public void onTick(int seconds) {
    }

    /** Once, when the time is up. */
    public abstract void onFinish();

    /** The view that shows the time left; may be null. */
    public abstract TextViewTimer4 getTimerView();

    /** Whether the owner (view, screen) still wants the countdown. */
    public abstract boolean isAlive();
}
