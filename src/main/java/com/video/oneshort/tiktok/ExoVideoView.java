/*
 * The three constructors chain into the last one, which installs a player factory. The video
 * library calls that factory whenever it needs a player and gets a new BackgroundAwareExoPlayer
 * each time.
 */
package com.video.oneshort.tiktok;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import xyz.doikki.videoplayer.player.AbstractPlayer;
import xyz.doikki.videoplayer.player.PlayerFactory;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * dkplayer video view whose players are ExoPlayer-based BackgroundAwareExoPlayer instances, so
 * subclasses may cast mMediaPlayer to that class.
 */
public class ExoVideoView extends VideoView {

    public ExoVideoView(@NonNull Context context) {
        this(context, null);
    }

    public ExoVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExoVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The factory is set before the constructor returns, so every player this view creates
        // later comes from it.
        setPlayerFactory(new PlayerFactory<AbstractPlayer>() {
            @Override
            public AbstractPlayer createPlayer(Context context) {
                // The player uses the context the library passes in.
                return new BackgroundAwareExoPlayer(context);
            }
        });
    }
}
