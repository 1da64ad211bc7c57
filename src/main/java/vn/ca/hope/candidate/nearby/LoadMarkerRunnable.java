package vn.ca.hope.candidate.nearby;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.net.URL;

import vn.ca.hope.candidate.objects.JobPlace;

final class LoadMarkerRunnable implements Runnable {
    final String imageUrl;
    final NearbyActivity activity;
    final JobPlace place;

    LoadMarkerRunnable(NearbyActivity nearbyActivity, String url, JobPlace place) {
        this.activity = nearbyActivity;
        this.imageUrl = url;
        this.place = place;
    }

    // Downloads the icon, then adds it as a marker at the place's position on the UI thread
    @Override
    public final void run() {
        try {
            Bitmap createScaledBitmap = Bitmap.createScaledBitmap(
                    BitmapFactory.decodeStream(new URL(this.imageUrl).openConnection()
                            .getInputStream()), 80, 110, false);
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    NearbyActivity.access$2900(LoadMarkerRunnable.this.activity).add(createScaledBitmap);
                    LatLng latLng = new LatLng(Double.parseDouble(LoadMarkerRunnable.this.place.getGeo_latitude()),
                            Double.parseDouble(LoadMarkerRunnable.this.place.getGeo_longitude()));
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position(latLng);
                    markerOptions.draggable(false);
                    markerOptions.flat(true);
                    markerOptions.anchor(0.0f, 0.0f);
                    markerOptions.icon(BitmapDescriptorFactory.fromBitmap(createScaledBitmap));
                    markerOptions.zIndex(0.0f);
                    NearbyActivity nearbyActivity = LoadMarkerRunnable.this.activity;
                    Marker addMarker = nearbyActivity.map.addMarker(markerOptions);
                    NearbyActivity.access$3100(LoadMarkerRunnable.this.activity).add(addMarker);
                }
            });
        } catch (IOException unused) {
        }
    }
}
