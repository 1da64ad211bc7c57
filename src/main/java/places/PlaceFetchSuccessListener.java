package places;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;

import vn.ca.hope.candidate.ui.GoogleAutoCompletePlaceActivity;

/**
 * Hands the fetched place back to the screen that opened the search, under "placeObj", and closes
 * the search.
 */
public final class PlaceFetchSuccessListener implements OnSuccessListener {
    final GoogleAutoCompletePlaceActivity activity;

    public PlaceFetchSuccessListener(GoogleAutoCompletePlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object response) {
        Intent intent = new Intent();
        intent.putExtra("placeObj", ((FetchPlaceResponse) response).getPlace());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
