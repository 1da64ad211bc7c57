/*
 * Stores a campaign's in-app message, with most of its content left as the server's JSON text, and
 * parses that text again each time a getter runs. object and button turn text into a JSON object
 * and fall back to an empty object on null or bad JSON, and at then walks a key path through the
 * nested objects. As a result the text, color, align and action getters return null rather than
 * throw when the JSON, a level of the path or the final key is missing. The growth event
 * parameters are derived once, in the constructor.
 */
package io.selvedex.sdk.domain.model;

import android.graphics.Bitmap;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One campaign's in-app message as stored. The text, buttons, image click action and scrollable
 * image option are kept as the server's JSON and read here:
 * text {"title": {"text", "style": {"text_color"}}, "body": {...}, "align"}, sticky banner option {"align"},
 * buttons [{"text": {"text", "style": {"text_color"}}, "style": {"bg_color", "border_color"},
 * "action": {"id", "type", "arg"}}], click action {"id", "type", "arg"}, scrollable option {"align"}.
 */
public class DfnInAppMessage {
    public final String campaignId;
    public final String type;
    public final String layout;
    public final Bitmap portraitImage;
    public final String portraitImageURL;
    /**
     * A boxed Boolean, so it may be null as well as true or false; unboxing a null one throws
     * NullPointerException.
     */
    public final Boolean isPortraitImageDownloaded;
    public final Bitmap landscapeImage;
    public final String landscapeImageURL;
    public final Boolean isLandscapeImageDownloaded;
    /**
     * Raw JSON text, parsed anew by each of the three getImageClickAction* getters.
     */
    public final String imageClickAction;
    public final String bgColor;
    public final String overlayColor;
    public final String contentsText;
    /**
     * A JSON array as text; getNumberOfButtons counts its entries and button(index) picks one.
     */
    public final String contentsButtons;
    public final String defaultCloseButtonColor;
    public final String defaultCloseButtonBgColor;
    public final String stickyBannerOption;
    public final String scrollableImageOption;
    public final long startDateTime;
    public final long endDateTime;
    public final String extAttr;
    public final String extConfig;
    /**
     * Stored as given; it is not copied or sorted by priority here.
     */
    public final List<DfnIAMTrigger> triggers;
    public final DfnGrowthEventParam growthEventParam;

    public DfnInAppMessage(String campaignId, String type, String layout, Bitmap portraitImage, String portraitImageURL,
                           Boolean isPortraitImageDownloaded, Bitmap landscapeImage, String landscapeImageURL,
                           Boolean isLandscapeImageDownloaded, String imageClickAction, String bgColor,
                           String overlayColor, String contentsText, String contentsButtons,
                           String defaultCloseButtonColor, String defaultCloseButtonBgColor, String stickyBannerOption,
                           String scrollableImageOption, long startDateTime, long endDateTime, String extAttr,
                           String extConfig, List<DfnIAMTrigger> triggers) {
        this.campaignId = campaignId;
        this.type = type;
        this.layout = layout;
        this.portraitImage = portraitImage;
        this.portraitImageURL = portraitImageURL;
        this.isPortraitImageDownloaded = isPortraitImageDownloaded;
        this.landscapeImage = landscapeImage;
        this.landscapeImageURL = landscapeImageURL;
        this.isLandscapeImageDownloaded = isLandscapeImageDownloaded;
        this.imageClickAction = imageClickAction;
        this.bgColor = bgColor;
        this.overlayColor = overlayColor;
        this.contentsText = contentsText;
        this.contentsButtons = contentsButtons;
        this.defaultCloseButtonColor = defaultCloseButtonColor;
        this.defaultCloseButtonBgColor = defaultCloseButtonBgColor;
        this.stickyBannerOption = stickyBannerOption;
        this.scrollableImageOption = scrollableImageOption;
        this.startDateTime = startDateTime;
        this.endDateTime = endDateTime;
        this.extAttr = extAttr;
        this.extConfig = extConfig;
        this.triggers = triggers;
        // Built from campaignId and extConfig at construction; its getJson still parses ext_config
        // on every call.
        this.growthEventParam = new DfnGrowthEventParam(campaignId, extConfig);
    }

