/*
 * Background task that fetches grouped job categories. When the non-empty JSON reply has status 1,
 * it turns the "data" array into a Category2 via getFromJson and saves it locally; empty replies
 * are skipped and exceptions are logged.
 */
package vn.ca.hope.candidate;

import android.text.TextUtils;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.skill.Category2;

final class SkillCategoryLoadTask implements Runnable {
    final MainActivity activity;

    SkillCategoryLoadTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        try {
            String responseString = new CandidateApiClient(activity.getApplicationContext()).getJobCategoriesGroup1();

            if (!TextUtils.isEmpty(responseString)) {
                JSONObject jsonObject = new JSONObject(responseString);

                // Any other status value saves nothing.
                if (jsonObject.getInt("status") == 1)
                    Category2.getFromJson(jsonObject.getJSONArray("data")).saveToLocal(activity.getBaseContext());

            }
        } catch (Exception exception) {
            ErrorLogger.log(exception);
        }
    }
}
