package com.google.android.libraries.places.api.model;

import android.text.style.CharacterStyle;

/**
 * Stand-in for the Places SDK's prediction (see Places): a place's id, its name as the primary
 * text and its address as the secondary text.
 */
public final class AutocompletePrediction {
    private final Place place;

    AutocompletePrediction(Place place) {
        this.place = place;
    }

    public static AutocompletePrediction of(Place place) {
        return new AutocompletePrediction(place);
    }

    public String getPlaceId() {
        return place.getId();
    }

    public CharSequence getPrimaryText(CharacterStyle style) {
        return place.getName();
    }

    public CharSequence getSecondaryText(CharacterStyle style) {
        return place.getAddress();
    }

    public CharSequence getFullText(CharacterStyle style) {
        return place.getName() + ", " + place.getAddress();
    }
}
