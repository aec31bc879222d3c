/* Stand-in for Google Play Billing 8 (not available here): connects, gives product details with prices, purchases end unpaid. */
package com.android.billingclient.api;

/**
 * The obfuscated profile id that a billing flow was given, as its purchase carries it.
 */
public final class AccountIdentifiers {

    private final String obfuscatedProfileId;

    AccountIdentifiers(String obfuscatedProfileId) {
        this.obfuscatedProfileId = obfuscatedProfileId;
    }

    public String getObfuscatedProfileId() {
        return obfuscatedProfileId;
    }
}
