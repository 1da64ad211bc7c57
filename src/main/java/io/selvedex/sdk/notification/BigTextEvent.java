/*
 * Holds the data for a notification that shows an expanded block of text, and converts it to and
 * from JSON. It carries bigText where the picture event carries a URL and resource id.
 * fromJSONObject creates an empty event and fills it through setFromJSONObject, and toJSONObject
 * writes back the same eight keys that are read.
 */
package io.selvedex.sdk.notification;

import io.selvedex.sdk.component.AbxLog;

import org.json.JSONException;
import org.json.JSONObject;

public class BigTextEvent extends NotificationEvent {
    /**
     * Always returns a new event; absent keys get 0 or an empty string through the opt getters.
     */
    public static BigTextEvent fromJSONObject(JSONObject json) {
        BigTextEvent event = new BigTextEvent();
        event.setFromJSONObject(json);
        return event;
    }

    /**
     * Starts empty rather than null, so a fresh event can be serialized before setBigText is
     * called.
     */
    public String bigText = "";

    public BigTextEvent() {
    }

    public String getBigText() {
        return bigText;
    }

    public BigTextEvent setBigText(String bigText) {
        this.bigText = bigText;
        return this;
    }

    /**
     * Key names must match those written by toJSONObject, or that field would be lost in a round
     * trip through JSON.
     */
    public BigTextEvent setFromJSONObject(JSONObject json) {
        setSecond(json.optLong("second", 0));
        setEventId(json.optInt("eventId", 0));
        setTitle(json.optString("title"));
        setContentText(json.optString("contentText"));
        setSummaryText(json.optString("summaryText"));
        setBigContentTitle(json.optString("bigContentTitle"));
        setBigText(json.optString("bigText"));
        setDeepLinkUri(json.optString("deepLinkUri"));
        return this;
    }

    public BigTextEvent setSecond(long second) {
        this.second = second;
        return this;
    }

    public BigTextEvent setEventId(int eventId) {
        this.eventId = eventId;
        return this;
    }

    public BigTextEvent setTitle(String title) {
        this.title = title;
        return this;
    }

    public BigTextEvent setContentText(String contentText) {
        this.contentText = contentText;
        return this;
    }

    public BigTextEvent setSummaryText(String summaryText) {
        this.summaryText = summaryText;
        return this;
    }

    public BigTextEvent setBigContentTitle(String bigContentTitle) {
        this.bigContentTitle = bigContentTitle;
        return this;
    }

    public BigTextEvent setDeepLinkUri(String deepLinkUri) {
        this.deepLinkUri = deepLinkUri;
        return this;
    }

    public JSONObject toJSONObject() {
        JSONObject ret = new JSONObject();
        try {
            ret.put("second", second)
                    .put("eventId", eventId)
                    .put("title", title)
                    .put("contentText", contentText)
                    .put("summaryText", summaryText)
                    .put("bigContentTitle", bigContentTitle)
                    .put("bigText", bigText)
                    .put("deepLinkUri", deepLinkUri);
        } catch (JSONException e) {
            // On a failed put the error is logged, and the keys added before it stay in the
            // returned object.
            AbxLog.e(e, true);
        }
        return ret;
    }
}
