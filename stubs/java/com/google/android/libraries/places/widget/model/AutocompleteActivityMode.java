package com.google.android.libraries.places.widget.model;

/**
 * Stand-in for the Places SDK's picker modes (see com.google.android.libraries.places.api.Places).
 */
public enum AutocompleteActivityMode {
    FULLSCREEN, OVERLAY
}
