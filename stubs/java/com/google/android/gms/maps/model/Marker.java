package com.google.android.gms.maps.model;

import java.util.List;

/**
 * Stand-in for the Maps SDK's marker (see GoogleMap): a marker on the map's list, with its
 * position, icon and tag; remove() takes it off that list.
 */
public final class Marker {
    private final String id;
    private final List<Marker> owner;
    private LatLng position;
    private BitmapDescriptor icon;
    private Object tag;

    public Marker(String id, MarkerOptions options, List<Marker> owner) {
        this.id = id;
        this.owner = owner;
        this.position = options.position;
        this.icon = options.icon;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void hideInfoWindow() {
    }

    public void remove() {
        owner.remove(this);
    }
}
