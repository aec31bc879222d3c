/*
 * Video view whose idle and playback checks also depend on whether the app is in the background,
 * and which passes video size changes to one optional listener. isInIdleState and
 * isInPlaybackState both require MyApplication.getInstance().isInBack() to be false, so a
 * backgrounded app reports neither state, whatever mCurrentPlayState holds. setPlayerFlag writes a
 * static flag on BackgroundAwareExoPlayer. start casts the current player to that class, so the
 * player in use must be a BackgroundAwareExoPlayer.
 */
package com.video.oneshort.tiktok;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.video.oneshort.MyApplication;

import xyz.doikki.videoplayer.player.AbstractPlayer;

public class MyVideoView extends ExoVideoView {

    public MyVideoView(@NonNull Context context) {
        super(context);
    }

    public MyVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Static field: setting it from any one view changes it for every BackgroundAwareExoPlayer.
     */
    public void setPlayerFlag(boolean inBackground) {
        BackgroundAwareExoPlayer.isInBackground = inBackground;
    }
    @Override
    protected boolean isInIdleState() {
        return mCurrentPlayState == STATE_IDLE && !MyApplication.getInstance().isInBack();
    }

    @Override
    public boolean isInPlaybackState() {
        // Example: state PLAYING with the app in front gives true, and the same state while
        // isInBack() is true gives false.
        return mMediaPlayer != null
                && mCurrentPlayState != STATE_ERROR
                && mCurrentPlayState != STATE_IDLE
                && mCurrentPlayState != STATE_PREPARING
                && mCurrentPlayState != STATE_START_ABORT
                && mCurrentPlayState != STATE_PLAYBACK_COMPLETED && !MyApplication.getInstance().isInBack();
    }

    @Override
    public void onInfo(int what, int extra) {
        // The parent is not called and only these four codes are acted on, so any other what value
        // is ignored. Rendering start also keeps the screen on.
        switch (what) {
            case AbstractPlayer.MEDIA_INFO_BUFFERING_START:
                setPlayState(STATE_BUFFERING);
                break;
            case AbstractPlayer.MEDIA_INFO_BUFFERING_END:
                setPlayState(STATE_BUFFERED);
                break;
            case AbstractPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED:
                if (mRenderView != null)
                    mRenderView.setVideoRotation(extra);
                break;
            case AbstractPlayer.MEDIA_INFO_RENDERING_START:
                setPlayState(STATE_PLAYING);
                mPlayerContainer.setKeepScreenOn(true);
                break;
        }
    }

    public interface VideoSizeListener {
        void onSizeChanged(int width, int height);
    }

    public VideoSizeListener sizeListener;
    @Override
    public void onVideoSizeChanged(int width, int height) {
        super.onVideoSizeChanged(width, height);
        if (sizeListener != null) {
            sizeListener.onSizeChanged(width, height);
        }
    }

    @Override
    public void pause() {
        super.pause();
        // Progress is saved before the player is paused directly. With no player, neither step
        // happens.
        if (mMediaPlayer != null) {
            saveProgress();
            mMediaPlayer.pause();
        }
    }

    public void setOnVideoSizeChangedListener(VideoSizeListener listener) {
        this.sizeListener = listener;
    }

    @Override
    public void skipPositionWhenPlay(int position) {
        super.skipPositionWhenPlay(position);
    }

    @Override
    protected void startPrepare(boolean reset) {
        super.startPrepare(reset);
    }

    @Override
    public void start() {
        super.start();
        // The cast fails if the player is not a BackgroundAwareExoPlayer.
        if (mMediaPlayer!=null) {
            ((BackgroundAwareExoPlayer) mMediaPlayer).start();
        }
    }
}
