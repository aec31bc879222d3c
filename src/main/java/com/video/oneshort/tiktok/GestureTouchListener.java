/*
 * Turns raw touch events on a view into single-tap, multi-tap, long-press and gesture-end
 * callbacks for subclasses. Each lifted finger that moved less than 50 px vertically counts as a
 * tap and schedules a check after tapTimeout. That check fires onSingleTap if no later tap
 * arrived, and an earlier tap's check fires onMultiTap when one did. A GestureDetector that
 * receives every event detects long presses, which set a flag that suppresses the single-tap
 * callback.
 */
package com.video.oneshort.tiktok;

import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.demo.hjj.library.base.BaseApplication;

public abstract class GestureTouchListener implements View.OnTouchListener {
    private long lastTapTime;
    /**
     * Delay in milliseconds before a tap is resolved; 250 by default.
     */
    private long tapTimeout;
    private int tapCount;
    protected GestureDetector gestureDetector = new GestureDetector(BaseApplication.getContext(),
            new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return super.onDoubleTap(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            longPressed = true;
            onLongPressed(e);
            super.onLongPress(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return super.onSingleTapConfirmed(e);
        }
    });
    private float downY;
    private float lastUpY;

    public long lastDownTime;
    /**
     * Reset on each ACTION_DOWN and set by the detector's long-press callback, so it only covers
     * the current press.
     */
    private boolean longPressed;

    public GestureTouchListener() {
        this(250);
    }

    public GestureTouchListener(long tapTimeout) {
        this.tapTimeout = tapTimeout;
        lastTapTime = 0;
        tapCount = 0;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                longPressed = false;
                lastDownTime = System.currentTimeMillis();
                downY = event.getY();
                break;

            case MotionEvent.ACTION_CANCEL:
                onGestureEnd(event);
                break;

            case MotionEvent.ACTION_UP:
                onGestureEnd(event);
                lastUpY = event.getY();
                // Vertical travel of 50 px or more is treated as a swipe: gesture end is still
                // reported, but no tap is counted.
                if (Math.abs(lastUpY - downY) >= 50) {
                    return true;
                }
                // Example with two taps 100 ms apart and the 250 ms timeout: taps at 0 and 100
                // make tapCount 2. The check at 250 sees lastTapTime 100, so onMultiTap fires with
                // 2. The check at 350 matches, finds 2 and only resets the count.
                final long tapTime = System.currentTimeMillis();
                lastTapTime = tapTime;
                synchronized (this) {
                    tapCount++;
                }
                // The event is recycled after dispatch, so the delayed check keeps its own copy.
                final MotionEvent tapEvent = MotionEvent.obtain(event);
                // 等待超时后根据点击次数区分单击和连击
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (tapTime == lastTapTime) {
                            synchronized (GestureTouchListener.this) {
                                if (tapCount < 2) {
                                    if (!longPressed) {
                                        onSingleTap(v, tapEvent, tapCount);
                                    }
                                    tapCount = 0;
                                } else {
                                    tapCount = 0;
                                }
                            }
                        } else {
                            onMultiTap(v, tapEvent, tapCount);
                        }
                        tapEvent.recycle();
                    }
                }, tapTimeout);
                break;
        }
        return true;
    }

    public abstract boolean onSingleTap(View view, MotionEvent motionEvent, int tapCount);

    public abstract boolean onMultiTap(View view, MotionEvent motionEvent, int tapCount);

    public abstract boolean onGestureEnd(MotionEvent motionEvent);

    public abstract boolean onLongPressed(MotionEvent motionEvent);
}
