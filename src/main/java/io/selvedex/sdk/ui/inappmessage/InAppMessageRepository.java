/*
 * Mirrors a server's in-app message response into five SQLite tables (InAppMessage, Triggers,
 * AvailableTime, CurrentFrequency, Image) and picks the campaign to show when an event fires.
 * insertApiResponse clears the campaign, trigger and hours tables and re-inserts each campaign
 * that has a non-empty id and valid dates. It creates a zeroed CurrentFrequency row only when none
 * exists, swaps an Image row when its URL changed, records checksum, expiry and response time in
 * prefs, and then purges each stored campaign whose id was absent from the response. The two event
 * lookups rank trigger rows by priority and then by last update, and return the first campaign
 * that passes isTimeAvailable and isFrequencyAvailable. Those checks write as they read: they
 * clear a campaign's unavailable mark, and delete a campaign whose end date passed or whose
 * per-user cap is reached.
 */
package io.selvedex.sdk.ui.inappmessage;

import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Pair;

import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.data.DataRegistry;
import io.selvedex.sdk.domain.model.DfnIAMTrigger;
import io.selvedex.sdk.domain.model.DfnInAppMessage;
import io.selvedex.sdk.domain.model.TriggerRecord;
import io.selvedex.sdk.core.Optionals;
import io.selvedex.sdk.dataunit.DataKey;
import io.selvedex.sdk.dataunit.DataUnit;
import io.selvedex.sdk.support.Hasher;
import io.selvedex.sdk.utils.CommonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Queue;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentLinkedQueue;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 인앱 메시지 캠페인, 트리거, 운영시간, 이미지, 노출 빈도 정보를 SQLite에 저장하고 조회합니다.
public class InAppMessageRepository {

    /**
     * Every method below reaches the tables through this helper by calling getWritableDatabase or
     * getReadableDatabase at the point of use.
     */
    public InAppMessageDatabase dbHelper;
    /**
     * Key-value store holding the checksum, minutes-to-expiry and last response time that
     * insertApiResponse writes and deleteAllData resets.
     */
    public DataRegistry prefs;
    /**
     * Used to resolve the app-private "imageDir" directory where image files are read and deleted.
     */
    public Context context;

    /**
     * Only creates the database helper; no table is touched until a method asks for a database.
     */
    public InAppMessageRepository(Context context, DataRegistry prefs) {
        dbHelper = new InAppMessageDatabase(context);
        this.prefs = prefs;
        this.context = context;
    }

    @SneakyThrows
    public static JSONArray getInAppMessagesArray(JSONObject jsonObject) {
        return jsonObject.getJSONArray("in_app_messages");
    }

    /**
     * getJSONObject throws rather than returning null when "contents" is missing, which is why the
     * caller supplies JSONObject::new as its default.
     */
    @SneakyThrows
    public static JSONObject getContentsObject(JSONObject inAppMessagesObject) {
        return inAppMessagesObject.getJSONObject("contents");
    }

    /**
     * When the caller falls back to an empty object, every optInt on it yields 0, which
     * isFrequencyAvailable treats as no limit.
     */
    @SneakyThrows
    public static JSONObject getFrequencyCapObject(JSONObject inAppMessagesObject) {
        return inAppMessagesObject.getJSONObject("frequency_cap");
    }

    /**
     * If the campaign ends up with an empty triggers array, it gets no Triggers rows and neither
     * event lookup can ever return it.
     */
    @SneakyThrows
    public static JSONArray getTriggersArray(JSONObject inAppMessagesObject) {
        return inAppMessagesObject.getJSONArray("triggers");
    }

    /**
     * When the resulting array is empty, insertApiResponse stores a single "all" row that makes
     * the campaign available at any minute of any day.
     */
    @SneakyThrows
    public static JSONArray getAvailableTimeArray(JSONObject inAppMessagesObject) {
        return inAppMessagesObject.getJSONArray("available_time");
    }

    /**
     * Returns the "page_orientation" array that insertApiResponse tests for portrait.
     */
    @SneakyThrows
    public static JSONArray getPageOrientationArray(JSONObject inAppMessagesObject) {
        return inAppMessagesObject.getJSONArray("page_orientation");
    }

    /**
     * Returns the same "page_orientation" array as getPageOrientationArray; insertApiResponse uses
     * this one for the landscape test.
     */
    @SneakyThrows
    public static JSONArray getPageOrientationList(JSONObject inAppMessagesObject) {
        return inAppMessagesObject.getJSONArray("page_orientation");
    }

    /**
     * Substring test on the array's JSON text, so ["portrait","landscape"] passes both this and
     * isLandscape, and any entry that merely contains "portrait" passes too.
     */
    public static Boolean isPortrait(String orientation) {
        return orientation.contains("portrait");
    }

    /**
     * Same substring test for "landscape"; both methods throw NullPointerException when given
     * null.
     */
    public static Boolean isLandscape(String orientation) {
        return orientation.contains("landscape");
    }

