/*
 * Fetches the hobby list through CandidateApiClient and, when the reply is JSON with status 1,
 * parses its data array with ListHobby and saves the result locally.
 */
package vn.ca.hope.candidate.home;

import android.text.TextUtils;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.ListHobby;

final class HobbySyncTask implements Runnable {
    final HomeActivity activity;

    HobbySyncTask(final HomeActivity mainActivity) {
        activity = mainActivity;
    }

    public final void run() {
        try {
            String body = new CandidateApiClient(activity.getApplicationContext()).listHobbies();

            // A null or empty body leaves the stored list as it was.
            if (!TextUtils.isEmpty(body)) {
                JSONObject jsonObject = new JSONObject(body);

                if (jsonObject.getInt("status") == 1) {
                    ListHobby.getFromJson(jsonObject.getJSONArray("data")).saveToLocal(activity.getBaseContext());
                }
            }
        } catch (Exception e) {
            // Network, parsing and missing-key errors are only logged, so no exception escapes
            // run.
            ErrorLogger.log(e);
        }
    }
}
