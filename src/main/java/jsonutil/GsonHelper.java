package jsonutil;

import android.text.TextUtils;

import com.google.gson.Gson;

import vn.ca.hope.candidate.base.ErrorLogger;

/**
 * Reads a model from JSON text; empty or unreadable text gives null.
 */
public final class GsonHelper {

    private GsonHelper() {
    }

    public static <T> T fromJson(String json, Class<T> type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, type);
        } catch (Exception e) {
            ErrorLogger.log(e);
            return null;
        }
    }
}
