/*
 * Carries the request's prepared JSON body as a Payload; getJson returns the object passed in.
 */
package io.selvedex.sdk.domain.model;

import io.selvedex.sdk.payload.Payload;

import org.json.JSONObject;

/**
 * The in-app message campaigns request.
 */
public class InAppMessageApiModel implements Payload {
    public final JSONObject json;

    public InAppMessageApiModel(JSONObject json) {
        this.json = json;
    }

    @Override
    public JSONObject getJson() {
        return json;
    }
}
