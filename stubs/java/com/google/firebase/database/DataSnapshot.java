package com.google.firebase.database;

import com.google.gson.Gson;

/**
 * Stand-in for Firebase Realtime Database's snapshot of one child (see FirebaseDatabase): its key,
 * and its value read into a class by field names.
 */
public class DataSnapshot {
    private final String key;
    private final String json;

    DataSnapshot(String key, String json) {
        this.key = key;
        this.json = json;
    }

    public String getKey() {
        return key;
    }

    public <T> T getValue(Class<T> valueType) {
        return json == null ? null : new Gson().fromJson(json, valueType);
    }
}
