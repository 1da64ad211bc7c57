package com.google.android.gms.maps.model;

/**
 * Stand-in for the Maps SDK's circle options (see GoogleMap); the radius starts at 0 m.
 */
public final class CircleOptions {
    LatLng center;
    double radius;
    boolean clickable;
    int fillColor;
    int strokeColor;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions clickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    public CircleOptions fillColor(int color) {
        this.fillColor = color;
        return this;
    }

    public CircleOptions strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }
}
