/*
 * Opens the app-private SharedPreferences file "selvedex_sdk" for the SDK.
 */
package io.selvedex.sdk.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's SharedPreferences file.
 */
public class SharedPrefsStore implements PreferenceStore {
    public final SharedPreferences preferences;

    public SharedPrefsStore(Context context) {
        this.preferences = context.getSharedPreferences("selvedex_sdk", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // A missing key gives null.
        return preferences.getString(key, null);
    }
}
