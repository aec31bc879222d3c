/*
 * Floats a draggable first-recharge badge over the screen with a live countdown. Construction
 * reads the shared MyApplication.FirstRechargeBean, builds a CountDownTask from its remaining
 * seconds and registers the task with CountDownManager under the creation timestamp. Each tick
 * writes the seconds back to the bean, and finishing clears the bean and hides the view. Touch
 * handling drags the view through moveTo, which clamps and saves the position, and snaps it to the
 * nearer side on release; a tap without movement opens SpecialOfferDialog. stopTimer removes the
 * task by the same key, so it undoes the registration made at construction.
 */
package com.video.oneshort.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import utils.DisplayUtils;
import utils.PrefsUtils;
import utils.ToastUtils;

import com.video.oneshort.MyApplication;
import com.video.oneshort.R;
import com.video.oneshort.counttimes.TextViewTimer4;
import com.video.oneshort.counttimes.CountDownTask;
import com.video.oneshort.counttimes.CountDownManager;
import com.video.oneshort.counttimes.CountTimerListener;
import com.video.oneshort.dialog.SpecialOfferDialog;

public class CoinView extends RelativeLayout {

    TextView percentView;
    TextViewTimer4 timerView;
    private int topMargin;
    private int screenWidth;
    private int screenHeight;
    private float lastRawX;
    private float lastRawY;
    private int bottomMargin;
    private int snapX;
    /**
     * Counts down from the bean's remaining time; CountDownManager drives it, not this view.
     */
    private CountDownTask countTimer;
    /**
     * Milliseconds at construction, used as a string key so that stopTimer removes exactly the
     * task this instance added.
     */
    public long createTime;

    public CoinView(Context context) {
        super(context, null);
        initView(context);
    }

    public CoinView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        initView(context);
    }

    public CoinView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * MyApplication.FirstRechargeBean must be non-null here, since its tip text and last time are
     * read without a check.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_first_recharge, this);
        percentView = findViewById(R.id.tv_percent);
        timerView = findViewById(R.id.tv_time);
        topMargin = DisplayUtils.dpToPx(44);
        screenWidth = DisplayUtils.getScreenWidth(context);
        screenHeight = DisplayUtils.getContentHeight(context);
        bottomMargin = DisplayUtils.dpToPx(60);
        if (percentView != null)
            percentView.setText(MyApplication.FirstRechargeBean.getTip_ext().getCue_word());
        countTimer = new CountDownTask(MyApplication.FirstRechargeBean.getLast_time()) {
            @Override
            public void onTick(int seconds) {
                // Keeping the bean's remaining seconds current lets a badge created later start
                // from where this one left off rather than from the full time.
                if (MyApplication.FirstRechargeBean != null)
                    MyApplication.FirstRechargeBean.setLast_time(seconds);
            }

            @Override
            public void onFinish() {
                ToastUtils.showToast(CoinView.this.getContext().getString(R.string.time_over));
                MyApplication.FirstRechargeBean = null;
                CoinView.this.setVisibility(View.GONE);
            }

            @Override
            public TextViewTimer4 getTimerView() {
                return timerView;
            }

            @Override
            public boolean isAlive() {
                // The task is reported dead only when the context is gone.
                if (CoinView.this.getContext() == null) return false;

                return true;
            }
        };
        timerView.setListener(new CountTimerListener());
        createTime = System.currentTimeMillis();
        CountDownManager.getInstance().addTask(String.valueOf(createTime), countTimer);
    }

    /**
     * Set once a drag exceeds 3 px on either axis; on release it decides whether the gesture was a
     * drag or a tap.
     */
    boolean moved = false;

    /**
     * Clamps the target into the visible area, saves it under "left" and "top", and places the
     * view by top-left margins, so the parent must use FrameLayout.LayoutParams. Example:
     * screenWidth 1080 and width 200 cap x at 880; screenHeight 2000, height 200, a 132 px top
     * margin and a 180 px bottom margin cap y at 1752. Always returns true.
     */
    public boolean moveTo(int newX, int newY) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        if (newX <= 0) newX = 0;
        if (newY <= topMargin) newY = topMargin;
        if (newX >= screenWidth - getWidth()) newX = screenWidth - getWidth();
        if (newY >= screenHeight - getHeight() - bottomMargin + topMargin)
            newY = screenHeight - getHeight() - bottomMargin + topMargin;
        PrefsUtils.putInt("left", newX);
        PrefsUtils.putInt("top", newY);
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.setMargins(newX, newY, 0, 0);
        setLayoutParams(layoutParams);
        return true;
    }

    public void stopTimer() {
        CountDownManager.getInstance().removeTask(String.valueOf(createTime));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                // Raises the badge above its siblings so it is not hidden while dragged; the low
                // alpha marks a drag in progress.
                bringToFront();
                setAlpha(0.3f);
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) (event.getRawX() - lastRawX);
                int dy = (int) (event.getRawY() - lastRawY);
                // Moves of 3 px or less still shift the view but keep the gesture counted as a
                // tap.
                if (Math.abs(dx) > 3 || Math.abs(dy) > 3) {
                    moved = true;
                }
                if (dx != 0 || dy != 0) {
                    moveTo(getLeft() + dx, getTop() + dy);
                }
                // Deltas are taken from the previous event, not from the down point, so each move
                // adds only the new distance.
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                break;

            case MotionEvent.ACTION_CANCEL:
                setAlpha(1f);
                break;
            case MotionEvent.ACTION_UP:
                if (moved) {
                    // Snap to the nearest horizontal edge
                    int half = screenWidth / 2;
                    // lastRawX is the finger's screen x at the last move; with screenWidth 1080 a
                    // release at x 600 is past 540 and lands at the right edge.
                    if (lastRawX <= half) {
                        snapX = 0;
                        moveTo(snapX, getTop());
                        lastRawX = snapX;
                    } else {
                        snapX = screenWidth - getWidth();
                        moveTo(snapX, getTop());
                        lastRawX = snapX;
                    }
                } else {
                    Intent intent = new Intent(getContext(), SpecialOfferDialog.class);
                    getContext().startActivity(intent);
                }
                moved = false;
                setAlpha(1f);
                break;
        }
        // Consuming every event, DOWN included, keeps the MOVE and UP events of the gesture coming
        // to this view.
        return true;
    }
}
