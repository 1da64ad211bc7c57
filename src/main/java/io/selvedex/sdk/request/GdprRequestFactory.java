/*
 * Each create call builds a fresh erasure request for this device from the stored app key and the
 * user model in the registry.
 */
package io.selvedex.sdk.request;

import io.selvedex.sdk.builder.CommonModelBuilder;
import io.selvedex.sdk.data.DataRegistry;
import io.selvedex.sdk.dataunit.DataKey;
import io.selvedex.sdk.domain.model.ApplyJobWithOptionsTask;
import io.selvedex.sdk.utils.CommonUtils;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds an OpenGDPR "erasure" request for this device.
 */
public class GdprRequestFactory {
    public final DataRegistry dataRegistry;

    public GdprRequestFactory(DataRegistry dataRegistry) {
        this.dataRegistry = dataRegistry;
    }

    public ApplyJobWithOptionsTask create() {
        JSONObject json = new JSONObject();
        try {
            // A new random id on each call, so two calls give two distinct requests.
            json.put("subject_request_id", UUID.randomUUID().toString());
            json.put("subject_request_type", "erasure");
            json.put("submitted_time", CommonUtils.getCurrentUTCInDBFormat(System.currentTimeMillis()));
            // org.json's put drops the key when the value is null, so an unset app key leaves
            // "appkey" out.
            json.put("appkey", dataRegistry.getString(DataKey.STRING_APPKEY, null));
            json.put("identity", CommonModelBuilder.userModel(dataRegistry).getJson());
            json.put("property_ids", new JSONArray());
        } catch (JSONException ignore) {
        }
        return new ApplyJobWithOptionsTask(json);
    }
}
