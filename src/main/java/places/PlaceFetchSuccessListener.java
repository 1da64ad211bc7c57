/*
 * Places search callback. When the place fetch succeeds, the returned Place is put in a result
 * intent under "placeObj", the search activity's result is set to RESULT_OK, and that activity is
 * finished.
 */
package places;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;

import vn.ca.hope.candidate.ui.GoogleAutoCompletePlaceActivity;

/**
 * Hands the chosen place back to the screen that opened the place search, under "placeObj".
 */
public final class PlaceFetchSuccessListener implements OnSuccessListener<FetchPlaceResponse> {
    private final GoogleAutoCompletePlaceActivity activity;

    public PlaceFetchSuccessListener(GoogleAutoCompletePlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(FetchPlaceResponse response) {
        Intent result = new Intent();
        result.putExtra("placeObj", response.getPlace());
        activity.setResult(Activity.RESULT_OK, result);
        // finish comes after setResult, so the opener receives the intent set just before.
        activity.finish();
    }
}
