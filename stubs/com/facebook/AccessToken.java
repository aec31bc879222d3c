/* Stand-in for Facebook Login (not available here): no account exists, so every login is cancelled. */
package com.facebook;

/**
 * A Facebook access token.
 */
public class AccessToken {

    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
