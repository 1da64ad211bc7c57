/*
 * Reads the candidate profile from the server and, when the reply is JSON with status 1, builds a
 * User from its data object and saves it locally.
 */
package vn.ca.hope.candidate.home;

import android.text.TextUtils;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.User;

final class UserSyncTask implements Runnable {
    final HomeActivity activity;

    UserSyncTask(final HomeActivity mainActivity) {
        activity = mainActivity;
    }

    public final void run() {
        try {
            String body = new CandidateApiClient(activity.getApplicationContext()).readCandidateProfile();

            if (!TextUtils.isEmpty(body)) {
                JSONObject jsonObject = new JSONObject(body);

                // Here data is a single object, not an array as in the list sync tasks.
                if (jsonObject.getInt("status") == 1) {
                    User.getFromJson(jsonObject.getJSONObject("data")).saveToLocal(activity.getBaseContext());
                }
            }
        } catch (Exception e) {
            // Any failure is only logged, so no exception escapes run.
            ErrorLogger.log(e);
        }
    }
}
