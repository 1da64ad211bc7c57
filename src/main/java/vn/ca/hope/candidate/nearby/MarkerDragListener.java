/*
 * Keeps the radius circle and the search tied to the draggable my-location marker. While that
 * marker moves, the circle's centre follows it. When it is dropped, the camera moves there, its
 * address is looked up and the delayed camera move is scheduled. Drags of other markers are
 * ignored, and exceptions are swallowed.
 */
package vn.ca.hope.candidate.nearby;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

final class MarkerDragListener implements GoogleMap.OnMarkerDragListener {
    final NearbyActivity activity;

    MarkerDragListener(NearbyActivity nearbyActivity) {
        this.activity = nearbyActivity;
    }

    @Override
    public final void onMarkerDragStart(Marker marker) {
    }

    @Override
    public final void onMarkerDrag(Marker marker) {
        try {
            // Markers are compared by id, so only myLocationMarker drives the circle.
            if (marker.getId()
                      .equals(this.activity.myLocationMarker.getId())) {
                this.activity.radiusCircle.setCenter(this.activity.myLocationMarker.getPosition());
            }
        } catch (Exception unused) {
        }
    }

    @Override
    public final void onMarkerDragEnd(Marker marker) {
        try {
            if (marker.getId()
                      .equals(this.activity.myLocationMarker.getId())) {
                // These steps read the position from myLocationMarker rather than the argument;
                // after the id check both refer to the dropped marker.
                NearbyActivity.moveCameraToMarker(this.activity, this.activity.myLocationMarker.getPosition().latitude,
                        this.activity.myLocationMarker.getPosition().longitude);
                this.activity.reverseGeocode(this.activity.myLocationMarker.getPosition().latitude,
                        this.activity.myLocationMarker.getPosition().longitude);
                NearbyActivity.scheduleMoveCamera(this.activity, this.activity.myLocationMarker.getPosition());
            }
        } catch (Exception unused) {
        }
    }
}
