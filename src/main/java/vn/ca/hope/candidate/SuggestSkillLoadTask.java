/*
 * Background task that fetches onboarding job categories. When the non-empty JSON reply has status
 * 1, it parses the "data" array into a SuggestSkill with getFromJson and saves it locally;
 * otherwise it saves nothing, and exceptions are only logged.
 */
package vn.ca.hope.candidate;

import android.text.TextUtils;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.SuggestSkill;

final class SuggestSkillLoadTask implements Runnable {
    final MainActivity activity;

    SuggestSkillLoadTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        try {
            // The client is built with the application context, while saving uses the base
            // context.
            String responseString = new CandidateApiClient(activity.getApplicationContext()).getJobCategoriesOnboarding();

            if (!TextUtils.isEmpty(responseString)) {
                JSONObject jsonObject = new JSONObject(responseString);

                if (jsonObject.getInt("status") == 1)
                    SuggestSkill.getFromJson(jsonObject.getJSONArray("data")).saveToLocal(activity.getBaseContext());

            }
        } catch (Exception exception) {
            ErrorLogger.log(exception);
        }
    }
}
