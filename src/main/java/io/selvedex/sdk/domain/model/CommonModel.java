package io.selvedex.sdk.domain.model;

import io.selvedex.sdk.payload.Payload;

import org.json.JSONObject;

/**
 * The common part of every request: app, device and identifiers.
 */
public class CommonModel implements Payload {
    public final JSONObject json;

    public CommonModel(JSONObject json) {
        this.json = json;
    }

    @Override
    public JSONObject getJson() {
        return json;
    }
}
