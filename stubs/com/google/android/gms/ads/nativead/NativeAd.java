/* Stand-in for Google Mobile Ads (not available here): ads load and show with no network. */
package com.google.android.gms.ads.nativead;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.VideoController;

/**
 * A native ad with fixed plain assets: a headline, a body, a call to action, a rating, a solid
 * colour icon and media without video.
 */
public class NativeAd {

    private final transient VideoController videoController = new VideoController();
    private final transient Image icon = new Image(new ColorDrawable(Color.GRAY));
    private final transient MediaContent mediaContent = new MediaContent() {
        @Override
        public VideoController getVideoController() {
            return videoController;
        }
    };
    public NativeAd() {
    }

    public String getHeadline() {
        return "Sponsored";
    }

    public String getBody() {
        return "An advertisement shown without a network.";
    }

    public String getCallToAction() {
        return "Open";
    }

    public Double getStarRating() {
        return 4.0;
    }

    public Image getIcon() {
        return icon;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    /**
     * Nothing to free in the stand-in.
     */
    public void destroy() {
    }

    /**
     * Told once for each native ad that loads.
     */
    public interface OnNativeAdLoadedListener {

        void onNativeAdLoaded(NativeAd nativeAd);
    }

    /**
     * An image asset of a native ad.
     */
    public static class Image {

        private final Drawable drawable;

        Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }
}
