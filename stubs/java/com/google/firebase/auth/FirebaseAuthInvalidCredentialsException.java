/*
 * Extends FirebaseException directly, unlike Firebase's class, which extends
 * FirebaseAuthException, so a catch of that type misses this one.
 */
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

/** Stand-in for Firebase Authentication's invalid-credentials error (see FirebaseAuth). */
public class FirebaseAuthInvalidCredentialsException extends FirebaseException {
    private final String errorCode;

    public FirebaseAuthInvalidCredentialsException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
