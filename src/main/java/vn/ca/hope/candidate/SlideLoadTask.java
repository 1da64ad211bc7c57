/*
 * Background task that fetches the slide list. For a non-empty reply with status 1, it stores the
 * parsed ListSlideObj in the activity's slideObj field and saves it locally; errors are logged.
 */
package vn.ca.hope.candidate;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.ListSlideObj;

final class SlideLoadTask implements Runnable {
    final MainActivity activity;

    SlideLoadTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        try {
            String responseString = new CandidateApiClient(activity.getBaseContext()).getSlides();

            if (!TextUtils.isEmpty(responseString)) {
                JSONObject jsonObject = new JSONObject(responseString);

                if (jsonObject.getInt("status") == 1) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    // The field is replaced before saving, so a failed save still leaves the new
                    // slides in memory.
                    activity.slideObj = ListSlideObj.getFromJson(jsonArray);
                    activity.slideObj.saveToLocal(activity.getBaseContext());
                }

            }
        } catch (Exception exception) {
            ErrorLogger.log(exception);
        }
    }
}
