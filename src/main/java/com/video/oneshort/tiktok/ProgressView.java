/*
 * Progress control for the player that matches ProgressBottomView line for line, except that it
 * inflates layout_progress. setProgress takes duration and position in milliseconds and writes the
 * total-time label and a 0-100 percent into the thin ProgressBar. Dragging the SeekBar shows the
 * time labels and seek bar and hides the thin bar. On release, the percent is converted back to
 * milliseconds for ControlWrapper.seekTo. The ControlWrapper arrives through attach; before that,
 * a drag changes only visibility.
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

public class ProgressView extends FrameLayout implements IControlComponent {
    /**
     * Public field that holds the 0-100 percent written by setProgress and at the end of each
     * drag.
     */
    public ProgressBar progressBar;
    private final LinearLayout timeLayout;
    private final TextView currentTimeView, totalTimeView;
    /**
     * Set by attach; the seek listener checks it for null before each use.
     */
    private ControlWrapper controlWrapper;

    public ProgressView(@NonNull Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_progress, this, true);
        progressBar = findViewById(R.id.bottom_progress);
        timeLayout = findViewById(R.id.ll_time);
        currentTimeView = findViewById(R.id.tv_current);
        totalTimeView = findViewById(R.id.tv_total);
        // The seek bar is not kept as a field; its listener works on the instance passed to each
        // callback.
        SeekBar seekBar = findViewById(R.id.bottom_seek_progress);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (controlWrapper != null) {
                    // Divides by 100000 because progress is a percent and getDuration is in
                    // milliseconds: progress 25 on a 200000 ms video shows formatSeconds(50).
                    currentTimeView.setText(utils.TimeFormatter.formatSeconds(progress * controlWrapper.getDuration() / 100000));
                }
            }


            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // When a drag starts, the time labels and seek bar become opaque and the thin bar
                // transparent, which swaps the control the user sees.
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
                    // Converts the percent back to milliseconds: progress 25 of 200000 ms seeks to
                    // 50000 ms.
                    controlWrapper.seekTo((seekBar.getProgress() * controlWrapper.getDuration() / 100));
                }
                // Updates the thin bar right away so it matches the released position before
                // setProgress next runs.
                progressBar.setProgress(seekBar.getProgress());
            }
        });
    }

    public ProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Duplicate of the one-argument setup, used when the view is inflated from XML.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_progress, this, true);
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

    public ProgressView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Third copy of the setup; keep all three in step.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_progress, this, true);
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
        // This view consumes no touches itself, so the parent can handle any touch no child took.
        // The child SeekBar still handles its own touches.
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
        // Example: duration 200000 and position 50000 give the label "/" plus formatSeconds(200)
        // and a bar of 25. Duration 0 updates the label only and leaves the bar as it was. The int
        // product currentPosition*100 fits only while currentPosition is at most 21474836.
        totalTimeView.setText("/"+utils.TimeFormatter.formatSeconds(duration / 1000));
        if (duration != 0)
            progressBar.setProgress(currentPosition * 100 / duration);
    }

}
