package io.selvedex.sdk.push;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Where the pushes shown are kept.
 */
public interface PushStore {
    JSONArray getEvents() throws JSONException;
}
