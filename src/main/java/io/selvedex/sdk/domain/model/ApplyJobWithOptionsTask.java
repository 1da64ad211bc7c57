/*
 * Carries an already-built JSON body as a Payload; getJson hands back the object given to the
 * constructor.
 */
package io.selvedex.sdk.domain.model;

import io.selvedex.sdk.payload.Payload;

import org.json.JSONObject;

/**
 * The GDPR forget-me request.
 */
public class ApplyJobWithOptionsTask implements Payload {
    public final JSONObject json;

    public ApplyJobWithOptionsTask(JSONObject json) {
        this.json = json;
    }

    @Override
    public JSONObject getJson() {
        return json;
    }
}
