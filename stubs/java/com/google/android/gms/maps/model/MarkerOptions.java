package com.google.android.gms.maps.model;

/**
 * Stand-in for the Maps SDK's marker options (see GoogleMap): the values a new marker starts with.
 */
public final class MarkerOptions {
    LatLng position;
    BitmapDescriptor icon;
    /**
     * Marker never reads draggable, flat, anchor or zIndex here, while in the SDK they set the
     * marker's behaviour and look.
     */
    boolean draggable;
    boolean flat;
    float anchorU = 0.5f;
    float anchorV = 1.0f;
    float zIndex;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptions flat(boolean flat) {
        this.flat = flat;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    public MarkerOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }
}
