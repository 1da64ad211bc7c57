/*
 * Holds the data for a notification that shows a large picture, and converts it to and from JSON.
 * fromJSONObject creates an empty event and fills it through setFromJSONObject, which passes each
 * key through the chained setters. toJSONObject writes back the same nine keys that are read, so a
 * JSON round trip keeps every field. The shared fields such as second, eventId and title are
 * inherited; this class adds only the picture URL and the resource id.
 */
package io.selvedex.sdk.notification;

import io.selvedex.sdk.component.AbxLog;

import org.json.JSONException;
import org.json.JSONObject;

public class BigPictureEvent extends NotificationEvent {
    /**
     * Never returns null; keys absent from json leave the values described in setFromJSONObject.
     */
    public static BigPictureEvent fromJSONObject(JSONObject json) {
        BigPictureEvent event = new BigPictureEvent();
        event.setFromJSONObject(json);
        return event;
    }

    /**
     * These two fields start as an empty string and 0, so an event built with the no-argument
     * constructor serializes them without nulls.
     */
    public String bigPictureUrl = "";
    public int resourceId = 0;

    public BigPictureEvent() {
    }

    public String getBigPictureUrl() {
        return bigPictureUrl;
    }

    public int getResourceId() {
        return resourceId;
    }

    public BigPictureEvent setBigPictureUrl(String bigPictureUrl) {
        this.bigPictureUrl = bigPictureUrl;
        return this;
    }

    public BigPictureEvent setResourceId(int resourceId) {
        this.resourceId = resourceId;
        return this;
    }

    /**
     * A missing key reads as 0 for numbers and as an empty string for text, because optLong,
     * optInt and optString fall back to those values; for example, an object holding only title
     * gives second 0, eventId 0 and an empty bigPictureUrl.
     */
    public BigPictureEvent setFromJSONObject(JSONObject json) {
        setSecond(json.optLong("second", 0));
        setEventId(json.optInt("eventId", 0));
        setResourceId(json.optInt("resourceId", 0));
        setTitle(json.optString("title"));
        setContentText(json.optString("contentText"));
        setSummaryText(json.optString("summaryText"));
        setBigContentTitle(json.optString("bigContentTitle"));
        setBigPictureUrl(json.optString("bigPictureUrl"));
        setDeepLinkUri(json.optString("deepLinkUri"));
        return this;
    }

    public BigPictureEvent setSecond(long second) {
        this.second = second;
        return this;
    }

    public BigPictureEvent setEventId(int eventId) {
        this.eventId = eventId;
        return this;
    }

    public BigPictureEvent setTitle(String title) {
        this.title = title;
        return this;
    }

    public BigPictureEvent setContentText(String contentText) {
        this.contentText = contentText;
        return this;
    }

    public BigPictureEvent setSummaryText(String summaryText) {
        this.summaryText = summaryText;
        return this;
    }

    public BigPictureEvent setBigContentTitle(String bigContentTitle) {
        this.bigContentTitle = bigContentTitle;
        return this;
    }

    public BigPictureEvent setDeepLinkUri(String deepLinkUri) {
        this.deepLinkUri = deepLinkUri;
        return this;
    }

    public JSONObject toJSONObject() {
        JSONObject ret = new JSONObject();
        try {
            ret.put("second", second)
                    .put("eventId", eventId)
                    .put("resourceId", resourceId)
                    .put("title", title)
                    .put("contentText", contentText)
                    .put("summaryText", summaryText)
                    .put("bigContentTitle", bigContentTitle)
                    .put("bigPictureUrl", bigPictureUrl)
                    .put("deepLinkUri", deepLinkUri);
        } catch (JSONException e) {
            // A failing put is logged, and the partly filled object is still returned, so callers
            // never get null.
            AbxLog.e(e, true);
        }
        return ret;
    }
}
