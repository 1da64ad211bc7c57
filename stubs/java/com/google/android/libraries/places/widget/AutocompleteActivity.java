package com.google.android.libraries.places.widget;

/**
 * Stand-in for the Places SDK's picker screen (see com.google.android.libraries.places.api.Places):
 * only its error result code, which the callers of the place search compare against.
 */
public final class AutocompleteActivity {
    public static final int RESULT_ERROR = 2;

    private AutocompleteActivity() {
    }
}
