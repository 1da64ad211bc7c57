/*
 * Background task that fetches salary ranges. On a non-empty reply with status 1, it sets the
 * activity's salaryRanger field and also saves the raw "data" array text locally; failures are
 * logged.
 */
package vn.ca.hope.candidate;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.SalaryRanger;

final class SalaryLoadTask implements Runnable {
    final MainActivity activity;

    SalaryLoadTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        try {
            String responseString = new CandidateApiClient(activity.getBaseContext()).getSalaryRange();

            if (!TextUtils.isEmpty(responseString)) {
                JSONObject jsonObject = new JSONObject(responseString);

                if (jsonObject.getInt("status") == 1) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    // The in-memory copy is set first, so it is already replaced even if
                    // saveToLocal then throws.
                    activity.salaryRanger = SalaryRanger.getFromJson(jsonArray);
                    activity.salaryRanger.saveToLocal(activity.getBaseContext(), jsonArray.toString());
                }
            }
        } catch (Exception exception) {
            ErrorLogger.log(exception);
        }
    }
}
