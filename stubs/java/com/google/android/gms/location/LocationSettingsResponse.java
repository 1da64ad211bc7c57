package com.google.android.gms.location;

/**
 * Stand-in for the location settings answer (see SettingsClient): the settings are satisfied.
 */
public final class LocationSettingsResponse {
    LocationSettingsResponse() {
    }
}
