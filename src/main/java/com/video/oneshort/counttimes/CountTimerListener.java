package com.video.oneshort.counttimes;

/**
 * Hooks a TextViewTimer4 calls when its time changes and when it reaches zero. This base does
 * nothing; override what is needed.
 */
public class CountTimerListener {

    /** The view now shows this many seconds. */
    public void onTick(int seconds) {
    }

    /** The view reached zero. */
    public void onFinish() {
    }
}
