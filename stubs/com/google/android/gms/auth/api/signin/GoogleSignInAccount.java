/* Stand-in for Google Sign-In (not available here): no account exists, so sign-in comes back cancelled. */
package com.google.android.gms.auth.api.signin;

/**
 * A signed-in Google account. Only a test (GoogleSignIn.testAccountIdToken) makes one.
 */
public class GoogleSignInAccount {

    private final String idToken;

    GoogleSignInAccount(String idToken) {
        this.idToken = idToken;
    }

    public String getIdToken() {
        return idToken;
    }
}
