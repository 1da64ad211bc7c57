package com.google.firebase.auth;

/**
 * Stand-in for Firebase Auth's sign-in result (see FirebaseAuth).
 */
public interface AuthResult {
}
