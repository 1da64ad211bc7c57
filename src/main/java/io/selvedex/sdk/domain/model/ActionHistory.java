package io.selvedex.sdk.domain.model;

import org.json.JSONObject;

/**
 * One entry of the user's action history (a push received, a message shown ...).
 */
public class ActionHistory {
    /**
     * Holds one action history entry, made directly or from the server's JSON by fromJSONObject;
     * the contents are kept as JSON text.
     */
    public final String historyId;
    public final String actionType;
    public final String contents;
    public final long timestamp;
    public final String actionGroup;
    public final boolean isServerSynced;
    public final boolean isRead;

    public ActionHistory(String historyId, String actionType, String contents, long timestamp,
                         String actionGroup, boolean isServerSynced, boolean isRead) {
        this.historyId = historyId;
        this.actionType = actionType;
        this.contents = contents;
        this.timestamp = timestamp;
        this.actionGroup = actionGroup;
        this.isServerSynced = isServerSynced;
        this.isRead = isRead;
    }

    /** From the server's form of a history (the keys saveActionHistories reads). */
    public static ActionHistory fromJSONObject(JSONObject json, boolean isServerSynced) {
        // Missing keys fall back to the opt defaults: "" for strings, 0 for timestamp and false
        // for is_read, so a partial entry still yields a history.
        JSONObject contents = json.optJSONObject("contents");
        // contents must be a JSON object; when absent or of another type it is stored as "".
        // isServerSynced comes from the caller, not from the JSON.
        return new ActionHistory(json.optString("id"), json.optString("type"),
                contents == null ? "" : contents.toString(), json.optLong("timestamp"),
                json.optString("action_group"), isServerSynced, json.optBoolean("is_read"));
    }
}
