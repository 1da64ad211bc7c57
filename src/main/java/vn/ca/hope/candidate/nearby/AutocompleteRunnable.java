/*
 * Queries Google Places autocomplete for the captured text, restricted to Vietnam. Successful
 * predictions go to AutocompleteSuccessListener, which appends them to the activity's suggestion
 * list. Failures reported by the task, and exceptions thrown while building or sending the
 * request, are only logged.
 */
package vn.ca.hope.candidate.nearby;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;

import vn.ca.hope.candidate.base.ErrorLogger;

final class AutocompleteRunnable implements Runnable {
    final String query;
    final NearbyActivity activity;

    AutocompleteRunnable(NearbyActivity nearbyActivity, String str) {
        this.activity = nearbyActivity;
        this.query = str;
    }

    @Override
    public final void run() {
        try {
            // A fresh session token is created on every run, so each query starts its own
            // autocomplete session.
            this.activity.placesClient.findAutocompletePredictions(
                    FindAutocompletePredictionsRequest.builder()
                            .setCountry("vn")
                            .setSessionToken(AutocompleteSessionToken.newInstance())
                            .setQuery(this.query)
                            .build())
                    .addOnSuccessListener(new AutocompleteSuccessListener(this))
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            ErrorLogger.log(e);
                        }
                    });
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
