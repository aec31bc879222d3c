/* Stand-in for Google Mobile Ads (not available here): ads load and show with no network. */
package com.google.android.gms.ads.rewarded;

/**
 * The user id and custom data a rewarded ad sends to the server-side verification callback. The
 * callback goes to the receiver set by the local backend replacement, in-process, when the reward
 * is earned; with no receiver set nothing is sent.
 */
public class ServerSideVerificationOptions {

    /** Takes the verification callback of an earned reward. */
    public interface Receiver {
        void onRewardVerified(String userId, String customData);
    }

    /** Set by stubs/server (StubServer.start); null when no server runs. */
    public static volatile Receiver receiver;

    private final String userId;
    private final String customData;

    private ServerSideVerificationOptions(Builder builder) {
        this.userId = builder.userId;
        this.customData = builder.customData;
    }

    public static class Builder {
        private String userId;
        private String customData;

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setCustomData(String customData) {
            this.customData = customData;
            return this;
        }

        public ServerSideVerificationOptions build() {
            return new ServerSideVerificationOptions(this);
        }
    }

    /** Sends this reward's verification to the receiver, if one is set. */
    void verify() {
        Receiver r = receiver;
        if (r != null) {
            r.onRewardVerified(userId, customData);
        }
    }
}
