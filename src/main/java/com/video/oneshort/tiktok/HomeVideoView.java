/*
 * Draws the overlay for a video on the home screen: a cover image, a play icon, a completion
 * layout and a bottom background strip. The player's ControlWrapper arrives through attach, and a
 * single tap toggles play and pause through it. The player's calls to onPlayStateChanged become
 * visibility and colour changes. Progress updates are ignored, and there is no seek control or tag
 * row.
 */
package com.video.oneshort.tiktok;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import utils.LogUtils;

import com.video.oneshort.R;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.util.L;

/**
 *Video短视频播放界面
 */
public class HomeVideoView extends FrameLayout implements IControlComponent {

    /**
     * Set by attach and null until then, so the tap handler checks it before toggling playback.
     */
    private ControlWrapper controlWrapper;

    private TextView title;

    private final ImageView thumb;

    private final ImageView playIcon;

    /**
     * Shown when playback completes and hidden again on idle, playing, error or an aborted start.
     */
    private final RelativeLayout completeLayout;

    /**
     * Strip whose colour is set to dialog_bg when idle and to half_1c1c1d while playing; other
     * states keep the last colour.
     */
    private final RelativeLayout bottomBgLayout;

    public HomeVideoView(@NonNull Context context) {
        this(context, null);
    }

    public HomeVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this view as root and attachToRoot true makes the layout's views children
        // of this FrameLayout, so the lookups below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_home_video, this, true);
        title = findViewById(R.id.tv_title);
        thumb = findViewById(R.id.iv_thumb);
        playIcon = findViewById(R.id.iv_play_icon);
        completeLayout = findViewById(R.id.rl_complete);
        bottomBgLayout = findViewById(R.id.rl_bottom_bg);
        // A single tap pauses or resumes playback; the other gestures return false.
        setOnTouchListener(new GestureTouchListener() {
            @Override
            public boolean onSingleTap(View view, MotionEvent e, int tapCount) {
                if (controlWrapper != null) {
                    controlWrapper.togglePlay();
                }
                return true;
            }

            @Override
            public boolean onLongPressed(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onGestureEnd(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onMultiTap(View view, MotionEvent e, int tapCount) {
                return false;
            }
        });
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {

    }

    @Override
    public void onPlayStateChanged(int playState) {
        // The cover shows until the player is prepared, and the play icon is visible only while
        // paused; the playing case sets the pause image but keeps the icon hidden.
        switch (playState) {
            case VideoView.STATE_IDLE:
                thumb.setVisibility(VISIBLE);
                bottomBgLayout.setBackgroundColor(getResources().getColor(R.color.dialog_bg));
                completeLayout.setVisibility(GONE);
                playIcon.setVisibility(GONE);
                break;
            case VideoView.STATE_PREPARED:
                thumb.setVisibility(GONE);
                playIcon.setVisibility(GONE);
                L.e("STATE_PREPARED " + hashCode());
                break;
            case VideoView.STATE_PLAYING:
                L.e("STATE_PLAYING " + hashCode());
                thumb.setVisibility(GONE);
                bottomBgLayout.setBackgroundColor(getResources().getColor(R.color.half_1c1c1d));
                completeLayout.setVisibility(GONE);
                playIcon.setImageResource(R.drawable.ic_pause);
                playIcon.setVisibility(GONE);
                break;
            case VideoView.STATE_PAUSED:
                L.e("STATE_PAUSED " + hashCode());
                thumb.setVisibility(GONE);
                playIcon.setImageResource(R.drawable.ic_play);
                playIcon.setVisibility(VISIBLE);
                break;
            case VideoView.STATE_PLAYBACK_COMPLETED:
                // Shown for every item, with no membership or item-type check.
                completeLayout.setVisibility(VISIBLE);
                break;
            case VideoView.STATE_ERROR:
                L.e("STATE_ERROR " + hashCode());
                completeLayout.setVisibility(GONE);

                break;
            case VideoView.STATE_PREPARING:
                L.e("STATE_PREPARING " + hashCode());

                thumb.setVisibility(VISIBLE);
                playIcon.setVisibility(GONE);
                break;
            case VideoView.STATE_START_ABORT:
                thumb.setVisibility(VISIBLE);
                completeLayout.setVisibility(GONE);
                break;
            // Buffering states change nothing, so the overlay keeps what the last playing or
            // paused state set.
            case VideoView.STATE_BUFFERING:
            case VideoView.STATE_BUFFERED:
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    /**
     * Left empty, so the player's position updates have no effect on this overlay.
     */
    @Override
    public void setProgress(int duration, int position) {

    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
        LogUtils.logWarn("onLockStateChanged" + isLocked);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false means events that reach onTouchEvent are not consumed here and pass back
        // to the parent; taps are handled by the constructor's touch listener.
        return false;
    }
}
