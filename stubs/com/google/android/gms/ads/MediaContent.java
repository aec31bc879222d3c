/* Stand-in for Google Mobile Ads (not available here): ads load and show with no network. */
package com.google.android.gms.ads;

/**
 * The media (image or video) of a native ad.
 */
public interface MediaContent {

    VideoController getVideoController();
}
