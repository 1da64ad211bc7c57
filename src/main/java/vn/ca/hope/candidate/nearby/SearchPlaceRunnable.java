/*
 * Deferred call of NearbyActivity.searchPlaces with the query captured when the runnable was
 * created, so a later run still uses that text.
 */
package vn.ca.hope.candidate.nearby;

final class SearchPlaceRunnable implements Runnable {
    final String query;
    final NearbyActivity activity;

    SearchPlaceRunnable(NearbyActivity nearbyActivity, String str) {
        this.activity = nearbyActivity;
        this.query = str;
    }

    @Override
    public final void run() {
        NearbyActivity.searchPlaces(this.activity, this.query);
    }
}
