package com.google.android.gms.location;

import android.content.Context;

/**
 * Stand-in for play-services-location's entry point (its fused provider and settings check need
 * the Play services app): the clients here read Android's LocationManager.
 */
public final class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}
