/* Stand-in for the Pangle short-play SDK (not available here): plays come from plays.json, no video plays. */
package com.bytedance.sdk.shortplay.api;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.ss.ttvideoengine.Resolution;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Entry point of the short-play SDK. The service is always available; the popular list is the
 * plays of plays.json (beside this class), paged; a play's detail page is a ShortPlayFragment.
 * Answers come on the main looper.
 */
public final class PSSDK {

    private static List<ShortPlay> plays;

    private PSSDK() {
    }

    public static void checkPlayStatus(final ServiceCheckResultListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onCheckResult(ServiceAvailableResult.SUPPORT);
            }
        });
    }

    /**
     * Page (from 1) of count plays. A page past the end is empty; hasMore tells whether plays
     * follow this page.
     */
    public static void requestPopularDrama(int page, int count, final FeedListResultListener listener) {
        List<ShortPlay> all = plays();
        int from = Math.min(Math.max(page - 1, 0) * count, all.size());
        int to = Math.min(from + count, all.size());
        final FeedListLoadResult<ShortPlay> result =
                new FeedListLoadResult<>(new ArrayList<>(all.subList(from, to)), to < all.size());
        post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(result);
            }
        });
    }

    public static ShortPlayFragment createDetailFragment(ShortPlay shortPlay, DetailPageConfig config,
                                                         ShortPlayDetailPageListener listener) {
        ShortPlayFragment fragment = new ShortPlayFragment();
        fragment.setUp(shortPlay, config, listener);
        return fragment;
    }

    private static synchronized List<ShortPlay> plays() {
        if (plays == null) {
            try (Reader reader = new InputStreamReader(
                    PSSDK.class.getResourceAsStream("plays.json"), StandardCharsets.UTF_8)) {
                plays = Collections.unmodifiableList(
                        Arrays.asList(new Gson().fromJson(reader, ShortPlay[].class)));
            } catch (java.io.IOException e) {
                throw new IllegalStateException("plays.json cannot be read", e);
            }
        }
        return plays;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public enum ServiceAvailableResult {
        SUPPORT
    }

    public interface ServiceCheckResultListener {
        void onCheckResult(ServiceAvailableResult result);
    }

    public interface FeedListResultListener {
        void onSuccess(FeedListLoadResult<ShortPlay> result);

        void onFail(ErrorInfo errorInfo);
    }

    /**
     * One page of a list.
     */
    public static class FeedListLoadResult<T> {
        public final List<T> dataList;
        public final boolean hasMore;

        FeedListLoadResult(List<T> dataList, boolean hasMore) {
            this.dataList = dataList;
            this.hasMore = hasMore;
        }
    }

    /**
     * Why a call failed. The stand-in never fails.
     */
    public static class ErrorInfo {
        public final int code;
        public final String msg;

        public ErrorInfo(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }

    /**
     * The resolutions of the episode that plays, and the one in use.
     */
    public static class VideoPlayInfo {
        public final List<Resolution> supportResolutions =
                Collections.unmodifiableList(Arrays.asList(Resolution.values()));
        public Resolution currentResolution = Resolution.High;
    }

    /**
     * Told to let a blocked episode play.
     */
    public interface ShortPlayBlockResultListener {
        void onShortPlayUnlocked();
    }

    /**
     * Told when the top-left close button is tapped. Returning false lets the page finish its
     * activity.
     */
    public interface ShortPlayDetailPageCloseListener {
        boolean onCloseClicked();
    }

    /**
     * Events of the detail page. For each episode the page asks isNeedBlock; a blocked episode
     * goes to showAdIfNeed and plays only once its ShortPlayBlockResultListener is told
     * onShortPlayUnlocked. When an episode plays, onVideoInfoFetched then onShortPlayPlayed
     * follow. No video runs, so the other events are never sent.
     */
    public interface ShortPlayDetailPageListener {
        boolean onPlayFailed(ErrorInfo errorInfo);

        void onShortPlayPlayed(ShortPlay shortPlay, int index);

        void onVideoPlayStateChanged(ShortPlay shortPlay, int index, int playbackState);

        void onVideoPlayCompleted(ShortPlay shortPlay, int index);

        void showAdIfNeed(ShortPlay shortPlay, int index, ShortPlayBlockResultListener listener);

        boolean isNeedBlock(ShortPlay shortPlay, int index);

        void onEnterImmersiveMode();

        void onExitImmersiveMode();

        void onVideoInfoFetched(ShortPlay shortPlay, int index, VideoPlayInfo info);
    }

    /**
     * Settings of the detail page. The stand-in uses the close button and title setting and the
     * start episode; the others are kept only (it has no progress bar, no extra texts and no
     * video end to play the next episode after).
     */
    public static class DetailPageConfig {
        final boolean hideLeftTopCloseAndTitle;
        final ShortPlayDetailPageCloseListener closeListener;
        final int startPlayIndex;

        private DetailPageConfig(Builder builder) {
            this.hideLeftTopCloseAndTitle = builder.hideLeftTopCloseAndTitle;
            this.closeListener = builder.closeListener;
            this.startPlayIndex = builder.startPlayIndex;
        }

        public static class Builder {
            private boolean hideLeftTopCloseAndTitle;
            private ShortPlayDetailPageCloseListener closeListener;
            private int startPlayIndex = 1;

            public Builder hideLeftTopCloseAndTitle(boolean hide, ShortPlayDetailPageCloseListener listener) {
                this.hideLeftTopCloseAndTitle = hide;
                this.closeListener = listener;
                return this;
            }

            public Builder displayTextVisibility(int textType, boolean visible) {
                return this;
            }

            public Builder enableAutoPlayNext(boolean enable) {
                return this;
            }

            public Builder startPlayIndex(int index) {
                this.startPlayIndex = index;
                return this;
            }

            public Builder progressBarMarginToBottom(int marginDp) {
                return this;
            }

            public DetailPageConfig build() {
                return new DetailPageConfig(this);
            }
        }
    }
}
