package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK's initialisation (facebook-core, which fetches the app's settings
 * from Facebook's servers): it only records that the app initialised it.
 */
public final class FacebookSdk {
    private static boolean initialized;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        initialized = true;
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }
}
