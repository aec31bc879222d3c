/* Stand-in for Facebook Login (not available here): no account exists, so every login is cancelled. */
package com.facebook;

import android.content.Intent;

/**
 * Hands activity results to the Facebook callbacks. No Facebook screen is ever started here, so
 * no result is ever one of its own.
 */
public interface CallbackManager {

    /**
     * Returns true when the result belonged to Facebook; always false here.
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {

        private Factory() {
        }

        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
