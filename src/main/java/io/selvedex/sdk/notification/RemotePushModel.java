/*
 * Turns the data of a remote push message into plain fields used to show and track a notification.
 * The constructors take a Bundle, a JSON object or a Firebase RemoteMessage. The Bundle and
 * RemoteMessage paths parse the string stored under abx:gf:fcm and wrap it under that same key, so
 * all three end in initWithJsonObject. That method reads the tracking fields first, then the
 * display options, then passes alert or language-selected custom_alert data to initPushData.
 * isOpenPushEventParamAvailable and toOpenPushEventParamJson later check and export the tracking
 * fields for an open event.
 */
package io.selvedex.sdk.notification;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.utils.CommonUtils;
import io.selvedex.sdk.support.PushJsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parsed form of an Selvedex remote push. A field keeps its default (empty string, 0, false or an
 * empty object) whenever the payload is missing or parsing stops early, so callers check
 * isAvailable before using it.
 */
public class RemotePushModel {
    public String title = "";
    public String body = "";
    public String bigTextTitle = "";
    public String bigTextBody = "";
    public String summaryText = "";

    public String imageUrl = "";
    public String largeIconUrl = "";

    public boolean genWhileRun = false;
    public boolean genVibe = false;
    public boolean genSound = false;

    public String deeplinkUrl = "";
    public JSONObject deeplinkJson = new JSONObject();

    public String campaignId = "";
    public int campaignRevisionNo = 0;
    public String stepId = "";
    public String cycleTime = "";
    public int notificationId = 0;

    public RemotePushModel () {

    }

    /**
     * Returns with every field at its default when the bundle is null or empty or has no
     * abx:gf:fcm string.
     */
    public RemotePushModel (Context context, Bundle bundle) {
        if(CommonUtils.isNullOrEmpty(bundle)){
            AbxLog.e("bundle is empty", false);
            return;
        }
        String remotePushDataString = bundle.getString("abx:gf:fcm");
        if (CommonUtils.isNullOrEmpty(remotePushDataString)) {
            AbxLog.w("ERROR :: notification properties is empty", false);
            return;
        }
        // If the string is not valid JSON the payload stays empty, so initWithJsonObject finds no
        // abx:gf:fcm key, logs that and returns without setting any field.
        JSONObject remotePushPayload = new JSONObject();
        try {
            remotePushPayload.put("abx:gf:fcm", new JSONObject(remotePushDataString));
            AbxLog.i("remotePushPayload: " + remotePushPayload.toString(), true);
        } catch (JSONException e) {
            AbxLog.e(e, true);
        }
        initWithJsonObject(context, remotePushPayload);
    }

    /**
     * The json must already hold the push data as an object under abx:gf:fcm; the other
     * constructors receive that inner object as a string.
     */
    public RemotePushModel (Context context, JSONObject json) {
        initWithJsonObject(context, json);
    }

    public RemotePushModel (Context context, RemoteMessage remoteMessage) {
        if(remoteMessage == null){
            AbxLog.e("remoteMessage is null", true);
            return;
        }
        // The message data map becomes a Bundle, so the same abx:gf:fcm lookup as the Bundle
        // constructor applies.
        Bundle bundle = CommonUtils.convertToBundle(remoteMessage.getData());
        String remotePushDataString = bundle.getString("abx:gf:fcm");
        if (CommonUtils.isNullOrEmpty(remotePushDataString)) {
            AbxLog.w("ERROR :: notification properties is empty", false);
            return;
        }
        JSONObject fcmJsonData;
        // Unlike the Bundle path, invalid JSON here ends construction at once with an error log.
        try {
            fcmJsonData = new JSONObject(remotePushDataString);
        } catch (JSONException e) {
            AbxLog.e("Selvedex push data don't exist!", e, true);
            return;
        }
        JSONObject remotePushPayload = new JSONObject();
        try {
            remotePushPayload.put("abx:gf:fcm", fcmJsonData);
            AbxLog.i("remotePushPayload: " + remotePushPayload.toString(), true);
        } catch (JSONException e) {
            AbxLog.e(e, true);
        }
        initWithJsonObject(context, remotePushPayload);
    }

