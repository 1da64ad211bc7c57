/*
 * Assembles the common part shared by several request bodies: app key, SDK version, package name,
 * the device facts and an identity object built from registry values. The action-history, in-app
 * message and lifecycle builders start from it, and each build reads the registry anew.
 */
package io.selvedex.sdk.builder;

import android.content.Context;

import io.selvedex.sdk.data.DataRegistry;
import io.selvedex.sdk.dataunit.DataKey;
import io.selvedex.sdk.device.DeviceInfo;
import io.selvedex.sdk.domain.model.CommonModel;
import io.selvedex.sdk.domain.model.UserModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the common part of a request from the registry and the device facts.
 */
public class CommonModelBuilder {
    public final DataRegistry dataRegistry;
    public final Context context;
    public final DeviceInfo deviceInfo;

    public CommonModelBuilder(DataRegistry dataRegistry, Context context, DeviceInfo deviceInfo) {
        this.dataRegistry = dataRegistry;
        this.context = context;
        this.deviceInfo = deviceInfo;
    }

    /**
     * Static, and also called directly by LifecycleApiModelBuilder; unset strings fall back to
     * null and unset flags to false.
     */
    public static UserModel userModel(DataRegistry r) {
        return new UserModel(
                r.getString(DataKey.STRING_ADID, null),
                r.getString(DataKey.STRING_GAID, null),
                r.getString(DataKey.STRING_UUID, null),
                r.getString(DataKey.STRING_IDFA, null),
                r.getString(DataKey.STRING_IDFV, null),
                r.getString(DataKey.STRING_IGAW_ID, null),
                r.getString(DataKey.STRING_DFN_ID, null),
                r.getBoolean(DataKey.BOOLEAN_AD_ID_OPT_OUT, false),
                r.getString(DataKey.STRING_DEVICE_ID, null),
                r.getString(DataKey.STRING_REGISTRATION_ID, null),
                r.getBoolean(DataKey.BOOLEAN_IS_PUSH_ENABLE, false),
                r.getBoolean(DataKey.BOOLEAN_IS_PUSH_ENABLE_OS, false));
    }

    public CommonModel build() {
        JSONObject json = new JSONObject();
        try {
            // An unset app key or SDK version is null, and org.json then leaves that key out
            // rather than writing null.
            json.put("appkey", dataRegistry.getString(DataKey.STRING_APPKEY, null));
            json.put("sdk_version", dataRegistry.getString(DataKey.STRING_SDK_VERSION, null));
            json.put("package_name", context.getPackageName());
            // deviceInfo.json is taken as it stands at this moment; this method does not refresh
            // it.
            json.put("device_info", deviceInfo.json);
            json.put("identity", userModel(dataRegistry).getJson());
        } catch (JSONException ignore) {
        }
        return new CommonModel(json);
    }
}
