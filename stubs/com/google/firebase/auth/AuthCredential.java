/* Stand-in for Firebase Auth (not available here): signs in locally from any credential with a token. */
package com.google.firebase.auth;

/**
 * A credential from a sign-in provider: the provider id and its token.
 */
public class AuthCredential {

    private final String provider;
    private final String token;

    AuthCredential(String provider, String token) {
        this.provider = provider;
        this.token = token;
    }

    public String getProvider() {
        return provider;
    }

    String getToken() {
        return token;
    }
}
