/*
 * Draws the overlay for one short video in a vertical feed: a cover image, a play icon, a thin
 * progress bar, a seek bar with a time readout, a row of coloured tags and a sub layout shown when
 * certain items finish. The player's ControlWrapper comes in through attach. The player then
 * pushes state changes to onPlayStateChanged and position updates to setProgress, which this view
 * turns into visibility changes and a percent on the progress bar. A single tap toggles play and
 * pause through the wrapper, and releasing a drag on the seek bar seeks the player. setBean stores
 * the item and rebuilds the tags, and the stored item is read again only when playback completes.
 */
package com.video.oneshort.tiktok;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import utils.DisplayUtils;
import utils.LogUtils;
import utils.TimeFormatter;

import com.demo.hjj.library.widgets.MyMediumTextView;
import com.video.oneshort.MyApplication;
import com.video.oneshort.R;
import com.video.oneshort.model.ShortBean;
import com.video.oneshort.widget.RoundTextView;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.util.L;

/**
 *Video短视频播放界面
 */
public class ForYouView extends FrameLayout implements IControlComponent {

    /**
     * Set by attach and null until then, which is why each handler below checks it before calling
     * the player.
     */
    private ControlWrapper controlWrapper;

    /**
     * Thin bar given a percent value, fed by setProgress and by the end of a seek-bar drag; its
     * alpha is 0 while the seek bar is being dragged.
     */
    private final ProgressBar bottomProgress;

    /**
     * Row holding the current and total time; it is made opaque when a seek-bar drag starts and
     * transparent again when it ends.
     */
    private final LinearLayout timeLayout;

    /**
     * Only written by the seek-bar listener, so it shows the time under the seek thumb, not the
     * playback position.
     */
    private final TextView currentTime;

    private final TextView totalTime;

    /**
     * Holds one RoundTextView per tag of the current bean; setBean clears and refills it.
     */
    public LinearLayout tabLayout;
    private MyMediumTextView title;

    private final ImageView thumb;

    private final ImageView playIcon;

    private final RelativeLayout subLayout;

    /**
     * Item last passed to setBean, null until then; only the completion case of onPlayStateChanged
     * reads it.
     */
    private ShortBean.ListBean bean;

    /**
     * Tag background palette, filled once in the constructor and indexed by tag position in
     * setBean.
     */
    String[] colors;

    public ForYouView(@NonNull Context context) {
        this(context, null);
    }

    public ForYouView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ForYouView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this view as root and attachToRoot true makes the layout's views children
        // of this FrameLayout, so the findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_for_you, this, true);
        bottomProgress = findViewById(R.id.bottom_progress);
        timeLayout = findViewById(R.id.ll_time);
        currentTime = findViewById(R.id.tv_current);
        totalTime = findViewById(R.id.tv_total);
        tabLayout = findViewById(R.id.ll_tab);
        // Kept as a local because only its own listener uses it.
        SeekBar seekBar = findViewById(R.id.bottom_seek_progress);
        title = findViewById(R.id.tv_title);
        thumb = findViewById(R.id.iv_thumb);
        playIcon = findViewById(R.id.iv_play_icon);
        subLayout = findViewById(R.id.rl_sub);

