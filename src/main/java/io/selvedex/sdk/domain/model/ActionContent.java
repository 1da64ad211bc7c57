/*
 * Packs a push's texts, images, deep link, silent flag, extra text and buttons into one JSON
 * object at construction. getJson returns that same object, so changes made to it show in every
 * later call.
 */
package io.selvedex.sdk.domain.model;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * What an action history entry shows: a push's texts, images and link.
 */
public class ActionContent {
    public final JSONObject json = new JSONObject();

    public ActionContent(long notificationId, String title, String subTitle, String body, String bigTextTitle,
                         String bigTextBody, String summaryText, String largeIcon, String image,
                         JSONObject deepLinkJson, String deepLinkUrl, boolean isSilent, String extra,
                         List<String> buttons) {
        // A JSONException stops the filling at the failing key and keeps the keys already put.
        // org.json's put removes a key given null, so null texts are left out rather than stored
        // as null.
        try {
            json.put("notification_id", notificationId);
            json.put("title", title);
            json.put("sub_title", subTitle);
            json.put("body", body);
            json.put("big_text_title", bigTextTitle);
            json.put("big_text_body", bigTextBody);
            json.put("summary_text", summaryText);
            json.put("large_icon", largeIcon);
            json.put("img", image);
            json.put("deep_link_json", deepLinkJson);
            json.put("deep_link_url", deepLinkUrl);
            json.put("is_silent", isSilent);
            json.put("extra", extra);
            json.put("buttons", new JSONArray(buttons));
        } catch (JSONException ignore) {
        }
    }

    public JSONObject getJson() {
        return json;
    }
}
