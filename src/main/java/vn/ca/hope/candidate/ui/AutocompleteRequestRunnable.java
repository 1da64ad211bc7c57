/*
 * Builds a Places autocomplete request for the query, restricted to Vietnam by the "VN" country
 * code, and sends it with the activity's PlacesClient; both the success and the failure listener
 * hold this runnable so they can reach the activity.
 */
package vn.ca.hope.candidate.ui;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.PlacesClient;

final class AutocompleteRequestRunnable implements Runnable {
    final GoogleAutoCompletePlaceActivity activity;
    final String query;

    AutocompleteRequestRunnable(GoogleAutoCompletePlaceActivity activity, String query) {
        this.activity = activity;
        this.query = query;
    }

    @Override
    public final void run() {
        try {
            // A fresh session token on each run, so every query starts its own session.
            AutocompleteSessionToken token = AutocompleteSessionToken.newInstance();
            FindAutocompletePredictionsRequest request =
                    FindAutocompletePredictionsRequest.builder()
                            .setSessionToken(token)
                            .setCountry("VN")
                            .setQuery(this.query)
                            .build();
            PlacesClient placesClient = this.activity.placesClient;
            // With no client, the query is dropped and neither listener runs.
            if (placesClient == null)
                return;

            placesClient.findAutocompletePredictions(request)
                    .addOnSuccessListener(new AutocompleteSuccessListener(this))
                    .addOnFailureListener(new AutocompleteFailureListener(this));

        } catch (Exception e) {
            // Failures while building or sending the request are ignored.
        }
    }
}
