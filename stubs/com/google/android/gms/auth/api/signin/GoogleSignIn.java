/* Stand-in for Google Sign-In (not available here): no account exists, so sign-in comes back cancelled. */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Entry point of Google sign-in. No Google account exists here: the result of a sign-in intent is
 * a task that fails with ApiException 12501 (sign-in cancelled), unless test code set
 * testAccountIdToken.
 */
public final class GoogleSignIn {

    /** Status code of a sign-in the user cancelled. */
    static final int SIGN_IN_CANCELLED = 12501;

    /**
     * Set only from test code. When not null, a sign-in result succeeds with an account whose id
     * token is this value, and that account becomes the last signed-in one.
     */
    public static String testAccountIdToken;

    static GoogleSignInAccount lastAccount;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    /**
     * The account of the last successful sign-in, null when none (or after signOut).
     */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastAccount;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (testAccountIdToken != null) {
            lastAccount = new GoogleSignInAccount(testAccountIdToken);
            return Tasks.forResult(lastAccount);
        }
        return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED, "Sign in cancelled")));
    }
}
