/* Stand-in for the Pangle short-play SDK (not available here): plays come from plays.json, no video plays. */
package com.bytedance.sdk.shortplay.api;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.shortplay.api.view.PSPlayLoadingView;
import com.ss.ttvideoengine.Resolution;

/**
 * The detail (player) page of one play. No video runs: each episode is a page showing the play
 * title and the episode number, with the ids the SDK's own page has so the app can find its
 * parts: a PSPlayLoadingView "filmfab_detail_floor_container" and a RelativeLayout
 * "filmfab_layful_text" inside the page's FrameLayout (ids looked up by name in the app's
 * resources). The first onResume opens the start episode; startPlayIndex opens another. Opening
 * an episode asks the listener isNeedBlock; a blocked episode goes to showAdIfNeed and plays once
 * its block listener is told onShortPlayUnlocked; playing tells onVideoInfoFetched, then
 * onShortPlayPlayed.
 */
public class ShortPlayFragment extends Fragment {

    private ShortPlay shortPlay;
    private PSSDK.DetailPageConfig config;
    private PSSDK.ShortPlayDetailPageListener listener;
    private final PSSDK.VideoPlayInfo videoPlayInfo = new PSSDK.VideoPlayInfo();

    private FrameLayout pageHolder;
    private TextView episodeText;
    private int startIndex = 1;
    private int currentIndex;
    private boolean started;
    /** Counts episode openings; a block listener only counts for the opening it was made for. */
    private int openCount;
    private int playedOpening;

    public ShortPlayFragment() {
    }

    void setUp(ShortPlay shortPlay, PSSDK.DetailPageConfig config, PSSDK.ShortPlayDetailPageListener listener) {
        this.shortPlay = shortPlay;
        this.config = config;
        this.listener = listener;
        this.startIndex = config.startPlayIndex;
    }

    /**
     * Opens episode index now, or as the start episode if the page has not been shown yet.
     */
    public void startPlayIndex(int index) {
        if (!started || pageHolder == null) {
            startIndex = index;
            return;
        }
        open(index);
    }

    public void setResolution(Resolution resolution) {
        videoPlayInfo.currentResolution = resolution;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(requireContext());
        root.setBackgroundColor(Color.BLACK);
        pageHolder = new FrameLayout(requireContext());
        root.addView(pageHolder, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (config == null || !config.hideLeftTopCloseAndTitle) {
            root.addView(topBar(), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
        if (currentIndex > 0) {
            showPage(currentIndex);
        }
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!started) {
            started = true;
            open(startIndex);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        pageHolder = null;
        episodeText = null;
    }

    private void open(final int index) {
        currentIndex = index;
        final int opening = ++openCount;
        showPage(index);
        if (listener == null) {
            return;
        }
        if (listener.isNeedBlock(shortPlay, index)) {
            listener.showAdIfNeed(shortPlay, index, new PSSDK.ShortPlayBlockResultListener() {
                @Override
                public void onShortPlayUnlocked() {
                    play(opening, index);
                }
            });
        } else {
            play(opening, index);
        }
    }

    /**
     * Plays the episode of an opening once; a late unlock of an older opening is ignored.
     */
    private void play(int opening, int index) {
        if (opening != openCount || playedOpening == opening) {
            return;
        }
        playedOpening = opening;
        if (episodeText != null) {
            episodeText.setText(episodeLabel(index) + "\nPlaying");
        }
        listener.onVideoInfoFetched(shortPlay, index, videoPlayInfo);
        listener.onShortPlayPlayed(shortPlay, index);
    }

    /**
     * Replaces the page with a new one for the episode, as a pager shows a new page.
     */
    private void showPage(int index) {
        if (pageHolder == null) {
            return;
        }
        pageHolder.removeAllViews();
        FrameLayout page = new FrameLayout(requireContext());

        episodeText = new TextView(requireContext());
        episodeText.setTextColor(Color.WHITE);
        episodeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        episodeText.setGravity(Gravity.CENTER);
        episodeText.setText(episodeLabel(index));
        page.addView(episodeText, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        RelativeLayout layfulText = new RelativeLayout(requireContext());
        layfulText.setId(sdkId("filmfab_layful_text"));
        page.addView(layfulText, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        PSPlayLoadingView loadingView = new PSPlayLoadingView(requireContext());
        loadingView.setId(sdkId("filmfab_detail_floor_container"));
        loadingView.setVisibility(View.INVISIBLE);
        page.addView(loadingView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(2), Gravity.BOTTOM));

        pageHolder.addView(page, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private View topBar() {
        TextView close = new TextView(requireContext());
        close.setText("\u2715  " + (shortPlay == null ? "" : shortPlay.title));
        close.setTextColor(Color.WHITE);
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        close.setPadding(dp(12), dp(12), dp(12), dp(12));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean handled = config != null && config.closeListener != null
                        && config.closeListener.onCloseClicked();
                if (!handled && getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        return close;
    }

    private String episodeLabel(int index) {
        String title = shortPlay == null ? "" : shortPlay.title;
        int total = shortPlay == null ? 0 : shortPlay.total;
        return title + "\nEpisode " + index + " / " + total;
    }

    /**
     * The id of an SDK view, looked up by name in the app's resources; View.NO_ID when absent.
     */
    private int sdkId(String name) {
        int id = getResources().getIdentifier(name, "id", requireContext().getPackageName());
        return id == 0 ? View.NO_ID : id;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
