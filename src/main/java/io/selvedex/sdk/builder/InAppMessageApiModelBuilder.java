/*
 * Assembles the in-app message request body: the common request part, the stored checksum and the
 * given campaigns array, wrapped in an InAppMessageApiModel.
 */
package io.selvedex.sdk.builder;

import android.content.Context;

import io.selvedex.sdk.core.Controller;
import io.selvedex.sdk.data.DataRegistry;
import io.selvedex.sdk.dataunit.DataKey;
import io.selvedex.sdk.device.DeviceInfo;
import io.selvedex.sdk.domain.model.InAppMessageApiModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the in-app message campaigns request; the checksum lets the server answer "unchanged".
 */
public class InAppMessageApiModelBuilder {
    public final DataRegistry dataRegistry;
    public final Context context;
    public final DeviceInfo deviceInfo;
    public final Controller controller;
    public final JSONArray campaigns;

    public InAppMessageApiModelBuilder(DataRegistry dataRegistry, Context context, DeviceInfo deviceInfo,
                                       Controller controller, JSONArray campaigns) {
        this.dataRegistry = dataRegistry;
        this.context = context;
        this.deviceInfo = deviceInfo;
        this.controller = controller;
        this.campaigns = campaigns;
    }

    public InAppMessageApiModel build() {
        JSONObject json = new JSONObject();
        try {
            json.put("common", new CommonModelBuilder(dataRegistry, context, deviceInfo).build().getJson());
            // Before any checksum is stored this is null, and org.json's put then leaves the key
            // out of the body.
            json.put("checksum", dataRegistry.getString(DataKey.STRING_IN_APP_MESSAGE_CHECKSUM, null));
            // campaigns is put as the caller passed it; a null array is likewise dropped.
            json.put("campaigns", campaigns);
        } catch (JSONException ignore) {
        }
        // A JSONException is swallowed and the model keeps whatever keys were put before it.
        return new InAppMessageApiModel(json);
    }
}
