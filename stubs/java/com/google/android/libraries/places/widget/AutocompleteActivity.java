package com.google.android.libraries.places.widget;

/** Stand-in for the Places SDK's picker activity (see Autocomplete): its result codes. */
public final class AutocompleteActivity {
    public static final int RESULT_ERROR = 2;

    private AutocompleteActivity() {
    }
}
