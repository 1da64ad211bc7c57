/*
 * Holds user properties in an insertion-ordered map that is loaded once from a JSON string in
 * SharedPreferences and written back after changes. getCurrentModel hands out a new map built from
 * the kept one, while apply and clear change the map under the instance lock and then save it. A
 * saved string that fails to parse is logged, and the manager starts empty instead of throwing.
 */
package io.selvedex.sdk.core;

import android.content.SharedPreferences;

import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.domain.model.UserPropertyModel;
import io.selvedex.sdk.domain.model.UserPropertyModifier;
import io.selvedex.sdk.utils.CommonUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

/**
 * Keeps the user properties, saved in the SDK's preferences.
 */
public class UserPropertyManager implements UserPropertyHolder {
    private static final String KEY = "abx_user_properties";
    private final SharedPreferences preferences;
    private final Map<String, Object> properties = new LinkedHashMap<>();

    public UserPropertyManager(SharedPreferences preferences) {
        this.preferences = preferences;
        try {
            String saved = preferences.getString(KEY, null);
            if (saved != null) properties.putAll(CommonUtils.getMapFromJSONObject(new JSONObject(saved)));
        } catch (Exception e) {
            AbxLog.e(e, true);
        }
    }

    @Override
    public synchronized UserPropertyModel getCurrentModel() {
        // Builds a new map on every call, so a caller that edits the returned model never changes
        // the stored properties.
        return new UserPropertyModel(null, new LinkedHashMap<>(properties));
    }

    /** Returns whether any property changed. */
    public synchronized boolean apply(UserPropertyModifier modifier) {
        boolean changed = false;
        for (Map.Entry<String, Object> e : modifier.properties.entrySet()) {
            // put returns the previous value, or null when the key was absent, so a key that is
            // new or has a different value marks a change. Writing null over an absent key counts
            // as no change.
            if (!Objects.equals(properties.put(e.getKey(), e.getValue()), e.getValue())) changed = true;
        }
        // Saves only when something changed, so applying the same values again writes nothing to
        // preferences.
        if (changed) save();
        return changed;
    }

    public synchronized void clear() {
        properties.clear();
        save();
    }

    /**
     * Runs only from the synchronized methods, so the map is written out while no other change is
     * under way.
     */
    private void save() {
        preferences.edit().putString(KEY, CommonUtils.getJSONObjectFromMap(properties).toString()).apply();
    }
}
