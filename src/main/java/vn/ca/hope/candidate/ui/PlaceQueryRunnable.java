/*
 * Carries a query and passes it with the activity to the static
 * GoogleAutoCompletePlaceActivity.fetchPredictions, so the lookup can be posted or scheduled as a
 * Runnable.
 */
package vn.ca.hope.candidate.ui;

final class PlaceQueryRunnable implements Runnable {
    final GoogleAutoCompletePlaceActivity activity;
    final String query;

    PlaceQueryRunnable(GoogleAutoCompletePlaceActivity activity, String query) {
        this.activity = activity;
        this.query = query;
    }

    @Override
    public final void run() {
        GoogleAutoCompletePlaceActivity.fetchPredictions(this.activity, this.query);
    }
}
