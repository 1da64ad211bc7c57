/*
 * Background task that posts to api/config/onboard with no parameters. When the JSON reply has
 * status 1, it parses the "data" object with Internship.getFromJson and saves the result locally;
 * empty replies are ignored and any exception is only logged.
 */
package vn.ca.hope.candidate;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.student.Internship;

final class OnboardingConfigTask implements Runnable {
    final MainActivity activity;

    @Override
    public void run() {
        try {
            String responseString = new CandidateApiClient(activity.getBaseContext()).postRequest("api/config/onboard", new ArrayList<>());

            // A null or empty reply is skipped rather than passed to the JSONObject constructor.
            if (!TextUtils.isEmpty(responseString)) {
                JSONObject jsonObject = new JSONObject(responseString);

                if (jsonObject.getInt("status") == 1)
                    Internship.getFromJson(jsonObject.getJSONObject("data")).saveToLocal(activity.getBaseContext());
            }
        } catch (Exception exception) {
            ErrorLogger.log(exception);
        }
    }

    OnboardingConfigTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
