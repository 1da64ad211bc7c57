package app.screen.model;

import json.JsonKey;

/**
 * Holds values read from JSON under the keys below. actionType has no getter.
 */
public final class Action {

    @JsonKey("title")
    private String title;

    @JsonKey("icon")
    private String icon;

    @JsonKey("action_type")
    private String actionType;

    public final String getIcon() {
        return icon;
    }

    public final String getTitle() {
        return title;
    }
}