        // A single tap pauses or resumes through the player; long press, gesture end and multi-tap
        // return false.
        setOnTouchListener(new GestureTouchListener() {
            @Override
            public boolean onSingleTap(View view, MotionEvent e, int tapCount) {
                if (controlWrapper != null) controlWrapper.togglePlay();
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

        // The seek bar works in percent of the duration: moving it only previews the time, and the
        // player seeks only when the drag is released.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (controlWrapper != null) {
                    // Dividing by 100000 turns the percent into a fraction and scales the duration
                    // down by a thousand, as setProgress does with duration / 1000; for a duration
                    // of 60000 and progress 50 this passes 30.
                    currentTime.setText(TimeFormatter.formatSeconds(controlWrapper.getDuration() * progress / 100000L));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Makes the seek bar and time row fully opaque and hides the thin bar for the
                // length of the drag.
                timeLayout.setAlpha(1);
                seekBar.setAlpha(1);
                bottomProgress.setAlpha(0);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekBar.setAlpha(0);
                timeLayout.setAlpha(0);
                bottomProgress.setAlpha(1);
                if (controlWrapper != null) {
                    // Duration times percent over 100 gives the target, in the same units as
                    // getDuration; for 60000 and 40 that is 24000.
                    controlWrapper.seekTo((controlWrapper.getDuration() * seekBar.getProgress() / 100));
                }
                // Copies the new percent onto the thin bar at once, so it shows the seek target
                // before the next setProgress call arrives.
                bottomProgress.setProgress(seekBar.getProgress());
            }
        });
        // These are #AARRGGBB strings for Color.parseColor. In setBean, tag i takes
        // colors[i % colors.length], so the colours repeat when a bean has more tags.
        colors = new String[]{
                "#99EE5252",
                "#9900B578",

        };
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
                subLayout.setVisibility(GONE);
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
                subLayout.setVisibility(GONE);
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
                // The sub layout appears only when an item is set, the user is not a free VIP and
                // the item type is "limited_material"; with no item or a free VIP it keeps
                // whatever visibility it had.
                if (bean != null && !MyApplication.isFreeVip()) {
                    if (TextUtils.equals(bean.getType(), "limited_material")) {
                        subLayout.setVisibility(VISIBLE);
                    } else {
                        subLayout.setVisibility(GONE);
                    }
                }
                break;
            case VideoView.STATE_ERROR:
                L.e("STATE_ERROR " + hashCode());
                // An error hides the sub layout but leaves the cover and icon as the last state
                // set them.
                subLayout.setVisibility(GONE);
                break;
            case VideoView.STATE_PREPARING:
                L.e("STATE_PREPARING " + hashCode());

                thumb.setVisibility(VISIBLE);
                playIcon.setVisibility(GONE);
                break;
            case VideoView.STATE_START_ABORT:
                thumb.setVisibility(VISIBLE);
                subLayout.setVisibility(GONE);
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    @Override
    public void setProgress(int duration, int position) {
        // Duration is divided by 1000 before formatting, and the "/" prefix makes it read after
        // the current time, e.g. 90000 gives "/" plus the text for 90.
        totalTime.setText("/" + TimeFormatter.formatSeconds(duration / 1000));
        // Integer percent of the played part: duration 60000 and position 15000 give 15000 * 100 /
        // 60000 = 25.
        long percent = duration == 0 ? 0 : (position * 100 / duration);
        // With a zero duration the bar is left unchanged rather than being reset to 0.
        if (duration != 0) {
            this.bottomProgress.setProgress((int) percent);
        }
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
        LogUtils.logWarn("onLockStateChanged" + isLocked);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false means this view does not consume events that reach onTouchEvent, so
        // those go back to the parent; taps are handled by the touch listener set in the
        // constructor.
        return false;
    }

    public void setBean(ShortBean.ListBean bean) {
        // bean and its tag array must be non-null, because both are dereferenced without a check.
        this.bean = bean;
        // 为每个标签创建一个圆角文本视图，背景颜色取自colors数组
        tabLayout.removeAllViews();
        // The row is cleared just above, so repeated calls replace the tags rather than add to
        // them.
        for (int i = 0; i < bean.getTag().length; i++) {
            // 创建一个RoundTextView对象
            RoundTextView textView = new RoundTextView(getContext());
            // 设置文本、背景颜色、圆角半径、内边距等属性
            textView.setText(bean.getTag()[i]);
            textView.setBackgroundColor(Color.parseColor(colors[i % colors.length]));
            // Corner radius, padding and margin are given in dp and converted to pixels, so tags
            // keep the same look across screen densities.
            textView.setCornerRadius(DisplayUtils.dpToPx(6));
            int py = DisplayUtils.dpToPx(5);
            int px = DisplayUtils.dpToPx(10);
            textView.setPadding(px, py, px, py);

            // 创建一个LinearLayout.LayoutParams对象，设置宽度为wrap_content，高度为wrap_content，右边距为9dp
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            params.rightMargin = DisplayUtils.dpToPx(9);
            // 将params应用到textView上
            // 将textView添加到该LinearLayout布局中
            tabLayout.addView(textView, params);

        }
    }
}
