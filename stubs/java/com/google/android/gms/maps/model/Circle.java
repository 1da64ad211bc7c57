package com.google.android.gms.maps.model;

import java.util.List;

/**
 * Stand-in for the Maps SDK's circle (see GoogleMap): centre and radius in metres; remove() takes
 * it off the map's list.
 */
public final class Circle {
    private final List<Circle> owner;
    private LatLng center;
    private double radius;

    public Circle(CircleOptions options, List<Circle> owner) {
        this.owner = owner;
        this.center = options.center;
        this.radius = options.radius;
    }

    public LatLng getCenter() {
        return center;
    }

    public void setCenter(LatLng center) {
        this.center = center;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public void remove() {
        owner.remove(this);
    }
}
