/*
 * Turns the Event set in the public event field into an EventModel, adding the registry's
 * fallbacks and a snapshot of the current user properties.
 */
package io.selvedex.sdk.builder;

import io.selvedex.sdk.core.UserPropertyHolder;
import io.selvedex.sdk.data.DataRegistry;
import io.selvedex.sdk.dataunit.DataKey;
import io.selvedex.sdk.domain.model.EventModel;
import io.selvedex.sdk.event.Event;
import io.selvedex.sdk.utils.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the sent form of an event. An event without a previous id takes the registry's last
 * event id; one without order numbers takes the session's and the next event order number.
 */
public class EventModelBuilder {
    public final UserPropertyHolder userProperties;
    public final DataRegistry dataRegistry;
    /**
     * Must be set before build, which otherwise fails with a NullPointerException; one builder can
     * serve several events by setting it again.
     */
    public Event event;

    public EventModelBuilder(UserPropertyHolder userProperties, DataRegistry dataRegistry) {
        this.userProperties = userProperties;
        this.dataRegistry = dataRegistry;
    }

    public EventModel build() {
        JSONObject json = new JSONObject();
        try {
            json.put("event_id", event.id);
            json.put("prev_id", event.prevId != null ? event.prevId : dataRegistry.getString(DataKey.STRING_PREV_ID, null));
            json.put("group", event.group);
            json.put("event_name", event.name);
            json.put("event_datetime", event.eventDateTime);
            json.put("param", CommonUtils.getJSONObjectFromMap(event.params));
            // 0 counts as unset. The session number is only read, but the event number is
            // incremented in the registry, so every built event without its own number moves that
            // counter on.
            json.put("session_order_no", event.sessionOrderNo != 0 ? event.sessionOrderNo
                    : dataRegistry.getLong(DataKey.LONG_SESSION_ORDER_NO, 0L));
            json.put("event_order_no", event.eventOrderNo != 0 ? event.eventOrderNo
                    : dataRegistry.increment(DataKey.LONG_EVENT_ORDER_NO));
            json.put("session_interval", event.sessionInterval);
            json.put("session_length", event.sessionLength);
            json.put("user_properties", CommonUtils.getJSONObjectFromMap(userProperties.getCurrentModel().properties));
        } catch (JSONException e) {
            // Unlike the request builders, a JSONException makes build return null, so callers
            // have to check the result.
            return null;
        }
        return new EventModel(event.name, json);
    }
}
