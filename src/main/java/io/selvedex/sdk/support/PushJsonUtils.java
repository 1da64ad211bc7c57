package io.selvedex.sdk.support;

import android.content.Context;

import org.json.JSONObject;

/**
 * Reading the SDK's push data.
 */
public class PushJsonUtils {
    public static boolean hasValue(JSONObject json, String key) {
        return json != null && json.has(key) && !json.isNull(key);
    }

    /**
     * The custom alert for the language (en_US, then en), else the push's own alert, else an
     * empty one.
     */
    public static JSONObject selectAlertByLanguage(String language, JSONObject customAlert, JSONObject fcmData) {
        if (customAlert != null && language != null) {
            if (customAlert.optJSONObject(language) != null) return customAlert.optJSONObject(language);
            if (language.length() >= 2 && customAlert.optJSONObject(language.substring(0, 2)) != null) {
                return customAlert.optJSONObject(language.substring(0, 2));
            }
        }
        JSONObject alert = fcmData == null ? null : fcmData.optJSONObject("alert");
        return alert != null ? alert : new JSONObject();
    }

    /** The app's name. */
    public static String getDefaultTitle(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }
}
