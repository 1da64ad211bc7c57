package io.selvedex.sdk.domain.model;

import io.selvedex.sdk.payload.Payload;

import org.json.JSONObject;

/**
 * A request to delete action histories on the server.
 */
public class ActionHistoryDeleteModel implements Payload {
    public final JSONObject json;

    public ActionHistoryDeleteModel(JSONObject json) {
        this.json = json;
    }

    @Override
    public JSONObject getJson() {
        return json;
    }
}