    /**
     * Throws JSONException when the text is not JSON or lacks a "data" object, and also when a
     * nested field read with a getX call is missing or mistyped; in that case campaigns handled
     * earlier in the loop are already written, while the prefs update and the purge at the end are
     * skipped.
     */
    public void insertApiResponse(String jsonResponse) throws JSONException {

        JSONArray inAppMessagesArray;
        // Ids of every campaign in the response, including ones later skipped for bad dates; the
        // purge at the end keeps only campaigns listed here.
        List<String> campaignIds = new ArrayList<>();
        long lastUpdatedTime;

        JSONObject data = new JSONObject(jsonResponse).getJSONObject("data");

        // optString and optInt return "" and 0 for absent keys, so a response without them stores
        // an empty checksum and zero expiry.
        String status = data.optString("status");
        String checksum = data.optString("checksum");
        int minutesToExpiry = data.optInt("minutes_to_expiry");

        // Either marker leaves all five tables untouched, so previously stored campaigns remain
        // even when the checksum says none are active; only the three prefs values are refreshed.
        if ("unchanged".equals(status) || "__no_active_campaign__".equals(checksum)) {
            // Skip: msg is not updated(no_op)
            AbxLog.d("insertApiResponse2Table: " + ("unchanged".equals(status) ?
                            "inAppMessage Campaign unchanged":"No Active Campaign"),
                    true);
            prefs.put(new DataUnit(DataKey.STRING_IN_APP_MESSAGE_CHECKSUM, checksum, 5,
                    InAppMessageRepository.class.getName(), true));
            prefs.put(new DataUnit(DataKey.INT_IN_APP_MESSAGE_MINUTES_TO_EXPIRY, minutesToExpiry,
                    5, InAppMessageRepository.class.getName(), true));
            // Stamped with the device clock when the response is handled, not with any time taken
            // from the response.
            prefs.put(new DataUnit(DataKey.LONG_IN_APP_MESSAGE_LAST_RESPONSE_TIME,
                    System.currentTimeMillis(), 5,
                    InAppMessageRepository.class.getName(), true));
            return;
        }
        // inAppMessages(campaign들)을 json Array로 가져옵니다.
        inAppMessagesArray = Optionals.getOrDefault(
                () -> getInAppMessagesArray(data), JSONArray::new);
        // 신규 캠페인을 넣어주기 전에 캠페인, 트리거, 운영시간 데이터를 삭제합니다.
        deleteAllInAppMessage();
        // CurrentFrequency and Image are not cleared here, so show counters and image rows of
        // campaigns that remain in the response survive the refresh.
        deleteAllTriggers();
        deleteAllAvailableTime();
        // An empty or missing array skips the loop and leaves these three tables empty; the purge
        // at the end then removes every remaining campaign as well.
        for (int i = 0; i < inAppMessagesArray.length(); i++) {
            JSONObject inAppMessageObject = inAppMessagesArray.optJSONObject(i);
            JSONObject contentsObject = Optionals.getOrDefault(
                    () -> getContentsObject(inAppMessageObject), JSONObject::new);
            JSONObject frequencyCapObject = Optionals.getOrDefault(
                    () -> getFrequencyCapObject(inAppMessageObject), JSONObject::new);
            JSONArray triggersArray = Optionals.getOrDefault(
                    () -> getTriggersArray(inAppMessageObject), JSONArray::new);
            JSONArray availableTimeArray = Optionals.getOrDefault(
                    () -> getAvailableTimeArray(inAppMessageObject), JSONArray::new);
            // Kept as null when absent so the ExtConfig column stays NULL instead of holding an
            // empty object.
            JSONObject extConfigObject = inAppMessageObject.optJSONObject("ext_config");
            // 캠페인 유효기간(시작날짜 - 끝 날짜)을 milliseconds로 파싱해 옵니다.
            long startDateTime = Hasher.parseStartDateTime(
                    inAppMessageObject.optString("start_datetime"));
            long endDateTime = Hasher.parseEndDateTime(
                    inAppMessageObject.optString("end_datetime"));
            // 마지막으로 업데이트 된 날짜를 milliseconds로 파싱해 옵니다.
            String lastUpdatedDateTimeString = inAppMessageObject.optString("last_updated_datetime");
            // The parsed value only has to be nonzero to pass the validity check below; it is
            // stored as LastUpdatedTime, which breaks ties between equal priorities in the event
            // lookups.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSS'Z'", Locale.US);
            try {
                Date lastUpdatedDate = df.parse(lastUpdatedDateTimeString);
                // A missing key gives "", which makes parse throw ParseException, so the catch
                // also yields 0 in that case.
                lastUpdatedTime = null == lastUpdatedDate ? 0 : lastUpdatedDate.getTime();
            } catch (ParseException e) {
                AbxLog.w("getLastUpdatedDateTimeLong: parse Error", true);
                lastUpdatedTime = 0;
            }
            /*
            응답에 없는 캠페인의 CurrentFrequency를 정리하기 위해 캠페인 ID를 미리 저장해 둡니다.
             */
            campaignIds.add(inAppMessageObject.optString("campaign_id"));
            // A campaign failing here was already added to campaignIds, so its CurrentFrequency
            // row and images survive the purge, while its rows in the three cleared tables are not
            // rewritten and it cannot be shown.
            if ((startDateTime == 0) || (endDateTime == -1) || (lastUpdatedTime == 0)) {
                AbxLog.d("insertApiResponse2Table: DateTime Parse Error", true);
                continue;
            }
            // InAppMessageTable Data
            String campaignId = inAppMessageObject.optString("campaign_id");
            // A missing id skips every insert for this entry, although "" was still added to
            // campaignIds.
            if (!campaignId.equals("")) {
                /*
                각각의 필드들을 JSON 구조에 따라 가져옵니다.
                 */
                boolean isPortraitAvail = Optionals.of(() -> getPageOrientationArray(inAppMessageObject))
                        .map(JSONArray::toString)
                        .map(InAppMessageRepository::isPortrait)
                        .orElse(Boolean.FALSE);
                // Both flags fall back to FALSE when page_orientation is missing; a campaign with
                // neither flag is never returned by getInAppMessage and gets no Image rows.
                boolean isLandscapeAvail = Optionals.of(() -> getPageOrientationList(inAppMessageObject))
                        .map(JSONArray::toString)
                        .map(InAppMessageRepository::isLandscape)
                        .orElse(Boolean.FALSE);
                // Nested objects are stored as their JSON text, or NULL when absent, and are not
                // parsed again by this class.
                String extAttrStr = inAppMessageObject.optJSONObject("ext_attr") == null ? null
                        : inAppMessageObject.getJSONObject("ext_attr").toString();
                // optInt gives 0 when absent; isTimeAvailable reads this value as a whole-hour
                // offset for "Global" campaigns.
                Integer timezoneOffset = inAppMessageObject.optInt("timezone_offset");
                // isTimeAvailable accepts only "Global" or "Local", so the "" stored for a missing
                // key makes the campaign permanently unavailable.
                String timezoneType = inAppMessageObject.optString("timezone_type");
                String type = inAppMessageObject.optString("type");
                String layout = inAppMessageObject.optString("layout");
                // When bg_style exists but lacks bg_color or overlay_color, getString throws
                // JSONException out of insertApiResponse.
                String bgStyleBgColor = contentsObject.optJSONObject("bg_style") == null ? null
                        : contentsObject.getJSONObject("bg_style").getString("bg_color");
                String bgStyleOverlayColor = contentsObject.optJSONObject("bg_style") == null ? null
                        : contentsObject.getJSONObject("bg_style").getString("overlay_color");
                String contentsText = contentsObject.optJSONObject("text") == null ? null
                        : contentsObject.getJSONObject("text").toString();
                // buttons is an array, so it is checked with optJSONArray; each of these contents
                // fields becomes a NULL column when absent.
                String contentsButtons = contentsObject.optJSONArray("buttons") == null ? null
                        : contentsObject.getJSONArray("buttons").toString();
                // Unlike bg_style, a missing color key here gives "" through optString instead of
                // throwing.
                String defaultCloseButtonColor = contentsObject.optJSONObject("default_close_button") == null ? null
                        : contentsObject.getJSONObject("default_close_button").optString("color");
                String defaultCloseButtonBgColor = contentsObject.optJSONObject("default_close_button") == null ? null
                        : contentsObject.getJSONObject("default_close_button").optString("bg_color");
                String stickyBannerOption = contentsObject.optJSONObject("sticky_banner_option") == null ? null
                        : contentsObject.getJSONObject("sticky_banner_option").toString();
                String scrollableImageOption = contentsObject.optJSONObject("scrollable_image_option") == null ? null
                        : contentsObject.getJSONObject("scrollable_image_option").toString();
                // isFrequencyAvailable treats 0 as no cap, which is also what optInt returns for a
                // missing key.
                int frequencyCapPerSession = frequencyCapObject.optInt("per_session");
                int frequencyCapPerUser = frequencyCapObject.optInt("per_user");
                // Once per_period is present it must carry both period_in_minutes and per_period,
                // otherwise getInt throws; when the object is absent both become 0, which turns
                // the period check off.
                int frequencyCapForPeriodInMinutes = frequencyCapObject.optJSONObject("per_period") == null ? 0
                        : frequencyCapObject.getJSONObject("per_period").getInt("period_in_minutes");
                int frequencyCapForPeriodPerPeriod = frequencyCapObject.optJSONObject("per_period") == null ? 0
                        : frequencyCapObject.getJSONObject("per_period").getInt("per_period");
                String extConfigStr = extConfigObject == null ? null : extConfigObject.toString();

                // Stored as 1 or 0 because getInAppMessage selects on these columns with the
                // argument "1".
                int portraitAvailable = isPortraitAvail ? 1 : 0;
                int landscapeAvailable = isLandscapeAvail ? 1 : 0;
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("CampaignId", campaignId);
                values.put("PortraitAvailable", portraitAvailable);
                values.put("LandscapeAvailable", landscapeAvailable);
                values.put("ExternalAttr", extAttrStr);
                values.put("TimezoneOffset", timezoneOffset);
                values.put("TimezoneType", timezoneType);
                values.put("Type", type);
                values.put("Layout", layout);
                values.put("BgStyleBgColor", bgStyleBgColor);
                values.put("BgStyleOverlayColor", bgStyleOverlayColor);
                values.put("ContentsText", contentsText);
                values.put("ContentsButtons", contentsButtons);
                values.put("DefaultCloseButtonColor", defaultCloseButtonColor);
                values.put("DefaultCloseButtonBgColor", defaultCloseButtonBgColor);
                values.put("StickyBannerOption", stickyBannerOption);
                values.put("ScrollableImageOption", scrollableImageOption);
                values.put("FrequencyCapPerSession", frequencyCapPerSession);
                values.put("FrequencyCapPerUser", frequencyCapPerUser);
                values.put("FrequencyCapForPeriodInMinutes", frequencyCapForPeriodInMinutes);
                values.put("FrequencyCapForPeriodPerPeriod", frequencyCapForPeriodPerPeriod);
                values.put("StartDateTime", startDateTime);
                values.put("EndDateTime", endDateTime);
                values.put("LastUpdatedTime", lastUpdatedTime);
                // A freshly inserted campaign starts without an unavailable day, so an earlier
                // mark written by updateUnavailableTime does not carry across a refresh.
                values.put("UnavailableDay", "");
                values.put("UnavailableTime", 0);
                values.put("ExtConfig", extConfigStr);
                // CONFLICT_REPLACE turns a constraint conflict into replacing the old row; a
                // result of -1 is only logged, and the triggers, hours and images for the campaign
                // are still written.
                long newRowId = db.insertWithOnConflict(
                        "InAppMessage", null, values,
                        SQLiteDatabase.CONFLICT_REPLACE);
                AbxLog.d(newRowId == -1
                                ? "Insert to InAppMessageTable fail" :
                                "Insert Success, newRowId in InAppMessageTable : " + newRowId,
                        true);

                // TriggersTable Data
                for (int j = 0; j < triggersArray.length(); j++) {
                    // getJSONObject throws if a trigger entry is not an object, which ends the
                    // whole method as described at its start.
                    JSONObject triggersObject = triggersArray.getJSONObject(j);
                    // 1. unWrap
                    String triggersEvt = triggersObject.optString("evt");
                    String triggersType = triggersObject.optString("type");
                    int triggersPriority = triggersObject.optInt("priority");
                    // optString stores an object value as its JSON text and a missing key as "";
                    // getInAppMessageByEventName later builds each TriggerRecord from this column
                    // before calling matches.
                    String triggersEvtProperties = triggersObject.optString("evt_properties");
                    // 2. Create ContentValues to add key "column" / value pair
                    db = dbHelper.getWritableDatabase();
                    values = new ContentValues();
                    values.put("CampaignId", campaignId);
                    values.put("Type", triggersType);
                    values.put("EventName", triggersEvt);
                    // Priority ranks candidates in both event lookups, higher values first.
                    values.put("Priority", triggersPriority);
                    values.put("evt_properties", triggersEvtProperties);
                    // 3. Insert the new row
                    newRowId = db.insertWithOnConflict(
                            "Triggers", null, values,
                            SQLiteDatabase.CONFLICT_REPLACE);
                    AbxLog.d(newRowId == -1
                                    ? "Insert to TriggersTable fail" :
                                    "Insert Success, newRowId in TriggersTable : " + newRowId,
                            true);
                }

                // AvailableTimeTable Data
                if (availableTimeArray.length() == 0) {
                    // 캠페인에 설정된 운영시간이 없다면 "all"로 insert
                    insertAvailableTime(campaignId, "all", 0, 0);
                } else {
                    // Each listed day becomes its own row sharing the entry's minute range; e.g.
                    // {"days":["Mon","Tue"],"start_min":540,"end_min":1080} yields Mon 540-1080
                    // and Tue 540-1080, i.e. 09:00 to 18:00 as minutes of the day.
                    for (int k = 0; k < availableTimeArray.length(); k++) {
                        JSONObject availableTimeObj = availableTimeArray.getJSONObject(k);
                        // "days", "start_min" and "end_min" are required once an entry exists;
                        // getJSONArray or getInt throws otherwise.
                        JSONArray dayArray = availableTimeObj.getJSONArray("days");
                        for (int dayIndex = 0; dayIndex < dayArray.length(); dayIndex++) {
                            // Day strings are stored as given; isTimeAvailable compares them with
                            // English three-letter day names in which Thursday is spelled "Thur".
                            insertAvailableTime(campaignId, dayArray.getString(dayIndex),
                                    availableTimeObj.getInt("start_min"),
                                    availableTimeObj.getInt("end_min"));
                        }
                    }
                }

                // CurrentFrequencyCapTable Data
                String campaignIdForFrequencyCap = inAppMessageObject.getString("campaign_id");
                // The counters outlive refreshes, so a row is created only for a campaign seen for
                // the first time and an existing row keeps its session, user and period counts.
                db = dbHelper.getReadableDatabase();
                String sqlQuery = "SELECT * FROM CurrentFrequency" + " WHERE CampaignId = ?";
                AbxLog.d("isCurrentFrequencyExistQuery: " + sqlQuery, true);
                Cursor cursor = db.rawQuery(sqlQuery, new String[]{campaignIdForFrequencyCap});
                // moveToNext is true when at least one row matched.
                boolean isCurrentFrequencyExist = cursor.moveToNext(); // campaignIdForFrequencyCap 해당 데이터 유무
                CommonUtils.close(cursor);
                // campaignId data not exist
                if (!isCurrentFrequencyExist) {
                    // Zero counts and a zero group start time mean the period window computed in
                    // isFrequencyAvailable has already ended, so the first show is not blocked by
                    // it.
                    insertCurrentFrequency(campaignId, 0, 0, 0, 0);
                }

                // Image rows are maintained only for orientations the campaign allows; an
                // orientation no longer listed keeps whatever Image row it had.
                if (portraitAvailable != 0) {
                    if (contentsObject.optJSONObject("image") != null) {
                        // Once "image" exists, its "url" object and the "portrait" key are
                        // required; getJSONObject and getString throw otherwise.
                        String newP_URL = contentsObject.getJSONObject("image")
                                .getJSONObject("url")
                                .getString("portrait");
                        // getImageUrl returns "" when no row exists, so a campaign seen for the
                        // first time gets a new Image row.
                        String oldP_URL = getImageUrl(
                                inAppMessageObject.getString("campaign_id"), "portrait");
                        // When the URL is unchanged, the stored row, its file and its IsFirstShow
                        // value are kept as they are.
                        if (!oldP_URL.equals(newP_URL)) { // URL이 바뀌었으면 기존 이미지를 지우고 DB를 갱신
                            deleteImageByOrientation(inAppMessageObject.getString("campaign_id"), "portrait");
                            // The new row points at "no_image" with IsFirstShow 0, so getImageData
                            // returns no bitmap for it while the path stays "no_image"; the click
                            // action is taken from the image object.
                            insertImage(campaignId, "portrait", newP_URL, "no_image",
                                    contentsObject.getJSONObject("image").optJSONObject("click_action") == null ?
                                            null : contentsObject.getJSONObject("image").getJSONObject("click_action").toString(), false);
                        }
                    }
                }

                // Same replacement steps as the portrait branch, keyed on the "landscape" URL.
                if (landscapeAvailable != 0) {
                    if (contentsObject.optJSONObject("image") != null) {
                        String newL_URL = contentsObject.getJSONObject("image")
                                .getJSONObject("url")
                                .getString("landscape");
                        String oldL_URL = getImageUrl(
                                inAppMessageObject.getString("campaign_id"), "landscape");
                        if (!oldL_URL.equals(newL_URL)) {

                            deleteImageByOrientation(inAppMessageObject.getString("campaign_id"), "landscape");
                            insertImage(campaignId, "landscape", newL_URL, "no_image",
                                    contentsObject.getJSONObject("image").optJSONObject("click_action") == null ?
                                            null : contentsObject.getJSONObject("image").getJSONObject("click_action").toString(), false);
                        }
                    }
                }
            }
        }
        // 최신 체크썸을 등록 합니다.
        prefs.put(new DataUnit(DataKey.STRING_IN_APP_MESSAGE_CHECKSUM, checksum, 5,
                InAppMessageRepository.class.getName(), true));
        // Written only after the loop finished, so a JSONException inside the loop leaves the
        // previous checksum and expiry in prefs.
        prefs.put(new DataUnit(DataKey.INT_IN_APP_MESSAGE_MINUTES_TO_EXPIRY, minutesToExpiry,
                5, InAppMessageRepository.class.getName(), true));
        prefs.put(new DataUnit(DataKey.LONG_IN_APP_MESSAGE_LAST_RESPONSE_TIME,
                System.currentTimeMillis(), 5,
                InAppMessageRepository.class.getName(), true));
        // 응답에 없는 캠페인의 CurrentFrequency는 삭제를 합니다.
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery("SELECT CampaignId FROM CurrentFrequency", null);
        // deleteCurrentFrequency removes the campaign from all five tables and deletes its image
        // files, so a campaign dropped from the response disappears together with its counters.
        while (cursor.moveToNext()) {
            String campaignId = cursor.getString(cursor.getColumnIndex("CampaignId"));
            // Exact string match with a linear search over the response's ids.
            if (!campaignIds.contains(campaignId)) {
                deleteCurrentFrequency(campaignId);
            }
        }
        CommonUtils.close(cursor);
    }