    /**
     * Null, or text that is not a JSON object, yields an empty object, so callers of at never
     * receive null.
     */
    private static JSONObject object(String json) {
        try {
            return json == null ? new JSONObject() : new JSONObject(json);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /**
     * Parses the whole array on every call. A null array, bad JSON, an index out of range or an
     * entry that is not an object all yield an empty object, so the button getters then return
     * null.
     */
    private JSONObject button(int index) {
        try {
            JSONObject button = contentsButtons == null ? null : new JSONArray(contentsButtons).optJSONObject(index);
            return button == null ? new JSONObject() : button;
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /**
     * Needs at least one path element. All but the last name nested objects, and the last names
     * the value, which is read as a string. For example at(o, "title", "style", "text_color") goes
     * to o.title, then .style, and reads text_color; if title is missing or is not an object, the
     * result is null.
     */
    private static String at(JSONObject json, String... path) {
        JSONObject o = json;
        for (int i = 0; i < path.length - 1; i++) {
            o = o.optJSONObject(path[i]);
            if (o == null) return null;
        }
        // The has check makes a missing final key give null instead of optString's "" fallback; a
        // number or boolean at that key comes back as text.
        return o.has(path[path.length - 1]) ? o.optString(path[path.length - 1]) : null;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public String getType() {
        return type;
    }

    public String getLayout() {
        return layout;
    }

    public Bitmap getPortraitImage() {
        return portraitImage;
    }

    public String getPortraitImageURL() {
        return portraitImageURL;
    }

    /**
     * Returns the boxed value, which may be null.
     */
    public Boolean getsIsPortraitImageDownloaded() {
        return isPortraitImageDownloaded;
    }

    public Bitmap getLandScapeImage() {
        return landscapeImage;
    }

    public String getLandscapeImageURL() {
        return landscapeImageURL;
    }

    public Boolean getsIsLandscapeImageDownloaded() {
        return isLandscapeImageDownloaded;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getDefaultCloseButtonColor() {
        return defaultCloseButtonColor;
    }

    public String getDefaultCloseButtonBgColor() {
        return defaultCloseButtonBgColor;
    }

    public String getScrollableImageOptionAlign() {
        // Null when the option text is null or bad, or when it has no align.
        return at(object(scrollableImageOption), "align");
    }

    public String getStickyBannerAlign() {
        return at(object(stickyBannerOption), "align");
    }

    public String getImageClickActionId() {
        // Each image click getter parses imageClickAction separately, so reading id, type and arg
        // parses it three times.
        return at(object(imageClickAction), "id");
    }

    public String getImageClickActionType() {
        return at(object(imageClickAction), "type");
    }

    public String getImageClickActionArg() {
        return at(object(imageClickAction), "arg");
    }

    public String getTitleText() {
        // Reads contentsText.title.text; a missing title object gives null.
        return at(object(contentsText), "title", "text");
    }

    public String getTitleTextColor() {
        // Goes one level deeper, through title.style, before reading text_color.
        return at(object(contentsText), "title", "style", "text_color");
    }

    public String getBodyText() {
        return at(object(contentsText), "body", "text");
    }

    public String getBodyTextColor() {
        return at(object(contentsText), "body", "style", "text_color");
    }

    public String getTextAlign() {
        // align sits at the top level of the text JSON, beside title and body.
        return at(object(contentsText), "align");
    }

    /**
     * Text that is null, not JSON or not an array counts as 0 buttons.
     */
    public int getNumberOfButtons() {
        try {
            return contentsButtons == null ? 0 : new JSONArray(contentsButtons).length();
        } catch (Exception e) {
            return 0;
        }
    }

    public String getButtonText(int index) {
        // The index needs no bounds check by the caller, since an out-of-range index gives null.
        return at(button(index), "text", "text");
    }

    public String getButtonTextColor(int index) {
        return at(button(index), "text", "style", "text_color");
    }

    public String getButtonBoarderColor(int index) {
        // Reads the button's own style, not the style under its text.
        return at(button(index), "style", "border_color");
    }

    public String getButtonBackgroundColor(int index) {
        return at(button(index), "style", "bg_color");
    }

    public String getButtonActionID(int index) {
        // The action fields sit in the button's action object; a button without one gives null for
        // id, type and arg.
        return at(button(index), "action", "id");
    }

    public String getButtonActionType(int index) {
        return at(button(index), "action", "type");
    }

    public String getButtonActionArgument(int index) {
        return at(button(index), "action", "arg");
    }
}
