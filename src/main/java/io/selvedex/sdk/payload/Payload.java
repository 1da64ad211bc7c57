package io.selvedex.sdk.payload;

import org.json.JSONObject;

/**
 * What a request sends: a JSON body.
 */
public interface Payload {
    JSONObject getJson();
}
