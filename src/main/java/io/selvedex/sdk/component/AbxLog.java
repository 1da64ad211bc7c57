package io.selvedex.sdk.component;

import android.util.Log;

/**
 * The SDK's log. The boolean of each call tells whether the line is a debug-only line; those are
 * written at debug level, the others at their own level.
 */
public class AbxLog {
    public static final String TAG = "SelveDexRm";

    public static void d(String message, boolean debugOnly) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void i(String message, boolean debugOnly) {
        if (debugOnly) Log.d(TAG, String.valueOf(message));
        else Log.i(TAG, String.valueOf(message));
    }

    public static void w(String message, boolean debugOnly) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void w(Throwable throwable, boolean debugOnly) {
        Log.w(TAG, String.valueOf(throwable), throwable);
    }

    public static void w(String message, Throwable throwable, boolean debugOnly) {
        Log.w(TAG, String.valueOf(message), throwable);
    }

    public static void e(String message, boolean debugOnly) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void e(Throwable throwable, boolean debugOnly) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }

    public static void e(String message, Throwable throwable, boolean debugOnly) {
        Log.e(TAG, String.valueOf(message), throwable);
    }
}
