/* Stand-in for Firebase Auth (not available here): signs in locally from any credential with a token. */
package com.google.firebase.auth;

/**
 * The result of a sign-in.
 */
public interface AuthResult {

    FirebaseUser getUser();
}
