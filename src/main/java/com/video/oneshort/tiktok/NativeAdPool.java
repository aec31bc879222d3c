/*
 * Loads native ads through the Google Mobile Ads AdLoader and buffers them in an unbounded FIFO
 * queue for later use. loadAd must run before requestAds, since it builds the loader that
 * requestAds uses. Each loaded ad is queued first, and then the callback is told. pollAd hands out
 * the oldest ad, or null when none is waiting.
 */
package com.video.oneshort.tiktok;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.util.concurrent.LinkedBlockingQueue;

public class NativeAdPool {

    private LinkedBlockingQueue<NativeAd> adQueue = null;
    private final Context context;
    private AdLoader adLoader;
    private String adUnitId;

    public NativeAdPool(Context context, String adUnitId) {
        this.context = context;
        this.adQueue = new LinkedBlockingQueue<>();
        this.adUnitId = adUnitId;
    }



    public interface AdLoadCallback {
        void onAdLoaded();

        void onAdFailed();
    }

    /**
     * Only configures the loader, asking for portrait media and video that starts unmuted without
     * custom controls; calling it again replaces the loader and the callback it reports to.
     */
    public void loadAd(AdLoadCallback callback) {
        AdLoader.Builder builder = new AdLoader.Builder(context, adUnitId);
        VideoOptions videoOptions =
                new VideoOptions.Builder().setStartMuted(false).setCustomControlsRequested(false)
                        .build();
        NativeAdOptions adOptions =
                new NativeAdOptions.Builder()
                        .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_PORTRAIT)
                        .setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                offerAd(nativeAd);
                callback.onAdLoaded();
            }
        });

        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                loadAdError.toString();
                callback.onAdFailed();
            }
        });
        adLoader = builder.build();
    }

    public NativeAd pollAd() {
        return this.adQueue.poll();
    }

    public void offerAd(NativeAd nativeAd) {
        this.adQueue.add(nativeAd);
    }

    /**
     * Asks for up to adBatchLoadSize ads in one request; each one that arrives goes through
     * offerAd and then the callback.
     */
    public void requestAds(int adBatchLoadSize) {
        adLoader.loadAds(new AdRequest.Builder().build(), adBatchLoadSize);
    }
}
