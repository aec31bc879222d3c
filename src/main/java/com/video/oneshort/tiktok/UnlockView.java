/*
 * Player control component that overlays an unlock layout on a video. The layout is shown when the
 * player goes idle or a start is aborted, and hidden once it begins preparing; other states leave
 * it as it was. Separately, the controller's show and hide requests toggle the whole view, except
 * that it is not hidden while the player is idle, preparing or in error.
 */
package com.video.oneshort.tiktok;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import utils.LogUtils;

import com.video.oneshort.R;
import com.video.oneshort.model.ShortBean;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;

public class UnlockView extends FrameLayout implements IControlComponent {

    private ControlWrapper controlWrapper;
    /**
     * Last state from onPlayStateChanged, read by onVisibilityChanged to decide whether hiding is
     * allowed.
     */
    private int playState;
    /**
     * Bound in every constructor from the inflated layout, since a final field must be assigned on
     * each path.
     */
    private final LinearLayout unlockLayout;

    private ShortBean.ListBean bean;

    public UnlockView(@NonNull Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_unlock, this, true);
        unlockLayout = findViewById(R.id.ll_unlock);


    }

    /**
     * 绑定ControlWrapper，内部会通过ControlWrapper和播放器进行双向通信
     */
    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * 监听播放器播放状态
     *
     * @param playState {@link VideoView#STATE_ERROR}
     *                  {@link VideoView#STATE_IDLE}
     *                  {@link VideoView#STATE_PREPARING}
     *                  {@link VideoView#STATE_PREPARED}
     *                  {@link VideoView#STATE_PLAYING}
     *                  {@link VideoView#STATE_PAUSED}
     *                  {@link VideoView#STATE_BUFFERING}
     *                  {@link VideoView#STATE_BUFFERED}
     *                  {@link VideoView#STATE_PLAYBACK_COMPLETED}
     */
    @Override
    public void onPlayStateChanged(int playState) {


        LogUtils.logWarn("onPlayStateChanged:" + playState + "time:" + System.currentTimeMillis());

        // Stored before the switch so a later visibility request sees the current state.
        this.playState = playState;
        // Only the inner layout changes here; playing, paused, buffering, completed and error keep
        // whatever visibility it had.
        switch (playState) {
            case VideoView.STATE_IDLE:
            case VideoView.STATE_START_ABORT:
                unlockLayout.setVisibility(VISIBLE);
                break;
            case VideoView.STATE_PREPARING:
            case VideoView.STATE_PREPARED:
                unlockLayout.setVisibility(GONE);
                break;
        }

    }



    /**
     * 监听播放器进度
     *
     * @param duration
     * @param position
     */
    @Override
    public void setProgress(int duration, int position) {

    }

    /**
     * 监听播放器锁定状态
     *
     * @param isLocked
     */
    @Override
    public void onLockStateChanged(boolean isLocked) {
        LogUtils.logWarn("onLockStateChanged" + isLocked);
    }

    /**
     * 控制器显示和隐藏
     *
     * @param isVisible  是否显示
     * @param anim 显示和隐藏动画
     */
    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        if (isVisible) {
            // Acting only on a real change keeps the animation from replaying when the view is
            // already shown or hidden.
            if (this.getVisibility() == GONE) {
                this.setVisibility(VISIBLE);
                if (anim != null) {
                    this.startAnimation(anim);
                }
            }
        } else {
            if (this.getVisibility() == VISIBLE) {
                // During error, idle or preparing the hide request is ignored, so the overlay
                // stays on screen through loading and failures.
                if (playState != VideoView.STATE_ERROR
                        && playState != VideoView.STATE_IDLE
                        && playState != VideoView.STATE_PREPARING) {
                    this.setVisibility(GONE);
                    if (anim != null) {
                        this.startAnimation(anim);
                    }
                }
            }
        }
    }

    /**
     * 播放器状态发生变化，比如全屏和非全屏切换
     *
     * @param playerState
     */
    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the touch unconsumed, so it goes on to the views below.
        return false;
    }

    public void setBean(ShortBean.ListBean bean){
        this.bean = bean;
    }

    /**
     * Layout-inflation constructor; sets up the same child view as the single-argument one.
     */
    public UnlockView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(getContext()).inflate(R.layout.layout_unlock, this, true);

        unlockLayout = findViewById(R.id.ll_unlock);
    }

    public UnlockView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(getContext()).inflate(R.layout.layout_unlock, this, true);

        unlockLayout = findViewById(R.id.ll_unlock);
    }


}
