/* Stand-in for Facebook Login (not available here): no account exists, so every login is cancelled. */
package com.facebook;

/**
 * A Facebook SDK error. The stand-in never raises it.
 */
public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
