/*
 * Title bar control component for the video player that drives the controller from playback state.
 * On attach it shows the controller and cancels its fade-out. Playing hides the controller, and
 * pausing shows it again without fade-out; other states are only logged. The bar's own visibility
 * follows the controller's show and hide requests, but it stays on screen while the player is
 * idle, preparing or in error.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.video.oneshort.R;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.util.L;

public class VideoTitleView extends FrameLayout implements IControlComponent {

    private ControlWrapper controlWrapper;
    /**
     * Last reported play state; onVisibilityChanged reads it to refuse hiding during error, idle
     * or preparing.
     */
    private int playState;
    /**
     * The three child views are bound in every constructor from layout_video_title, since final
     * fields need a value on each path.
     */
    private final ImageView leftIcon;
    private final ImageView moreIcon;
    private final TextView centerText;

    public VideoTitleView(@NonNull Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_title, this, true);
        leftIcon = findViewById(R.id.iv_left);
        moreIcon = findViewById(R.id.iv_more);
        centerText = findViewById(R.id.tv_center);

    }

    /**
     * 绑定ControlWrapper，内部会通过ControlWrapper和播放器进行双向通信
     */
    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
        // Calls show() and then stopFadeOut(), so the controller is displayed with its fade-out
        // cancelled, and the bar stays until a state change hides it.
        controlWrapper.show();
        this.controlWrapper.stopFadeOut();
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

        this.playState = playState;
        switch (playState) {
            case VideoView.STATE_IDLE:
                // Each log carries hashCode() so that entries from different title view instances
                // can be told apart.
                L.e("STATE_IDLE " + hashCode());
                break;
            case VideoView.STATE_PREPARING:
                L.e("STATE_PREPARING " + hashCode());
                break;
            case VideoView.STATE_PREPARED:
                L.e("STATE_PREPARED " + hashCode());
                break;
            case VideoView.STATE_ERROR:
                L.e("STATE_ERROR " + hashCode());
                break;
            case VideoView.STATE_PLAYING:
                L.e("STATE_PLAYING " + hashCode());
                // Hides the controller; because playState is already PLAYING, a following
                // onVisibilityChanged(false) is allowed to hide this bar.
                controlWrapper.hide();
                break;
            case VideoView.STATE_PAUSED:
                L.e("STATE_PAUSED " + hashCode());
                controlWrapper.show();
                // Same pair as in attach: show, then stop the fade-out, so a paused video keeps
                // its title bar visible.
                controlWrapper.stopFadeOut();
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
    }

    /**
     * 控制器显示和隐藏
     *
     * @param isVisible 控制器是否显示
     * @param anim      显示和隐藏动画
     */
    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        if (isVisible) {
            // Only a real GONE to VISIBLE change triggers the animation, so repeated show requests
            // do not replay it.
            if (this.getVisibility() == GONE) {
                this.setVisibility(VISIBLE);
                if (anim != null) {
                    this.startAnimation(anim);
                }
            }
        } else {
            if (this.getVisibility() == VISIBLE) {
                // While the player is in error, idle or preparing, the hide request is ignored and
                // the bar stays on screen.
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
        // Not consuming touches lets them pass to whatever lies beneath the bar.
        return false;
    }



    public VideoTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_title, this, true);
        leftIcon = findViewById(R.id.iv_left);
        moreIcon = findViewById(R.id.iv_more);
        centerText = findViewById(R.id.tv_center);
    }

    public VideoTitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_title, this, true);
        leftIcon = findViewById(R.id.iv_left);
        moreIcon = findViewById(R.id.iv_more);
        centerText = findViewById(R.id.tv_center);
    }


}
