/* Stand-in for Google Mobile Ads (not available here): ads load and show with no network. */
package com.google.android.gms.ads;

/**
 * An ad request. It carries nothing; every load succeeds.
 */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
