/*
 * Static helpers for the SDK: null and empty checks, quiet closing, conversion between JSONObject,
 * Map and Bundle, UTC time text, time-based ids, the device language and a class-presence check.
 * The typed-value methods pass each value through getParseValueWithDataType, so maps and JSON
 * objects get the same prefixes. The conversion helpers return a new empty container, not null,
 * when given null.
 */
package io.selvedex.sdk.utils;

import android.content.Context;
import android.os.Bundle;

import java.io.Closeable;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers shared by the SDK. Event and property values travel "typed": the value's type is
 * written before it ("string:u1", "long:3", "boolean:true", "double:1.5").
 */
public class CommonUtils {
    public enum FixType {
        PREFIX
    }

    public static boolean isNull(Object o) {
        return o == null;
    }

    public static boolean notNull(Object o) {
        return o != null;
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean isNullOrEmpty(Bundle b) {
        return b == null || b.isEmpty();
    }

    public static boolean isNullOrEmpty(JSONObject j) {
        return j == null || j.length() == 0;
    }

    public static boolean isNullOrEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isNullOrEmpty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }

    public static String convertNullStringToNull(String s) {
        // Treats the literal text "null" like a real null, so a value that arrives as the string
        // "null" is not passed on as text.
        return s == null || "null".equals(s) ? null : s;
    }

    /**
     * Null is allowed, and any exception from close is swallowed, so cleanup never throws.
     */
    public static void close(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (Exception ignore) {
        }
    }

    /** The typed form of one value; text that is already typed, JSON and null are kept. */
    public static Object getParseValueWithDataType(Object value, FixType fixType) {
        // JSON containers and JSONObject.NULL pass through untouched, so the members of nested
        // objects are not prefixed.
        if (value == null || value == JSONObject.NULL || value instanceof JSONObject || value instanceof JSONArray) {
            return value;
        }
        if (value instanceof Boolean) return "boolean:" + value;
        // All integer types share the long prefix: Integer 3 becomes "long:3". Other Number types
        // fall to the double prefix, e.g. Float 1.5 becomes "double:1.5".
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return "long:" + value;
        }
        if (value instanceof Number) return "double:" + value;
        String s = String.valueOf(value);
        // A string that already starts with a known prefix is kept, so typing a value twice
        // changes nothing: "long:7" stays "long:7", while "7" becomes "string:7".
        if (s.startsWith("string:") || s.startsWith("long:") || s.startsWith("double:") || s.startsWith("boolean:")) {
            return s;
        }
        return "string:" + s;
    }

    public static Map<String, Object> parseValueWithDataType(Map<String, Object> values, FixType fixType) {
        Map<String, Object> typed = new LinkedHashMap<>();
        // LinkedHashMap keeps the input's iteration order in the result.
        if (values == null) return typed;
        for (Map.Entry<String, Object> e : values.entrySet()) {
            typed.put(e.getKey(), getParseValueWithDataType(e.getValue(), fixType));
        }
        return typed;
    }

    public static JSONObject parseValueWithDataType(JSONObject values, FixType fixType) {
        JSONObject typed = new JSONObject();
        if (values == null) return typed;
        Iterator<String> keys = values.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                // opt returns JSONObject.NULL for a stored null, and that is kept as is. A failing
                // put drops only that key.
                typed.put(key, getParseValueWithDataType(values.opt(key), fixType));
            } catch (JSONException ignore) {
            }
        }
        return typed;
    }

    /** The first max members of json, in its order. */
    public static JSONObject truncate(JSONObject json, int max) {
        JSONObject out = new JSONObject();
        if (json == null) return out;
        Iterator<String> keys = json.keys();
        int count = 0;
        // count rises only after a successful put, so a skipped key does not use up the limit, and
        // a max of 0 or less gives an empty object. Example: members a, b, c with max 2 give {a,
        // b}.
        while (keys.hasNext() && count < max) {
            String key = keys.next();
            try {
                out.put(key, json.opt(key));
                count++;
            } catch (JSONException ignore) {
            }
        }
        return out;
    }

    public static Map<String, Object> getMapFromJSONObject(JSONObject json) {
        Map<String, Object> map = new LinkedHashMap<>();
        if (json == null) return map;
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Values are copied as stored, so nested JSONObject, JSONArray and JSONObject.NULL
            // values stay org.json types inside the map.
            map.put(key, json.opt(key));
        }
        return map;
    }

    public static JSONObject getJSONObjectFromMap(Map<String, Object> map) {
        JSONObject json = new JSONObject();
        if (map == null) return json;
        for (Map.Entry<String, Object> e : map.entrySet()) {
            try {
                // Android's JSONObject.put removes the key for a null value, so null map entries
                // do not appear in the result.
                json.put(e.getKey(), e.getValue());
            } catch (JSONException ignore) {
            }
        }
        return json;
    }

    public static Bundle convertToBundle(Map<String, String> map) {
        Bundle bundle = new Bundle();
        if (map == null) return bundle;
        for (Map.Entry<String, String> e : map.entrySet()) {
            bundle.putString(e.getKey(), e.getValue());
        }
        return bundle;
    }

    /** UTC time as the server stores it, e.g. 2024-05-01T09:30:00.123Z. */
    public static String getCurrentUTCInDBFormat(long timeMillis) {
        // A new formatter is made on each call, since SimpleDateFormat holds state. Locale.US
        // keeps the digits and separators ASCII whatever the device language.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(timeMillis));
    }

    /** A random id whose high half is the given time, so ids sort by creation. */
    public static String randomUUIDWithCurrentTime(long timeMillis) {
        // The low half comes from ThreadLocalRandom. Example: a time of 1 ms gives text starting
        // "00000000-0000-0001-", because the time fills the first three groups.
        return new UUID(timeMillis, ThreadLocalRandom.current().nextLong()).toString();
    }

    /** The device language as language_COUNTRY, e.g. en_US. */
    public static String getLanguage(Context context) {
        // Takes the first locale in the configuration's list. A locale with no country gives text
        // ending in "_", e.g. en_.
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return locale.getLanguage() + "_" + locale.getCountry();
    }

    public static boolean hasClass(String className) {
        try {
            // forName also initializes the class when it is found. Any Throwable, linkage errors
            // included, counts as absent.
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
