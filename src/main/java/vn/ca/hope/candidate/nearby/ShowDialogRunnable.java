/*
 * Shows the activity's prepared toast if locationPending is still set when this runs; otherwise it
 * does nothing.
 */
package vn.ca.hope.candidate.nearby;

final class ShowDialogRunnable implements Runnable {
    final NearbyActivity activity;

    ShowDialogRunnable(NearbyActivity nearbyActivity) {
        this.activity = nearbyActivity;
    }

    @Override
    public final void run() {
        if (this.activity.locationPending) {
            this.activity.toast.show();
        }
    }
}
