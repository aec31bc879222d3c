/* Stand-in for Google Mobile Ads (not available here): ads load and show with no network. */
package com.google.android.gms.ads;

/**
 * What answered an ad request. No mediation network answers here, so the adapter name is null.
 */
public class ResponseInfo {

    public ResponseInfo() {
    }

    public String getMediationAdapterClassName() {
        return null;
    }
}
