/*
 * Collects OS, device, language, package and app version facts into a JSON object, built at
 * construction and rebuilt by refresh. refresh fills a new object and only then assigns it to
 * json, so json is replaced whole rather than filled in place.
 */
package io.selvedex.sdk.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import io.selvedex.sdk.utils.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device and app facts sent with every request.
 */
public class DeviceInfo {
    public final Context context;
    public JSONObject json = new JSONObject();

    public DeviceInfo(Context context) {
        this.context = context;
        refresh();
    }

    public void refresh() {
        JSONObject info = new JSONObject();
        try {
            info.put("os", "Android " + Build.VERSION.RELEASE);
            info.put("api_level", Build.VERSION.SDK_INT);
            info.put("model", Build.MODEL);
            info.put("vendor", Build.MANUFACTURER);
            info.put("language", CommonUtils.getLanguage(context));
            info.put("package_name", context.getPackageName());
            try {
                // A failed package lookup leaves app_version out and keeps the other facts.
                PackageInfo p = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                info.put("app_version", p.versionName);
            } catch (Exception ignore) {
            }
        } catch (JSONException ignore) {
        }
        // Assigned even after a failed put, so json then holds only the keys added before the
        // failure.
        json = info;
    }
}
