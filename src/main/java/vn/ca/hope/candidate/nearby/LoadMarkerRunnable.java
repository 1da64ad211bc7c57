/*
 * Background task that downloads a job place's marker icon with LoadBitmapRunnable.loadIcon. On
 * the UI thread it keeps the bitmap in markerIcons and adds a map marker at the place, with the
 * JobWindowInfo stored as the marker's tag. Each added marker is also recorded in the activity's
 * markers list.
 */
package vn.ca.hope.candidate.nearby;

import android.graphics.Bitmap;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;

import vn.ca.hope.candidate.objects.JobPlace;
import vn.ca.hope.candidate.objects.JobWindowInfo;

final class LoadMarkerRunnable implements Runnable {
    final String imageUrl;
    final NearbyActivity activity;
    final JobPlace place;
    final JobWindowInfo windowInfo;

    LoadMarkerRunnable(NearbyActivity nearbyActivity, String url, JobPlace place, JobWindowInfo windowInfo) {
        this.activity = nearbyActivity;
        this.imageUrl = url;
        this.place = place;
        this.windowInfo = windowInfo;
    }

    // Downloads the icon, then adds it as a marker at the place's position on the UI thread
    @Override
    public final void run() {
        try {
            Bitmap createScaledBitmap = LoadBitmapRunnable.loadIcon(this.imageUrl);
            // A response that does not decode adds no marker. A download IOException is swallowed,
            // also leaving the place without a marker.
            if (createScaledBitmap == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    LoadMarkerRunnable.this.activity.markerIcons.add(createScaledBitmap);
                    // The place stores its coordinates as strings, which are parsed here, so they
                    // must be numeric text.
                    LatLng latLng = new LatLng(Double.parseDouble(LoadMarkerRunnable.this.place.getGeo_latitude()),
                            Double.parseDouble(LoadMarkerRunnable.this.place.getGeo_longitude()));
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position(latLng);
                    markerOptions.draggable(false);
                    markerOptions.flat(true);
                    // Anchor (0,0) puts the icon's top-left corner on the coordinate. flat lays
                    // the icon against the map so it turns with map rotation, and zIndex 0 draws
                    // it at the base level.
                    markerOptions.anchor(0.0f, 0.0f);
                    markerOptions.icon(BitmapDescriptorFactory.fromBitmap(createScaledBitmap));
                    markerOptions.zIndex(0.0f);
                    NearbyActivity nearbyActivity = LoadMarkerRunnable.this.activity;
                    Marker addMarker = nearbyActivity.map.addMarker(markerOptions);
                    addMarker.setTag(LoadMarkerRunnable.this.windowInfo);
                    LoadMarkerRunnable.this.activity.markers.add(addMarker);
                }
            });
        } catch (IOException unused) {
        }
    }
}
