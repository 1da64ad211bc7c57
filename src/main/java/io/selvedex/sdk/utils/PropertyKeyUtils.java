package io.selvedex.sdk.utils;

import java.util.Locale;

/**
 * Rules for user property keys: keys are kept in lower case, trimmed, and may hold letters,
 * digits and "_" only.
 */
public class PropertyKeyUtils {
    public static String normalizeKey(String key) {
        return key == null ? null : key.trim().toLowerCase(Locale.US);
    }

    public static boolean isValidKey(String key) {
        return key != null && key.matches("[a-z0-9_]+");
    }
}
