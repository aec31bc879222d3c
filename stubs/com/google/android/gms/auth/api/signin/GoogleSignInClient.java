/* Stand-in for Google Sign-In (not available here): no account exists, so sign-in comes back cancelled. */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Starts a Google sign-in and signs out.
 */
public class GoogleSignInClient {

    /** Action of the sign-in intent. Nothing on this device answers it. */
    static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    GoogleSignInClient() {
    }

    /**
     * An intent for startActivityForResult. Its result goes to GoogleSignIn
     * .getSignedInAccountFromIntent.
     */
    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }

    /**
     * Forgets the last signed-in account. The task succeeds.
     */
    public Task<Void> signOut() {
        GoogleSignIn.lastAccount = null;
        return Tasks.forResult(null);
    }
}
