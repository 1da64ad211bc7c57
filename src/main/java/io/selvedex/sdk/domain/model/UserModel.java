/*
 * Packs the device and user identifiers, the ad id opt-out flag and the push settings into one
 * JSON object at construction, under snake_case keys.
 */
package io.selvedex.sdk.domain.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The identifiers of the device and its user.
 */
public class UserModel {
    public final JSONObject json = new JSONObject();

    public UserModel(String adid, String gaid, String uuid, String idfa, String idfv, String igawId,
                     String dfnId, boolean adIdOptOut, String deviceId, String registrationId,
                     boolean pushEnable, boolean pushEnableOs) {
        // Null identifiers are left out, since org.json's put removes a key given null; the three
        // booleans are written whatever their value.
        try {
            json.put("adid", adid);
            json.put("gaid", gaid);
            json.put("uuid", uuid);
            json.put("idfa", idfa);
            json.put("idfv", idfv);
            json.put("igaw_id", igawId);
            json.put("dfn_id", dfnId);
            json.put("ad_id_opt_out", adIdOptOut);
            json.put("device_id", deviceId);
            json.put("registration_id", registrationId);
            json.put("push_enable", pushEnable);
            json.put("push_enable_os", pushEnableOs);
        } catch (JSONException ignore) {
        }
    }

    /**
     * Returns the same object, not a copy, so edits to it show in every later getJson.
     */
    public JSONObject getJson() {
        return json;
    }
}
