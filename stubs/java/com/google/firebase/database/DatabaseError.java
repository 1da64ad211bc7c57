package com.google.firebase.database;

/**
 * Stand-in for Firebase Realtime Database's error (see FirebaseDatabase); the in-process database
 * cancels no listener, so none is made.
 */
public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