    /**
     * Lists type, event name and priority of each Triggers row of the campaign; any exception
     * while querying or reading ends the loop and returns what was collected so far, possibly an
     * empty list.
     */
    public List<DfnIAMTrigger> getTriggers(String campaignId) {
        List<DfnIAMTrigger> dfnIAMTriggers = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String query =
                "SELECT Triggers.Type, Triggers.EventName, Triggers.Priority"
                        + " FROM Triggers"
                        + " WHERE Triggers.CampaignId = ?";
        AbxLog.d("getTriggers query:" + query, true);
        // try-with-resources closes the cursor on both the normal and the exception path.
        try (Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(campaignId)})) {
            while (cursor.moveToNext()) {
                dfnIAMTriggers.add(new DfnIAMTrigger(
                        cursor.getString(cursor.getColumnIndex("Type")),
                        CommonUtils.convertNullStringToNull(cursor.getString(cursor.getColumnIndex("EventName"))),
                        cursor.getInt(cursor.getColumnIndex("Priority"))
                ));
            }
        } catch (Exception e) {
            // 조회에 실패하면 그때까지 모은 목록을 반환합니다.
        }
        return dfnIAMTriggers;
    }

    /**
     * Returns the highest ranked campaign reached by an "inappevent" trigger with this event name
     * that is within its schedule, enabled for the requested orientation and under its frequency
     * caps, or null when none qualifies.
     */
    public DfnInAppMessage getInAppMessageByTriggerEvent(
            String eventName, boolean isPortrait) {
        // Keyed by campaign id, so when one campaign has several matching trigger rows only the
        // priority and time of the last row read are kept.
        HashMap<String, Pair<Long, Long>> campaignIdsMap = new HashMap<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String query =
                "SELECT Triggers.CampaignId, Triggers.Priority, InAppMessage.LastUpdatedTime"
                        + " FROM Triggers"
                        + " JOIN InAppMessage ON Triggers.CampaignId = InAppMessage.CampaignId"
                        + " WHERE Triggers.EventName = ?"
                        + " AND Triggers.Type = 'inappevent'";
        AbxLog.d("getCampaignIdFromTriggerEventName query:" + query, true);
        // The JOIN drops trigger rows whose campaign has no InAppMessage row.
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(eventName)});
        while (cursor.moveToNext()) {
            String enteredCampaignId = cursor.getString(cursor.getColumnIndex("CampaignId"));
            campaignIdsMap.put(enteredCampaignId, new Pair<>(
                    cursor.getLong(cursor.getColumnIndex("Priority")),
                    cursor.getLong(cursor.getColumnIndex("LastUpdatedTime"))
            ));
        }
        CommonUtils.close(cursor);
        // Order is priority descending, then LastUpdatedTime descending.
        List<String> sortedCampaignIds = sortCampaignIds(campaignIdsMap);
        for (String campaignId : sortedCampaignIds) {
            // Checked first and has side effects: it may clear the campaign's unavailable mark, or
            // delete the campaign entirely when its end date has passed.
            if (!isTimeAvailable(campaignId)) {
                continue;
            }
            // null when the campaign row does not allow the requested orientation, in which case
            // the loop moves on to the next campaign.
            DfnInAppMessage dfnInAppMessage = getInAppMessage(campaignId, isPortrait);
            if (dfnInAppMessage != null) {
                // A frequency refusal also falls through to the next candidate; when the per-user
                // cap is reached, the campaign's rows are deleted inside this call.
                if (isFrequencyAvailable(campaignId)) {
                    AbxLog.d("getInAppMessageByCampaignId Success, campaignId = " + campaignId, true);
                    return dfnInAppMessage;
                }
            } else {
                AbxLog.d("getInAppMessageByCampaignId Fail, campaignId = " + campaignId, true);
            }
        }
        AbxLog.d("getInAppMessageByCampaignId Fail, No Valid InAppMessage", true);
        return null;
    }

    /**
     * Each trigger row builds its own candidate record; candidates whose matches(props) returns
     * false are dropped, and the first remaining one that passes the schedule and frequency checks
     * decides the result.
     */
    public DfnInAppMessage getInAppMessageByEventName(String eventName, JSONObject props, boolean isPortrait) {
        List<TriggerRecord> validTriggers = new ArrayList<>();
        ArrayList<TriggerRecord> records;
        HashMap<TriggerRecord, Pair<Long, Long>> campaignIdsMap = new HashMap<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String query =
                "SELECT Triggers.CampaignId, Triggers.Type, Triggers.EventName, Triggers.Priority," +
                        " Triggers.evt_properties, InAppMessage.LastUpdatedTime"
                        + " FROM Triggers"
                        + " JOIN InAppMessage ON Triggers.CampaignId = InAppMessage.CampaignId"
                        + " WHERE Triggers.EventName = ?"
                        + " AND Triggers.Type = 'inappevent'";
        AbxLog.d("getTriggersByEventName query:" + query, true);
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(eventName)});
        while (cursor.moveToNext()) {
            TriggerRecord rec = new TriggerRecord(
                    cursor.getString(cursor.getColumnIndex("CampaignId")),
                    cursor.getString(cursor.getColumnIndex("Type")),
                    cursor.getString(cursor.getColumnIndex("EventName")),
                    cursor.getInt(cursor.getColumnIndex("Priority")),
                    cursor.getString(cursor.getColumnIndex("evt_properties")),
                    cursor.getLong(cursor.getColumnIndex("LastUpdatedTime"))
            );
            // The map value repeats the record's priority and LastUpdatedTime so
            // sortTriggerRecords can rank records the same way sortCampaignIds ranks ids.
            campaignIdsMap.put(rec, new Pair<>(
                    cursor.getLong(cursor.getColumnIndex("Priority")),
                    cursor.getLong(cursor.getColumnIndex("LastUpdatedTime"))
            ));
        }
        CommonUtils.close(cursor);

        // Returns null when no trigger row with this event name and type was found.
        if (CommonUtils.isNullOrEmpty(records = sortTriggerRecords(campaignIdsMap))) {
            return null;
        }

        // 이벤트 속성 조건을 만족하는 트리거만 남깁니다.
        for (TriggerRecord rec : records) {
            if (rec.matches(props)) {
                validTriggers.add(rec);
            }
        }
        if (CommonUtils.isNullOrEmpty(validTriggers)) {
            return null;
        }
        // The sorted order is kept, so the highest ranked matching trigger is tried first.
        for (TriggerRecord trigger : validTriggers) {
            String campaignId = trigger.campaignId;
            if (!isTimeAvailable(campaignId)) {
                continue;
            }
            // Frequency is checked before the message is loaded, and the getInAppMessage result is
            // returned as it is: when it is null because the orientation is not allowed, the
            // search ends there instead of trying the next trigger.
            if (isFrequencyAvailable(campaignId)) {
                return getInAppMessage(campaignId, isPortrait);
            }
        }
        return null;
    }

    /**
     * Builds the display model from the campaign row that matches both the id and the requested
     * orientation flag, or returns null when no such row exists.
     */
    public DfnInAppMessage getInAppMessage(String campaignId, boolean isPortrait) {
        DfnInAppMessage dfnInAppMessage = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String table = "InAppMessage";
        String[] columns = {
                "Type",
                "Layout",
                "BgStyleBgColor",
                "BgStyleOverlayColor",
                "ContentsText",
                "ContentsButtons",
                "DefaultCloseButtonColor",
                "DefaultCloseButtonBgColor",
                "StickyBannerOption",
                "ScrollableImageOption",
                "StartDateTime",
                "EndDateTime",
                "ExternalAttr",
                "ExtConfig"
        };
        // The flag column is chosen by orientation and compared with "1", the value
        // insertApiResponse writes for an allowed orientation.
        String selection = isPortrait ? "CampaignId = ? AND PortraitAvailable = ? " : "CampaignId = ? AND LandscapeAvailable = ? ";
        String[] selectionArgs = {campaignId, Integer.toString(1)};
        String groupBy = null;
        String having = null;
        String orderBy = null;
        Cursor cursor = db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
        // Only the first matching row is used.
        if (cursor.moveToNext()) {
            // Image data for both orientations is loaded whatever isPortrait is; either map is
            // null when that orientation has no Image row, and the constructor then receives nulls
            // for its three image fields.
            HashMap<String, Object> portraitImageData = getImageData(campaignId, "portrait");
            HashMap<String, Object> landscapeImageData = getImageData(campaignId, "landscape");

            // The click action comes from the portrait Image row only, so a campaign without a
            // portrait Image row passes null even when its landscape row has one.
            dfnInAppMessage = new DfnInAppMessage(
                    campaignId,
                    cursor.getString(cursor.getColumnIndex("Type")),
                    cursor.getString(cursor.getColumnIndex("Layout")),
                    portraitImageData == null ? null : (Bitmap) portraitImageData.get("imageBitmap"),
                    portraitImageData == null ? null : (String) portraitImageData.get("imageURL"),
                    portraitImageData == null ? null : (Boolean) portraitImageData.get("isDownLoaded"),
                    landscapeImageData == null ? null : (Bitmap) landscapeImageData.get("imageBitmap"),
                    landscapeImageData == null ? null : (String) landscapeImageData.get("imageURL"),
                    landscapeImageData == null ? null : (Boolean) landscapeImageData.get("isDownLoaded"),
                    portraitImageData == null ? null : (String) portraitImageData.get("clickAction"),
                    cursor.getString(cursor.getColumnIndex("BgStyleBgColor")),
                    cursor.getString(cursor.getColumnIndex("BgStyleOverlayColor")),
                    cursor.getString(cursor.getColumnIndex("ContentsText")),
                    cursor.getString(cursor.getColumnIndex("ContentsButtons")),
                    cursor.getString(cursor.getColumnIndex("DefaultCloseButtonColor")),
                    cursor.getString(cursor.getColumnIndex("DefaultCloseButtonBgColor")),
                    cursor.getString(cursor.getColumnIndex("StickyBannerOption")),
                    cursor.getString(cursor.getColumnIndex("ScrollableImageOption")),
                    cursor.getLong(cursor.getColumnIndex("StartDateTime")),
                    cursor.getLong(cursor.getColumnIndex("EndDateTime")),
                    cursor.getString(cursor.getColumnIndex("ExternalAttr")),
                    cursor.getString(cursor.getColumnIndex("ExtConfig")),
                    new ArrayList<>()
            );
        }
        CommonUtils.close(cursor);
        return dfnInAppMessage;
    }

    /**
     * Returns the ids ordered by the pair's first value (priority) descending and, for equal
     * priorities, by the second value (last update time) descending; e.g. A(1,100), B(2,50),
     * C(2,80) sorts to C, B, A.
     */
    public ArrayList<String> sortCampaignIds(HashMap<String, Pair<Long, Long>> recordHashMap) {
        ArrayList<String> sortedCampaignIds = new ArrayList<>(recordHashMap.keySet());
        Collections.sort(sortedCampaignIds, (t, t1) -> {
            Pair<Long, Long> tValue = recordHashMap.get(t);
            Pair<Long, Long> t1Value = recordHashMap.get(t1);
            // Keys come from the map's own key set, so both values are present as long as no null
            // value was stored.
            if (tValue != null && t1Value != null) {
                return tValue.first.equals(t1Value.first) ?
                        (tValue.second < t1Value.second ? 1 : -1) :
                        (tValue.first < t1Value.first ? 1 : -1);
            } else {
                AbxLog.e("sorMapByValue null value error", true);
                return 1;
            }
        });
        return sortedCampaignIds;
    }

    /**
     * Same ordering as sortCampaignIds applied to trigger records, so equal priorities are again
     * broken in favour of the more recently updated campaign.
     */
    public ArrayList<TriggerRecord> sortTriggerRecords(HashMap<TriggerRecord, Pair<Long, Long>> recordHashMap) {
        ArrayList<TriggerRecord> sortedTriggerRecords = new ArrayList<>(recordHashMap.keySet());
        Collections.sort(sortedTriggerRecords, (t, t1) -> {
            Pair<Long, Long> tValue = recordHashMap.get(t);
            Pair<Long, Long> t1Value = recordHashMap.get(t1);
            if (tValue != null && t1Value != null) {
                return tValue.first.equals(t1Value.first) ?
                        (tValue.second < t1Value.second ? 1 : -1) :
                        (tValue.first < t1Value.first ? 1 : -1);
            } else {
                AbxLog.e("sorMapByValue null value error", true);
                return 1;
            }
        });
        return sortedTriggerRecords;
    }

    // 이미지 데이터를 가져올 때는 오리엔테이션에 따라 필터링을 해서 가져옵니다.
    public HashMap getImageData(String campaignId, String orientation) {
        // Returns a raw map with the keys "imageBitmap", "imageURL", "isDownLoaded" and
        // "clickAction", or null when the campaign has no Image row for the orientation; an
        // existing row always yields a non-null map even when the bitmap could not be loaded.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        HashMap<String, Object> image = new HashMap();
        FileInputStream fis = null;
        Bitmap bitmap = null;
        Cursor cursor = db.rawQuery("SELECT ImagePathString, ClickAction, Url, IsFirstShow FROM Image"
                + " WHERE CampaignId = ? AND "
                + "Orientation" + " = ?",
                new String[]{String.valueOf(campaignId), String.valueOf(orientation)});

        // Only the first matching row is read.
        if (cursor.moveToNext()) {
            String imagePathString = cursor.getString(cursor.getColumnIndex("ImagePathString"));
            String clickAction = cursor.getString(cursor.getColumnIndex("ClickAction"));
            String url = cursor.getString(cursor.getColumnIndex("Url"));
            // "isDownLoaded" in the result carries this IsFirstShow flag, 1 meaning true.
            boolean isFirstShow = cursor.getInt(cursor.getColumnIndex("IsFirstShow")) == 1;
            // 다운로드를 받지 못한 경우 bitmap은 null 입니다.
            if (!"no_image".equals(imagePathString)) {
                // 이미지 파일을 읽지 못하면 bitmap은 null 입니다.
                ContextWrapper cw = new ContextWrapper(context);
                // The stored path is a file name resolved inside the app-private "imageDir"
                // directory; a missing or unreadable file is logged and leaves bitmap null.
                try {
                    fis = new FileInputStream(
                            new File(cw.getDir("imageDir", Context.MODE_PRIVATE), imagePathString));
                    bitmap = BitmapFactory.decodeStream(fis);
                } catch (Exception e) {
                    AbxLog.w(e.toString(), true);
                } finally {
                    // Closed in finally so the stream is released whether decoding succeeded or
                    // not.
                    CommonUtils.close(fis);
                }
            }
            image.put("imageBitmap", bitmap);
            image.put("imageURL", url);
            image.put("isDownLoaded", isFirstShow);
            image.put("clickAction", clickAction);
        }
        CommonUtils.close(cursor);
        // 이미지 데이터가 아예 없으면 null을 반환합니다.
        if (CommonUtils.isNullOrEmpty(image)) {
            AbxLog.d("InAppMessage No image with campaignId = " + campaignId + ", orientation = " + orientation, true);
            return null;
        }
        return image;
    }

    /**
     * synchronized only orders insertImage calls on this repository instance against each other;
     * other writers are not locked. IsFirstShow is stored as 1 or 0.
     */
    public synchronized void insertImage(String campaignId, String orientation, String url, String imagePath, String clickAction, boolean isFirstShow) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("CampaignId", campaignId);
        values.put("Orientation", orientation);
        values.put("Url", url);
        values.put("ImagePathString", imagePath);
        values.put("ClickAction", clickAction);
        values.put("IsFirstShow", isFirstShow ? 1 : 0);
        // Insert the new row, returning the primary key value of the new row
        long newRowId = db.insertWithOnConflict("Image", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        AbxLog.d(newRowId == -1
                        ? "insert to ImageTable fail" :
                        "Insert Success, newRowId in ImageTable : " + newRowId,
                true);
    }

    /**
     * Both files are deleted first because their names are read from the Image rows removed in the
     * next step; when a path is null, File's constructor throws NullPointerException inside
     * deleteImageFile, which is caught and logged there.
     */
    public void deleteImages(String campaignId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String imagePathPortrait = getImagePath(campaignId, "portrait");
        String imagePathLandscape = getImagePath(campaignId, "landscape");
        deleteImageFile(context, imagePathPortrait);
        deleteImageFile(context, imagePathLandscape);
        int deletedRows = db.delete("Image", "CampaignId= ?", new String[]{String.valueOf(campaignId)});
        AbxLog.d("deleteImageTable: Deleted row count = " + deletedRows, true);
    }

    /**
     * Same order for one orientation: the file name is read before the row is deleted, and a
     * missing row skips the file step.
     */
    public void deleteImageByOrientation(String campaignId, String orientation) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String imagePath = getImagePath(campaignId, orientation);
        boolean isInternalStorageDelete;
        if (imagePath != null) {
            isInternalStorageDelete = deleteImageFile(context, imagePath);
            AbxLog.d("deleteImageTableWithOrientation: isInternalStorageDeleted" + isInternalStorageDelete, true);
        }

        String selection = "CampaignId= ? "
                + " AND " + "Orientation" + "= ? ";
        // Issue SQL statement.
        int deletedRows = db.delete("Image", selection,
                new String[]{String.valueOf(campaignId), String.valueOf(orientation)});
        AbxLog.d("deleteImageTableWithOrientation: Deleted row count = " + deletedRows, true);
    }

    /**
     * Returns File.delete's result, which is false for "no_image", for a file that was not there,
     * or when an exception was logged; the context argument is used rather than the field.
     */
    public boolean deleteImageFile(Context context, String imagePathString) {
        boolean isDeleteSuccess = false;
        if (!"no_image".equals(imagePathString)) {
            ContextWrapper cw = new ContextWrapper(context);
            try {
                File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
                File imageFile = new File(directory, imagePathString);
                isDeleteSuccess = imageFile.delete();
            } catch (Exception e) {
                AbxLog.w(e, true);
            }

        }
        return isDeleteSuccess;
    }

    /**
     * Each call adds one schedule row; Day is a day name or "all", and StartMin/EndMin are minutes
     * of the day that isTimeAvailable compares inclusively.
     */
    public void insertAvailableTime(String campaignId, String day, int startMin, int endMin) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("CampaignId", campaignId);
        values.put("Day", day);
        values.put("StartMin", startMin);
        values.put("EndMin", endMin);
        // Insert the new row, returning the primary key value of the new row
        long newRowId = db.insertWithOnConflict(
                "AvailableTime", null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
        AbxLog.d(newRowId == -1
                        ? "insert to AvailableTimeTable fail" :
                        "Insert Success, newRowId in AvailableTimeTable : " + newRowId,
                true);
    }

    /**
     * Removes every schedule row of the campaign; the campaign then fails isTimeAvailable, which
     * needs at least one matching row.
     */
    public void deleteAvailableTime(String campaignId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Define 'where' part of query.
        String selection = "CampaignId= ?";
        // Issue SQL statement.
        int deletedRows = db.delete("AvailableTime", selection, new String[]{String.valueOf(campaignId)});
        AbxLog.d("deleteAvailableTimeTable: Deleted row count = " + deletedRows, true);
    }

    /**
     * isTimeAvailable refuses a campaign while UnavailableDay equals the current day name and
     * UnavailableTime, a millisecond timestamp, is less than 48 hours old, and resets both to ""
     * and 0 on the next call where that no longer holds; an unknown id changes no row.
     */
    public void updateUnavailableTime(String campaignId, String day, long time) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // New value for one column
        ContentValues values = new ContentValues();
        values.put("UnavailableDay", day);
        values.put("UnavailableTime", time);
        // Which row to update, based on the ID
        String selection = "CampaignId= ? ";
        String[] selectionArgs = {campaignId};
        db.update("InAppMessage", values, selection, selectionArgs);
    }

    /**
     * Returns true only when the campaign has both a CurrentFrequency and an InAppMessage row and
     * its session, user and period caps all allow another show; every outcome after a row is
     * found, success included, leaves through a thrown Exception that the catch logs as a warning.
     */
    public boolean isFrequencyAvailable(String campaignId) {
        boolean isFrequencyAvailable = false;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String query = "SELECT "
                + "FrequencyLastGroupCount"
                + ", " + "FrequencyLastGroupStartTime"
                + ", " + "CurrentFrequencyCapPerSession"
                + ", " + "CurrentFrequencyCapPerUser"
                + ", " + "FrequencyCapForPeriodInMinutes"
                + ", " + "FrequencyCapForPeriodPerPeriod"
                + ", " + "FrequencyCapPerUser"
                + ", " + "CurrentFrequencyCapPerUser"
                + " FROM CurrentFrequency"
                + " JOIN InAppMessage ON CurrentFrequency.CampaignId = InAppMessage.CampaignId"
                + " WHERE CurrentFrequency.CampaignId = ? "
                + " AND (" + "CurrentFrequency" + ".";
        // The session cap is enforced in SQL: no row comes back when the session count has reached
        // a nonzero cap, and the method then returns false.
        query += "CurrentFrequencyCapPerSession"
                + "  < " + "InAppMessage" + "."
                + "FrequencyCapPerSession"
                + " OR " + "InAppMessage" + "."
                + "FrequencyCapPerSession"
                + " = 0 )";
        AbxLog.d("isCampaignIdFrequencyAvailableQuery: " + query, true);
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(campaignId)});
        try {
            if (cursor.moveToNext()) {
                long frequencyLastGroupStartTime = cursor.getLong(cursor.getColumnIndex("FrequencyLastGroupStartTime"));
                int frequencyLastGroupCount = cursor.getInt(cursor.getColumnIndex("FrequencyLastGroupCount"));
                int currentFrequencyCapPerSession = cursor.getInt(cursor.getColumnIndex("CurrentFrequencyCapPerSession"));
                int currentFrequencyCapPerUser = cursor.getInt(cursor.getColumnIndex("CurrentFrequencyCapPerUser"));
                int frequencyCapForPeriodInMinutes = cursor.getInt(cursor.getColumnIndex("FrequencyCapForPeriodInMinutes"));
                int frequencyCapForPeriodPerPeriod = cursor.getInt(cursor.getColumnIndex("FrequencyCapForPeriodPerPeriod"));
                // InAppMessage에서 가져오기
                int frequencyCapPerUser = cursor.getInt(cursor.getColumnIndex("FrequencyCapPerUser"));
                // 현재 시간 가져오기
                long currentTimeMillis = System.currentTimeMillis();
                // per user
                if (frequencyCapPerUser != 0 && currentFrequencyCapPerUser >= frequencyCapPerUser) {
                    // A reached per-user cap deletes the campaign's message, hours, triggers and
                    // images but keeps its CurrentFrequency row, so after a refresh re-inserts the
                    // campaign the kept count blocks and deletes it again.
                    AbxLog.d("isCampaignIdFrequencyAvailable: frequency perUser is invalid", true);
                    deleteInAppMessage(campaignId);
                    deleteAvailableTime(campaignId);
                    deleteTriggers(campaignId);
                    deleteImages(campaignId);
                    throw new Exception("isCampaignIdFrequencyAvailable: frequency perUser is invalid");
                }
                // per period
                if (frequencyCapForPeriodPerPeriod != 0) {
                    // The window runs from the group start for the configured minutes; e.g. 60
                    // minutes, limit 2, start 10:00 and two shows so far: at 10:30 the end 11:00
                    // is still ahead and 2 is not below 2, so the show is refused; at 11:01 the
                    // window has ended and it is allowed.
                    long endTimeMillis = frequencyLastGroupStartTime + (frequencyCapForPeriodInMinutes * 60 * 1000L);
                    if (endTimeMillis < currentTimeMillis) {
                        // Do Nothing
                    } else if (frequencyLastGroupCount < frequencyCapForPeriodPerPeriod) {
                        // Do Nothing
                    } else {
                        // endTime is not passed && frequencyLastGroupCount reached frequencyCapForPeriodPerPeriod
                        throw new Exception("isCampaignIdFrequencyAvailable: frequency period is invalid");
                    }
                }
                // The flag is set before the throw, so the catch leaves it true.
                isFrequencyAvailable = true;
                throw new Exception("isCampaignIdFrequencyAvailable: frequency is valid");
            }
        } catch (Exception e) {
            AbxLog.w(e.toString(), true);
        } finally {
            CommonUtils.close(cursor);
        }
        return isFrequencyAvailable;
    }

    /**
     * Removes the campaign from InAppMessage, AvailableTime, Triggers, CurrentFrequency and Image
     * and deletes its image files; it runs for campaigns missing from a response and for campaigns
     * past their end date.
     */
    public void deleteCurrentFrequency(String campaignId) {
        deleteInAppMessage(campaignId);
        deleteAvailableTime(campaignId);
        deleteTriggers(campaignId);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String selection = "CampaignId= ?";
        int deletedRows = db.delete("CurrentFrequency", selection, new String[]{String.valueOf(campaignId)});
        AbxLog.d("deleteCurrentFrequencyCapTable: Deleted row count = " + deletedRows, true);
        // Image rows go last through deleteImages, which reads the file names from those rows
        // before deleting them.
        deleteImages(campaignId);
    }

    /**
     * insertApiResponse calls this with all zeros for a new campaign; on a constraint conflict
     * CONFLICT_REPLACE overwrites the existing row and its counts.
     */
    public void insertCurrentFrequency(String campaignId, int currentFrequencyCapPerSession,
                                       int currentFrequencyCapPerUser, long frequencyLastGroupStartTime,
                                       int frequencyLastGroupCount) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("CampaignId", campaignId);
        values.put("CurrentFrequencyCapPerSession", currentFrequencyCapPerSession);
        values.put("CurrentFrequencyCapPerUser", currentFrequencyCapPerUser);
        values.put("FrequencyLastGroupStartTime", frequencyLastGroupStartTime);
        values.put("FrequencyLastGroupCount", frequencyLastGroupCount);
        // Insert the new row, returning the primary key value of the new row
        long newRowId = db.insertWithOnConflict(
                "CurrentFrequency", null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
        AbxLog.d(newRowId == -1
                        ? "insert to CurrentFrequencyCapTable fail" :
                        "Insert Success, newRowId in CurrentFrequencyCapTable : " + newRowId,
                true);
    }

    /**
     * Returns true when the campaign row exists, has a known timezone type, is not marked closed
     * for today, lies within its start and end dates, and has a schedule row covering the current
     * day and minute or an "all" row.
     */
    public boolean isTimeAvailable(String campaignId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // InAppMessage table에서 해당 campaign의 정보를 가져옵니다.
        Cursor cursor = db.rawQuery(
                "SELECT TimezoneOffset, TimezoneType, StartDateTime, EndDateTime, UnavailableDay, UnavailableTime FROM InAppMessage"
                        + " WHERE CampaignId = ?", new String[]{String.valueOf(campaignId)});
        // 현재 시간 가져오기
        long currentTimeMillis = System.currentTimeMillis();
        boolean isTimeAvailable = false;
        try {
            // An unknown id returns false.
            if (!cursor.moveToNext()) {
                throw new Exception("isCampaignIdTimeAvailable: campaignId dateTime inAvailable");
            }
            long startDateTime = cursor.getLong(cursor.getColumnIndex("StartDateTime"));
            long endDateTime = cursor.getLong(cursor.getColumnIndex("EndDateTime"));
            String timezoneType = cursor.getString(cursor.getColumnIndex("TimezoneType"));
            int timezoneOffset = cursor.getInt(cursor.getColumnIndex("TimezoneOffset"));
            String unavailableDay = cursor.getString(cursor.getColumnIndex("UnavailableDay"));
            long unavailableTime = cursor.getLong(cursor.getColumnIndex("UnavailableTime"));
            // 유효기간 등을 관리하기 위한 시간을 가져옵니다.
            // EE - 요일을 뽑아!
            String currentDayOfWeek;
            String currentTime;
            int min;
            // --- 시간을 구해오는 방법
            if (timezoneType.equals("Global")) {
                // timezone:
                // convert local to UTC (or GMT)
                Calendar calendarForMin = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EE", Locale.ENGLISH);
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                // Global shifts the UTC clock by TimezoneOffset whole hours: the day name comes
                // from the shifted instant, and the minute of the day is wrapped into 0-1439.
                currentDayOfWeek = simpleDateFormat.format(System.currentTimeMillis() + (timezoneOffset * 60 * 60 * 1000));
                min = calendarForMin.get(Calendar.MINUTE);
                // Offset 9 at 20:15 UTC gives (29*60+15) % 1440 = 315, i.e. 05:15; offset -5 at
                // 02:30 UTC gives -150 % 1440 = -150, and adding 1440 then taking % 1440 gives
                // 1290, i.e. 21:30.
                currentTime = Integer.toString((((calendarForMin.get(Calendar.HOUR_OF_DAY) + timezoneOffset) * 60 + min) % 1440 + 1440) % 1440);
            } else if (timezoneType.equals("Local")) {
                // Local uses the device's default time zone and ignores TimezoneOffset; e.g. 14:05
                // gives 845.
                Calendar calendarForMin = Calendar.getInstance();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EE", Locale.ENGLISH);
                currentDayOfWeek = simpleDateFormat.format(System.currentTimeMillis());
                min = calendarForMin.get(Calendar.MINUTE);
                currentTime = Integer.toString((calendarForMin.get(Calendar.HOUR_OF_DAY) * 60 + min));
            } else {
                // Any other type, including the "" stored for a missing key, makes the campaign
                // unavailable.
                throw new Exception("isCampaignIdTimeAvailable: invalid timezoneOffset: " + timezoneOffset);
            }

            // The stored day is compared with today's English abbreviation; when the day matches
            // within 48 hours of UnavailableTime the campaign is refused, otherwise both columns
            // are cleared before the date checks, even if a later check then fails.
            if (currentDayOfWeek.equals(unavailableDay)) {
                // 60*60*1000*48 is 172,800,000 ms, small enough for int arithmetic before it is
                // added to the long timestamp.
                if (unavailableTime + (60 * 60 * 1000 * 48) > currentTimeMillis) {
                    // 해당 캠페인이 오늘 이미 닫혔거나, 최근에 닫혀서 두 번 노출하면 안되는 경우
                    throw new Exception("isCampaignIdTimeAvailable: one day close ");
                }
            }
            // 해당 캠페인의 UnavailableTime을 초기화 합니다.
            updateUnavailableTime(campaignId, "", 0);
            // 유효 날짜기간이 아닌 경우(일단 대기)
            if (currentTimeMillis < startDateTime) {
                // A campaign that has not started yet is only refused, not deleted.
                throw new Exception("isCampaignIdTimeAvailable: currentTimeMillis is earlier than startDateTime");
            } else if (endDateTime < currentTimeMillis && endDateTime != 0) {
                // 유효기간이 지난 경우
                deleteCurrentFrequency(campaignId);
                // An EndDateTime of 0 means no end; a nonzero end that has passed deletes the
                // campaign from every table before returning false.
                throw new Exception("isCampaignIdTimeAvailable: currentTimeMillis over endDateTime");
            }
            // EE로 요일을 구하면 Thu로 나와서 Thur로 변경합니다.
            if (currentDayOfWeek.equals("Thu")) {
                // EE in English gives Mon, Tue, Wed, Thu, Fri, Sat and Sun; only Thursday is
                // renamed.
                currentDayOfWeek = "Thur";
            }
            AbxLog.d("currentDay: " + currentDayOfWeek + ", currentMin: " + currentTime, true);
            // 유효 요일 시간대 검사
            String sqlQuery = "SELECT * FROM AvailableTime"
                    + " WHERE AvailableTime.CampaignId = ? "
                    // 현재 요일의 운영시간에 현재 분이 포함되거나, Day가 all이면 노출 가능합니다.
                    + " AND (AvailableTime.Day = '" + currentDayOfWeek + "'"
                    + " AND AvailableTime.StartMin <= " + currentTime
                    + " AND AvailableTime.EndMin >= " + currentTime
                    + " OR AvailableTime.Day = 'all'" + ")";
            // AND binds tighter than OR, so the filter is the campaign id and either today's row
            // covering the current minute, bounds inclusive, or an "all" row; e.g. a Mon 540-1080
            // row passes on Monday at minute 600 and fails at minute 1100.
            Cursor availableTimeCursor = db.rawQuery(sqlQuery, new String[]{String.valueOf(campaignId)});
            // 유효한 campaignId가 존재하면 true
            isTimeAvailable = availableTimeCursor.moveToNext();
            CommonUtils.close(availableTimeCursor);
        } catch (Exception e) {
            AbxLog.w(e.toString(), true);
        } finally {
            CommonUtils.close(cursor);
        }
        return isTimeAvailable;
    }

    /**
     * Removes only the campaign's InAppMessage row; its triggers, hours, counters and images stay.
     */
    public void deleteInAppMessage(String campaignId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String selection = "CampaignId" + "= ?";
        int deletedRows = db.delete("InAppMessage", selection, new String[]{String.valueOf(campaignId)});
        AbxLog.d("deleteInAppMessageTable: Deleted row count = " + deletedRows, true);
    }

    /**
     * Removes the campaign's Triggers rows, which makes it unreachable by either event lookup.
     */
    public void deleteTriggers(String campaignId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String selection = "CampaignId" + "= ?";
        int deletedRows = db.delete("Triggers", selection, new String[]{String.valueOf(campaignId)});
        AbxLog.d("deleteTriggersTable: Deleted row count = " + deletedRows, true);
    }

    /**
     * Returns "" when no Image row exists, which insertApiResponse relies on to detect a new
     * image.
     */
    public String getImageUrl(String campaignId, String orientation) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String table = "Image";
        String[] columns = {"Url"};
        String selection = "CampaignId = ? AND Orientation = ? ";
        String[] selectionArgs = {campaignId, orientation};
        String groupBy = null;
        String having = null;
        String orderBy = null;
        Cursor cursor = db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
        String url = cursor.moveToNext() ? cursor.getString(cursor.getColumnIndex("Url")) : "";
        CommonUtils.close(cursor);
        return url;
    }

    /**
     * Returns null when no row exists; deleteImageByOrientation checks for null, while
     * deleteImages passes it on to deleteImageFile.
     */
    public String getImagePath(String campaignId, String orientation) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String table = "Image";
        String[] columns = {"ImagePathString"};
        String selection = "CampaignId = ? AND Orientation = ? ";
        String[] selectionArgs = {campaignId, orientation};
        String groupBy = null;
        String having = null;
        String orderBy = null;
        Cursor cursor = db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
        String imagePath = cursor.moveToNext() ? cursor.getString(cursor.getColumnIndex("ImagePathString")) : null;
        CommonUtils.close(cursor);
        return imagePath;
    }

    /**
     * Clears everything in this order: files, then all rows of the five tables, then
     * minutes-to-expiry reset to 0 and the checksum to null; the last response time is left as it
     * is.
     */
    public void deleteAllData() {
        Queue<String> imagePathQueue;
        try {
            // When reading the image paths fails, nothing is deleted and only an error is logged.
            imagePathQueue = getImagePathQueue();
        } catch (Exception e) {
            try {
                throw new Exception("InAppMessage DB is already deleted");
            } catch (Exception e1) {
                AbxLog.e(e1, true);
            }
            return;
        }
        try {
            while (!imagePathQueue.isEmpty()) {
                String imagePath = imagePathQueue.poll();
                // TextUtils.isEmpty also skips null paths; "no_image" entries get through here and
                // are ignored inside deleteImageFile.
                if (!TextUtils.isEmpty(imagePath)) {
                    deleteImageFile(context, imagePath);
                }
            }
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            int deletedRows = db.delete("Image", null, null);
            AbxLog.d("deleteAllImageTable: Deleted row count = " + deletedRows, true);
            deleteAllInAppMessage();
            deleteAllTriggers();
            deleteAllAvailableTime();
            db = dbHelper.getWritableDatabase();
            deletedRows = db.delete("CurrentFrequency", null, null);
            AbxLog.d("deleteAllCurrentFrequencyCapTable: Deleted row count = " + deletedRows, true);

            prefs.put(new DataUnit(DataKey.INT_IN_APP_MESSAGE_MINUTES_TO_EXPIRY, 0, 5,
                    InAppMessageRepository.class.getName(), true));
            prefs.put(new DataUnit(DataKey.STRING_IN_APP_MESSAGE_CHECKSUM, null, 5,
                    InAppMessageRepository.class.getName(), true));

        } catch (Exception e) {
            // An exception from any delete stops the remaining steps, so later tables and the
            // prefs reset may stay as they were.
            AbxLog.e(e, true);
        }
    }

    /**
     * Collects every ImagePathString in the Image table; ConcurrentLinkedQueue rejects null
     * elements, so a NULL column value makes add throw, which deleteAllData handles like a failed
     * read.
     */
    public Queue<String> getImagePathQueue() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String table = "Image";
        String[] columns = {"ImagePathString"};
        String selection = null;
        String[] selectionArgs = null;
        String groupBy = null;
        String having = null;
        String orderBy = null;
        Cursor cursor = db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
        Queue<String> queue = new ConcurrentLinkedQueue<>();
        while (cursor.moveToNext()) {
            queue.add(cursor.getString(cursor.getColumnIndex("ImagePathString")));
        }
        CommonUtils.close(cursor);
        return queue;
    }

    /**
     * A null where clause deletes every row; the returned count is only logged.
     */
    public void deleteAllInAppMessage() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int deletedRows = db.delete("InAppMessage", null, null);
        AbxLog.d("deleteAllInAppMessageTable: Deleted row count = " + deletedRows, true);
    }

    /**
     * Deletes every trigger row, leaving no campaign reachable by an event until the next insert.
     */
    public void deleteAllTriggers() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int deletedRows = db.delete("Triggers", null, null);
        AbxLog.d("deleteAllTriggersTable: Deleted row count = " + deletedRows, true);
    }

    /**
     * Deletes every schedule row, after which isTimeAvailable returns false for every campaign.
     */
    public void deleteAllAvailableTime() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int deletedRows = db.delete("AvailableTime", null, null);
        AbxLog.d("deleteAllAvailableTimeTable: Deleted row count = " + deletedRows, true);
    }

}
