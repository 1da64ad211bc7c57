package io.selvedex.sdk.domain.model;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * A stored trigger with its event property conditions: a JSON object of property -> required
 * value. The event matches when it has every listed property with that value; no conditions
 * match every event.
 */
public class TriggerRecord {
    public final String campaignId;
    public final String type;
    public final String eventName;
    public final int priority;
    public final String evtProperties;
    public final long lastUpdatedTime;

    public TriggerRecord(String campaignId, String type, String eventName, int priority, String evtProperties,
                         long lastUpdatedTime) {
        this.campaignId = campaignId;
        this.type = type;
        this.eventName = eventName;
        this.priority = priority;
        this.evtProperties = evtProperties;
        this.lastUpdatedTime = lastUpdatedTime;
    }

    public boolean matches(JSONObject props) {
        JSONObject conditions;
        try {
            conditions = evtProperties == null || evtProperties.isEmpty() ? new JSONObject() : new JSONObject(evtProperties);
        } catch (Exception e) {
            return false;
        }
        Iterator<String> keys = conditions.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (props == null || !props.has(key)) return false;
            if (!String.valueOf(conditions.opt(key)).equals(String.valueOf(props.opt(key)))) return false;
        }
        return true;
    }
}
