package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for the Maps SDK's camera move (see GoogleMap): a new target and/or zoom, or a zoom step.
 */
public final class CameraUpdate {
    final LatLng target;
    final Float zoom;
    final float zoomStep;

    CameraUpdate(LatLng target, Float zoom, float zoomStep) {
        this.target = target;
        this.zoom = zoom;
        this.zoomStep = zoomStep;
    }

    CameraPosition applyTo(CameraPosition from) {
        return new CameraPosition(target != null ? target : from.target, zoom != null ? zoom : from.zoom + zoomStep);
    }
}
