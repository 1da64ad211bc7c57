package com.google.android.gms.maps.model;

/**
 * Stand-in for the Maps SDK's camera position (see GoogleMap): where the camera looks and its zoom.
 */
public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
