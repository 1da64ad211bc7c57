package io.selvedex.sdk.domain.model;

import org.json.JSONObject;

/**
 * An event as the event server takes it (one entry of "evts" in a bulk post).
 */
public class EventModel {
    public final String eventName;
    public final JSONObject json;

    public EventModel(String eventName, JSONObject json) {
        this.eventName = eventName;
        this.json = json;
    }

    public JSONObject getJson() {
        return json;
    }
}
