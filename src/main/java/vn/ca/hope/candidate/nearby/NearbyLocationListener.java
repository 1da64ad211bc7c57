/*
 * Receives a LocationHelper result, casts it to an Android Location and forwards it to
 * NearbyActivity.onLocationReceived. A result of any other type would throw ClassCastException.
 */
package vn.ca.hope.candidate.nearby;

import android.location.Location;

import vn.ca.hope.candidate.base.LocationHelper;

final class NearbyLocationListener implements LocationHelper.ResultCallback {
    final NearbyActivity activity;

    NearbyLocationListener(NearbyActivity nearbyActivity) {
        this.activity = nearbyActivity;
    }

    @Override
    public final void onResult(Object obj) {
        NearbyActivity.onLocationReceived(this.activity, (Location) obj);
    }
}
