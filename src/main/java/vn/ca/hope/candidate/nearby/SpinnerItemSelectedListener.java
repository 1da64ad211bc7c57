/*
 * On a distance choice in the spinner, closes any open info window and applies the chosen option.
 * It then schedules a camera move around the my-location marker and saves the chosen position
 * index.
 */
package vn.ca.hope.candidate.nearby;

import com.jaredrummler.materialspinner.MaterialSpinner;

final class SpinnerItemSelectedListener implements MaterialSpinner.OnItemSelectedListener {
    final NearbyActivity activity;

    SpinnerItemSelectedListener(NearbyActivity nearbyActivity) {
        this.activity = nearbyActivity;
    }

    @Override
    public final void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
        // An exception, for example from a missing location marker, is swallowed and skips the
        // later steps, so the position may then not be saved.
        try {
            if (this.activity.selectedMarker != null) {
                this.activity.selectedMarker.hideInfoWindow();
            }
            this.activity.applyDistanceOption(position);
            NearbyActivity.scheduleMoveCamera(this.activity, this.activity.myLocationMarker.getPosition());
            NearbyActivity.saveDistancePosition(this.activity, position);
        } catch (Exception unused) {
        }
    }
}
