/*
 * Bottom progress strip for the player controller: a thin ProgressBar shows the playback percent,
 * and a SeekBar with current and total time labels shows only while the user drags. setProgress
 * takes duration and position in milliseconds and sets the total label and the bar percent. The
 * SeekBar listener turns a dragged percent back into milliseconds for ControlWrapper.seekTo. Until
 * attach supplies the ControlWrapper, a drag still swaps visibility but shows no time and seeks
 * nowhere. The three constructors repeat the same setup.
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
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import utils.LogUtils;

import com.video.oneshort.R;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;

public class ProgressBottomView extends FrameLayout implements IControlComponent {
    /**
     * Public so other code can reach the bar. Both setProgress and the end of each drag write a
     * 0-100 percent into it.
     */
    public ProgressBar progressBar;
    private final LinearLayout timeLayout;
    private final TextView currentTimeView, totalTimeView;
    /**
     * Null until attach; every use below checks for null first.
     */
    private ControlWrapper controlWrapper;

    public ProgressBottomView(@NonNull Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_bottom_progress, this, true);
        progressBar = findViewById(R.id.bottom_progress);
        timeLayout = findViewById(R.id.ll_time);
        currentTimeView = findViewById(R.id.tv_current);
        totalTimeView = findViewById(R.id.tv_total);
        // Kept only as a local; the listener reaches it through its own seekBar parameter.
        SeekBar seekBar = findViewById(R.id.bottom_seek_progress);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (controlWrapper != null) {
                    // Progress is a percent and duration is in milliseconds, so dividing by 100000
                    // gives seconds. Progress 50 on a 120000 ms video gives 50*120000/100000 = 60
                    // seconds.
                    currentTimeView.setText(utils.TimeFormatter.formatSeconds(progress * controlWrapper.getDuration() / 100000));
                }
            }


            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // While dragging, the seek bar and time labels become opaque and the thin bar
                // transparent. All three stay laid out and only their alpha changes.
                timeLayout.setAlpha(1f);
                seekBar.setAlpha(1f);
                progressBar.setAlpha(0f);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekBar.setAlpha(0f);
                timeLayout.setAlpha(0f);
                progressBar.setAlpha(1f);
                if (controlWrapper != null) {
                    // Uses the same percent-to-milliseconds mapping: progress 50 of 120000 ms
                    // seeks to 60000 ms.
                    controlWrapper.seekTo((seekBar.getProgress() * controlWrapper.getDuration() / 100));
                }
                // Copies the release position into the thin bar so it shows the new place at once,
                // without waiting for the next setProgress.
                progressBar.setProgress(seekBar.getProgress());
            }
        });
    }

    public ProgressBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Same setup as the one-argument constructor; a change to one must be repeated in all
        // three.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_bottom_progress, this, true);
        progressBar = findViewById(R.id.bottom_progress);
        timeLayout = findViewById(R.id.ll_time);
        currentTimeView = findViewById(R.id.tv_current);
        totalTimeView = findViewById(R.id.tv_total);
        SeekBar seekBar = findViewById(R.id.bottom_seek_progress);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (controlWrapper != null) {
                    currentTimeView.setText(utils.TimeFormatter.formatSeconds(progress * controlWrapper.getDuration() / 100000));
                }
            }


            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                timeLayout.setAlpha(1f);
                seekBar.setAlpha(1f);
                progressBar.setAlpha(0f);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekBar.setAlpha(0f);
                timeLayout.setAlpha(0f);
                progressBar.setAlpha(1f);
                if (controlWrapper != null) {
                    controlWrapper.seekTo((seekBar.getProgress() * controlWrapper.getDuration() / 100));
                }
                progressBar.setProgress(seekBar.getProgress());
            }
        });
    }

    public ProgressBottomView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Same setup again, for the form that also takes a style attribute.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_bottom_progress, this, true);
        progressBar = findViewById(R.id.bottom_progress);
        timeLayout = findViewById(R.id.ll_time);
        currentTimeView = findViewById(R.id.tv_current);
        totalTimeView = findViewById(R.id.tv_total);
        SeekBar seekBar = findViewById(R.id.bottom_seek_progress);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (controlWrapper != null) {
                    currentTimeView.setText(utils.TimeFormatter.formatSeconds(progress * controlWrapper.getDuration() / 100000));
                }
            }


            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                timeLayout.setAlpha(1f);
                seekBar.setAlpha(1f);
                progressBar.setAlpha(0f);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekBar.setAlpha(0f);
                timeLayout.setAlpha(0f);
                progressBar.setAlpha(1f);
                if (controlWrapper != null) {
                    controlWrapper.seekTo((seekBar.getProgress() * controlWrapper.getDuration() / 100));
                }
                progressBar.setProgress(seekBar.getProgress());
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

    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false means this view itself consumes no touches. Its child SeekBar still
        // receives them through normal dispatch.
        return false;
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
        LogUtils.logWarn("onLockStateChanged"+isLocked);
    }

    /**
     * @param duration     视频总时长
     * @param currentPosition 视频当前时长
     */
    @Override
    public void setProgress(int duration, int currentPosition) {
        // Example: duration 90000 and position 45000 set the label to "/" plus formatSeconds(90)
        // and the bar to 50. With duration 0 the label still updates, but the bar keeps its old
        // value, which avoids dividing by zero. The int product currentPosition*100 stays in range
        // only for positions up to 21474836 ms.
        totalTimeView.setText("/"+utils.TimeFormatter.formatSeconds(duration / 1000));
        if (duration != 0)
            progressBar.setProgress(currentPosition * 100 / duration);
    }
}
