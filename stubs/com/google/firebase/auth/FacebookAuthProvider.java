/* Stand-in for Firebase Auth (not available here): signs in locally from any credential with a token. */
package com.google.firebase.auth;

/**
 * Makes credentials from a Facebook access token.
 */
public class FacebookAuthProvider {

    public static final String PROVIDER_ID = "facebook.com";

    private FacebookAuthProvider() {
    }

    public static AuthCredential getCredential(String accessToken) {
        return new AuthCredential(PROVIDER_ID, accessToken);
    }
}
