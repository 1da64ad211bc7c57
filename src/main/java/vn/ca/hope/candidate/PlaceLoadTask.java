/*
 * Background task that fetches the place list. When the reply is non-empty JSON with status 1, it
 * converts the "data" array with ListPlace.getFromJson and saves the result locally; errors are
 * only logged.
 */
package vn.ca.hope.candidate;

import android.text.TextUtils;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.ListPlace;

final class PlaceLoadTask implements Runnable {
    final MainActivity activity;

    PlaceLoadTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        try {
            String responseString = new CandidateApiClient(activity.getApplicationContext()).listPlaces();
            if (!TextUtils.isEmpty(responseString)) {
                JSONObject jsonObject = new JSONObject(responseString);
                // Any other status leaves the previously saved list untouched, and a missing
                // "data" array throws and is logged.
                if (jsonObject.getInt("status") == 1)
                    ListPlace.getFromJson(jsonObject.getJSONArray("data")).saveToLocal(activity.getBaseContext());

            }
        } catch (Exception exception) {
            ErrorLogger.log(exception);
        }
    }
}
