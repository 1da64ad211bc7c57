package com.google.android.gms.maps.model;

/**
 * Stand-in for the Maps SDK's position (play-services-maps needs the Play services app, so the
 * map classes under com.google.android.gms.maps are stand-ins): a latitude and a longitude.
 */
public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