    /**
     * Sets only the tracking fields, which is enough for isAvailable and toOpenPushEventParamJson;
     * the display fields stay at their defaults.
     */
    public RemotePushModel (String campaignId, int campaignRevisionNo, String stepId, String cycleTime) {
        this.campaignId = campaignId;
        this.campaignRevisionNo = campaignRevisionNo;
        this.stepId = stepId;
        this.cycleTime = cycleTime;
    }

    /**
     * Gives the same answer as isOpenPushEventParamAvailable.
     */
    public boolean isAvailable() {
        boolean ret = true;
        if (!isOpenPushEventParamAvailable()) {
            ret = false;
        }
        return ret;
    }

    /**
     * campaignId, stepId and cycleTime must all be non-empty, and campaignRevisionNo is not
     * checked, so 0 passes. For example, campaignId c1 with an empty stepId and cycleTime t stops
     * at the stepId branch and returns false.
     */
    public boolean isOpenPushEventParamAvailable() {
        boolean ret = true;
        if (CommonUtils.isNullOrEmpty(campaignId)) {
            ret = false;
        } else if (CommonUtils.isNullOrEmpty(stepId)) {
            ret = false;
        } else if (CommonUtils.isNullOrEmpty(cycleTime)) {
            ret = false;
        }
        return ret;
    }

    /**
     * Uses the same abx:gf: key names as the incoming payload, and writes the fields as they are,
     * even when empty.
     */
    public JSONObject toOpenPushEventParamJson(){
        JSONObject ret = new JSONObject();
        try {
            ret.put("abx:gf:campaign_id", campaignId)
                    .put("abx:gf:step_id", stepId)
                    .put("abx:gf:campaign_revision_no", campaignRevisionNo)
                    .put("abx:gf:cycle_time", cycleTime);
        } catch (JSONException e) {
            AbxLog.e(e, true);
        }
        return ret;
    }

    /**
     * Fields are filled in place, so after an exception the fields assigned before it keep their
     * parsed values and the rest keep their defaults.
     */
    private void initWithJsonObject(Context context, JSONObject json) {
        JSONObject fcmData = new JSONObject();
        try {
            fcmData = json.getJSONObject("abx:gf:fcm");
        } catch (JSONException e) {
            AbxLog.e("Selvedex push data don't exist!", e, true);
            return;
        }
        // the logged message tells which stage of parsing failed
        String errorMessage = "Selvedex push tracking parameters don't exist!";
        try {
            // The four tracking keys are required: getString and getInt throw when one is missing,
            // and that skips all display parsing.
            campaignId = fcmData.getString("abx:gf:campaign_id");
            campaignRevisionNo = fcmData.getInt("abx:gf:campaign_revision_no");
            stepId = fcmData.getString("abx:gf:step_id");
            cycleTime = fcmData.getString("abx:gf:cycle_time");
            // This line is reached only after every tracking key was read, so any later failure is
            // logged as a data parsing error.
            errorMessage = "Selvedex push data parsing error";

            if(PushJsonUtils.hasValue(fcmData, "deep_link_url")) {
                deeplinkUrl = fcmData.getString("deep_link_url");
            }
            if(PushJsonUtils.hasValue(fcmData, "deep_link_json")) {
                // A separate try keeps a malformed deep_link_json from stopping the options and
                // alert text that follow.
                try {
                    deeplinkJson = fcmData.getJSONObject("deep_link_json");
                } catch (JSONException e) {
                    AbxLog.w("deepLinkJson parsing error", false);
                }
            }
            if(PushJsonUtils.hasValue(fcmData, "notification_id")) {
                notificationId = fcmData.getInt("notification_id");
            }
            if(PushJsonUtils.hasValue(fcmData, "gen_while_run")) {
                genWhileRun = fcmData.getBoolean("gen_while_run");
            }
            if(PushJsonUtils.hasValue(fcmData, "gen_vibe")) {
                genVibe = fcmData.getBoolean("gen_vibe");
            }
            if(PushJsonUtils.hasValue(fcmData, "gen_sound")) {
                genSound = fcmData.getBoolean("gen_sound");
            }

            if(PushJsonUtils.hasValue(fcmData, "alert")) {
                initPushData(fcmData.optJSONObject("alert"));
            }
            // custom_alert is applied after alert, so each field the selected language entry
            // supplies overwrites the value from alert, and fields it lacks keep the alert values.
            if(PushJsonUtils.hasValue(fcmData, "custom_alert")) {
                JSONObject customAlertJson = fcmData.optJSONObject("custom_alert");
                String deviceLang = CommonUtils.getLanguage(context);
                AbxLog.d("Notification setting default language : " + deviceLang, false);
                initPushData(PushJsonUtils.selectAlertByLanguage(deviceLang, customAlertJson, fcmData));
            }
            // Runs after both alert sources, so the default title is used only when neither one
            // supplied a title.
            if (CommonUtils.isNullOrEmpty(title)) {
                title = PushJsonUtils.getDefaultTitle(context);
            }
        } catch (JSONException e) {
            AbxLog.e(errorMessage, e, true);
        }
    }

