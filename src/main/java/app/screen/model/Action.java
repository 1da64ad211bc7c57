/*
 * Gson-mapped model of an action with a title, an icon and an action type, each read from JSON by
 * its serialized name.
 */
package app.screen.model;

import com.google.gson.annotations.SerializedName;

public final class Action {

    @SerializedName("title")
    private String title;

    @SerializedName("icon")
    private String icon;

    @SerializedName("action_type")
    private String actionType;

    public final String getIcon() {
        return icon;
    }

    public final String getTitle() {
        return title;
    }
}
