/* Stand-in for Facebook Login (not available here): no account exists, so every login is cancelled. */
package com.facebook.login;

import com.facebook.AccessToken;

/**
 * The result of a successful Facebook login. The stand-in never makes one.
 */
public class LoginResult {

    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