    private void initPushData(JSONObject alertJson) {
        // An empty alert object leaves every display field unchanged.
        if (alertJson.length() == 0) {
            AbxLog.d("JSONObject is empty", true);
            return;
        }
        // One try covers all keys, so a failure on one key leaves the keys after it unread, while
        // earlier keys keep their new values.
        try {
            if(PushJsonUtils.hasValue(alertJson, "title")) {
                title = alertJson.getString("title");
            }
            if(PushJsonUtils.hasValue(alertJson, "body")) {
                body = alertJson.getString("body");
            }
            if(PushJsonUtils.hasValue(alertJson, "big_text_title")) {
                bigTextTitle = alertJson.getString("big_text_title");
            }
            if(PushJsonUtils.hasValue(alertJson, "big_text_body")) {
                bigTextBody = alertJson.getString("big_text_body");
            }
            if(PushJsonUtils.hasValue(alertJson, "img")) {
                imageUrl = alertJson.getString("img");
            }
            if(PushJsonUtils.hasValue(alertJson, "summary_text")) {
                summaryText = alertJson.getString("summary_text");
            }
            if(PushJsonUtils.hasValue(alertJson, "large_icon")) {
                largeIconUrl = alertJson.getString("large_icon");
            }
        } catch (Exception e) {
            AbxLog.e(e, true);
        }
    }

    @Override
    public String toString() {
        return "AbxRemotePushModel{" +
                "\n title='" + title + '\'' +
                ",\n body='" + body + '\'' +
                ",\n bigTextTitle='" + bigTextTitle + '\'' +
                ",\n bigTextBody='" + bigTextBody + '\'' +
                ",\n summaryText='" + summaryText + '\'' +
                ",\n imageUrl='" + imageUrl + '\'' +
                ",\n largeIconUrl='" + largeIconUrl + '\'' +
                ",\n genWhileRun=" + genWhileRun +
                ",\n genVibe=" + genVibe +
                ",\n genSound=" + genSound +
                ",\n deeplinkUrl='" + deeplinkUrl + '\'' +
                ",\n deeplinkJson=" + deeplinkJson +
                ",\n campaignId='" + campaignId + '\'' +
                ",\n campaignRevisionNo=" + campaignRevisionNo +
                ",\n stepId='" + stepId + '\'' +
                ",\n cycleTime='" + cycleTime + '\'' +
                ",\n notificationId=" + notificationId +
                "\n}";
    }
}
