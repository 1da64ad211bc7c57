package com.google.android.gms.location;

import android.location.Location;

import java.util.List;

/**
 * Stand-in for the fused location result (see LocationServices): the fixes of one delivery.
 */
public final class LocationResult {
    private final List<Location> locations;

    LocationResult(List<Location> locations) {
        this.locations = locations;
    }

    public List<Location> getLocations() {
        return locations;
    }
}
