/* Stand-in for Facebook Login (not available here): no account exists, so every login is cancelled. */
package com.facebook;

/**
 * The outcome of a Facebook call: success, cancel or error.
 */
public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
