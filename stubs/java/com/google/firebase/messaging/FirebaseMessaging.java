package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/**
 * Stand-in for Firebase Cloud Messaging's FirebaseMessaging (firebase-messaging, whose token comes
 * from Google's servers): getToken() hands back the registration token the run supplies in the
 * system property firebase.messaging.token, else one made once for this process.
 */
public class FirebaseMessaging {
    private static FirebaseMessaging instance;
    private final String token;

    private FirebaseMessaging(String token) {
        this.token = token;
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging(UUID.randomUUID().toString());
        }
        return instance;
    }

    public Task<String> getToken() {
        return Tasks.forResult(System.getProperty("firebase.messaging.token", token));
    }
}
