/*
 * Assembles a lifecycle request body from the user and common JSON, meta, event time and events
 * under fixed keys. The Type enum names the request kinds, but the body does not record which one
 * it is, and appKey is kept beside the body rather than in it.
 */
package io.selvedex.sdk.domain.model;

import io.selvedex.sdk.payload.Payload;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A delete-user-data, initialize or restart request.
 */
public class LifecycleApiModel implements Payload {
    public enum Type {
        DELETE,
        INITIALIZE,
        RESTART
    }

    public final JSONObject json = new JSONObject();
    public final String appKey;

    public LifecycleApiModel(UserModel user, CommonModel common, JSONObject meta, String eventDateTime,
                             JSONObject events, String appKey) {
        this.appKey = appKey;
        try {
            // Throws NullPointerException when user or common is null. A null meta, time or events
            // just leaves that key out.
            json.put("user", user.getJson());
            json.put("common", common.getJson());
            json.put("meta", meta);
            json.put("event_datetime", eventDateTime);
            json.put("events", events);
        } catch (JSONException ignore) {
        }
    }

    @Override
    public JSONObject getJson() {
        return json;
    }
}
