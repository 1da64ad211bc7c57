/*
 * Restarts the job search at a position: it clears both job lists, refreshes the pager and calls
 * NearbyActivity.restartSearch, reverse-geocoding first only when firstLoad is set.
 */
package vn.ca.hope.candidate.nearby;

import com.google.android.gms.maps.model.LatLng;

final class ResetSearchRunnable implements Runnable {
    final LatLng location;
    final NearbyActivity activity;

    ResetSearchRunnable(NearbyActivity nearbyActivity, LatLng latLng) {
        this.activity = nearbyActivity;
        this.location = latLng;
    }

    @Override
    public final void run() {
        // Any exception is swallowed and skips the remaining steps.
        try {
            // The first run only sets the flag; later runs also look up the address
            if (this.activity.firstLoad) {
                this.activity.reverseGeocode(this.location.latitude, this.location.longitude);
            } else {
                this.activity.firstLoad = true;
            }
            this.activity.jobs
                          .clear();
            this.activity.allJobs
                          .clear();
            this.activity.pagerAdapter.notifyDataSetChanged();
            NearbyActivity.restartSearch(this.activity, this.location);
        } catch (Exception unused) {
        }
    }
}
