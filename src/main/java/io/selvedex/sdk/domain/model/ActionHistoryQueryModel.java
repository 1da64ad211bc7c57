/*
 * Carries a prepared JSON body as a Payload; getJson returns the same object that was passed to
 * the constructor.
 */
package io.selvedex.sdk.domain.model;

import io.selvedex.sdk.payload.Payload;

import org.json.JSONObject;

/**
 * A request for the user's action histories.
 */
public class ActionHistoryQueryModel implements Payload {
    public final JSONObject json;

    public ActionHistoryQueryModel(JSONObject json) {
        this.json = json;
    }

    @Override
    public JSONObject getJson() {
        return json;
    }
}
