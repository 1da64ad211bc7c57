package com.google.android.libraries.places.api.model;

import android.text.style.CharacterStyle;

/** Stand-in for the Places SDK's prediction (see net.PlacesClient): id, place text, area text. */
public final class AutocompletePrediction {
    private final String placeId;
    private final String primaryText;
    private final String secondaryText;

    public AutocompletePrediction(String placeId, String primaryText, String secondaryText) {
        this.placeId = placeId;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText == null ? "" : secondaryText;
    }

    public String getPlaceId() {
        return placeId;
    }

    /**
     * The style is ignored here, while the SDK applies it to the matched parts of the text.
     */
    public CharSequence getPrimaryText(CharacterStyle style) {
        return primaryText;
    }

    public CharSequence getSecondaryText(CharacterStyle style) {
        return secondaryText;
    }

    public CharSequence getFullText(CharacterStyle style) {
        return secondaryText.isEmpty() ? primaryText : primaryText + ", " + secondaryText;
    }
}
