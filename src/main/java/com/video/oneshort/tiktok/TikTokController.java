/*
 * Gesture controller for the short-video player. It keeps the progress updater running only while
 * video is playing or buffered, and turns a single tap into showing or hiding its control
 * components. It names no layout resource, and visibility changes only write a log line.
 */
package com.video.oneshort.tiktok;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import utils.LogUtils;

import xyz.doikki.videoplayer.controller.GestureVideoController;
import xyz.doikki.videoplayer.player.VideoView;

public class TikTokController extends GestureVideoController {

    public TikTokController(@NonNull Context context) {
        super(context);
        // Only this constructor turns off double-tap play toggling and gestures; views built
        // through the other two keep the parent defaults.
        setDoubleTapTogglePlayEnabled(false);
        //是否开启手势控制
        setGestureEnabled(false);
    }

    public TikTokController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TikTokController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public boolean showNetWarning() {
        return false;
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        if (playState == VideoView.STATE_PLAYING || playState == VideoView.STATE_BUFFERED) {
            // Progress runs only in PLAYING and BUFFERED. Every other state stops it before the
            // parent handles the change.
            startProgress();
        } else {
            stopProgress();
        }
        super.onPlayStateChanged(playState);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // Returns true so the tap is consumed.
        mControlWrapper.toggleShowState();
        return true;
    }

    @Override
    protected void onVisibilityChanged(boolean isVisible, Animation anim) {
        LogUtils.logInfo("onVisibilityChanged", isVisible+"");
    }
}
