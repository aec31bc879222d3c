/* Stand-in for Firebase Auth (not available here): signs in locally from any credential with a token. */
package com.google.firebase.auth;

import android.text.TextUtils;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Firebase sign-in, kept in memory. getCurrentUser() is null until signInWithCredential succeeds,
 * which it does for any credential with a non-empty token; signOut clears the user.
 */
public class FirebaseAuth {

    private static FirebaseAuth instance;

    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * Succeeds with a new current user for a non-empty token; otherwise fails with
     * FirebaseAuthException "ERROR_INVALID_CREDENTIAL" and the current user is unchanged.
     */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential == null || TextUtils.isEmpty(credential.getToken())) {
            return Tasks.forException(new FirebaseAuthException("ERROR_INVALID_CREDENTIAL",
                    "The supplied auth credential is empty."));
        }
        final FirebaseUser user = new FirebaseUser(credential.getToken());
        currentUser = user;
        return Tasks.<AuthResult>forResult(new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        });
    }

    public void signOut() {
        currentUser = null;
    }
}
