/*
 * Variant of the ExoMediaPlayer wrapper whose start() only sets play-when-ready from a shared
 * background flag, and which lets callers replace the stored media source.
 */
package com.video.oneshort.tiktok;

import android.content.Context;

import com.google.android.exoplayer2.source.MediaSource;

import utils.LogUtils;

import xyz.doikki.videoplayer.exo.ExoMediaPlayer;

public class BackgroundAwareExoPlayer extends ExoMediaPlayer {
    /**
     * Shared by every instance; while it is true, start() sets playWhenReady to false instead of
     * true.
     */
    public static boolean isInBackground = false;
    public BackgroundAwareExoPlayer(Context context) {
        super(context);
    }

    @Override
    public void start() {
        if (mInternalPlayer == null) {
            return;
        }

        // 在后台时不自动播放
        mInternalPlayer.setPlayWhenReady(!isInBackground);

        LogUtils.logInfo("inBack",isInBackground+"");

    }

    public void setMediaSource(MediaSource mediaSource){
        this.mMediaSource = mediaSource;
    }


}
