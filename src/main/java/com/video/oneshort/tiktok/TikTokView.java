/*
 * Overlay for one list item of the player. A thumbnail covers the video until it is prepared, and
 * a centre icon shows pause while playing and play while paused, toggling playback when clicked.
 * onPlayStateChanged records the latest state and sets both images, and onVisibilityChanged reads
 * that state to decide whether the overlay may hide. attach must run before the first IDLE,
 * PLAYING, PAUSED or START_ABORT state arrives, because those branches call controlWrapper without
 * a null check.
 */
package com.video.oneshort.tiktok;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import utils.LogUtils;

import com.video.oneshort.R;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;

public class TikTokView extends FrameLayout implements IControlComponent {

    private ControlWrapper controlWrapper;

    private final ImageView thumbView, playIconView;

    /**
     * Last state passed to onPlayStateChanged; onVisibilityChanged reads it.
     */
    private int playState;
    private final int touchSlop;

    public TikTokView(@NonNull Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_list_player_view, this, true);
        thumbView = findViewById(R.id.iv_thumb);
        playIconView = findViewById(R.id.iv_play_icon);
        playIconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that arrive before attach do nothing.
                if (controlWrapper != null) {
                    controlWrapper.togglePlay();
                }
            }
        });
        //touchSlop 系统执行操作之前允许用户滚动的像素距离，一般用于消除歧义，比如 onScroll
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public TikTokView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Same setup as the first constructor; the three must be changed together.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_list_player_view, this, true);
        thumbView = findViewById(R.id.iv_thumb);
        playIconView = findViewById(R.id.iv_play_icon);
        playIconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controlWrapper != null) {
                    controlWrapper.togglePlay();
                }
            }
        });
        //touchSlop 系统执行操作之前允许用户滚动的像素距离，一般用于消除歧义，比如 onScroll
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public TikTokView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_list_player_view, this, true);
        thumbView = findViewById(R.id.iv_thumb);
        playIconView = findViewById(R.id.iv_play_icon);
        playIconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controlWrapper != null) {
                    controlWrapper.togglePlay();
                }
            }
        });
        //touchSlop 系统执行操作之前允许用户滚动的像素距离，一般用于消除歧义，比如 onScroll
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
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
        // Showing acts only from GONE and hiding only from VISIBLE, so repeated calls do not
        // restart the animation.
        if (isVisible) {
            if (getVisibility() == GONE) {
                setVisibility(VISIBLE);
                if (anim != null) {
                    startAnimation(anim);
                }
            }
        } else {
            if (getVisibility() == VISIBLE) {
                // In these states the overlay refuses to hide, so the thumbnail keeps covering the
                // player while nothing is playing. A hide request during PLAYING or PAUSED goes
                // through.
                if (playState == VideoView.STATE_ERROR || playState == VideoView.STATE_IDLE || playState == VideoView.STATE_PREPARING) {
                    return;
                }
                setVisibility(GONE);
                if (anim != null) {
                    startAnimation(anim);
                }
            }
        }
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // The state is stored before the switch so that onVisibilityChanged, whenever it runs,
        // sees the new value.
        LogUtils.logWarn("onPlayStateChanged:" + playState + "time:" + System.currentTimeMillis());
        this.playState = playState;
        switch (playState) {
            case VideoView.STATE_IDLE:
                thumbView.setVisibility(VISIBLE);
                playIconView.setVisibility(GONE);
                controlWrapper.show();
                break;
            case VideoView.STATE_PREPARING:
                //视频正在准备，还未开始播放
                thumbView.setVisibility(VISIBLE);
                playIconView.setVisibility(GONE);
                break;
            case VideoView.STATE_PREPARED:
                //视频准备完毕，可以开始播放视频了
                thumbView.setVisibility(GONE);
                playIconView.setVisibility(GONE);
                break;
            case VideoView.STATE_PLAYING:
                //视频正在播放
                thumbView.setVisibility(GONE);
                // While playing, the icon shows pause, so a click pauses.
                playIconView.setImageResource(R.drawable.ic_pause);
                controlWrapper.show();
                playIconView.setVisibility(VISIBLE);
                break;
            case VideoView.STATE_PAUSED:
                //视频处于暂停状态
                thumbView.setVisibility(GONE);
                playIconView.setImageResource(R.drawable.ic_play);
                playIconView.setVisibility(VISIBLE);
                controlWrapper.show();
                // Stops the fade-out so the play icon stays on screen while paused.
                controlWrapper.stopFadeOut();
                break;
            case VideoView.STATE_START_ABORT:
                // The play icon is left as it was here. States without a case, such as buffering
                // or error, change no image at all.
                thumbView.setVisibility(VISIBLE);
                controlWrapper.show();
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    @Override
    public void setProgress(int duration, int position) {
        //duration:总时长，position：当前播放的位置
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
        LogUtils.logWarn("onLockStateChanged"+isLocked);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // This view consumes no touches itself; the play icon child still gets clicks through
        // normal dispatch.
        return false;
    }
}
