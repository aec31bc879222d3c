/* Stand-in for Google Mobile Ads (not available here): ads load and show with no network. */
package com.google.android.gms.ads;

/**
 * The size of a banner. FULL_WIDTH and AUTO_HEIGHT equal MATCH_PARENT and WRAP_CONTENT.
 */
public class AdSize {

    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
