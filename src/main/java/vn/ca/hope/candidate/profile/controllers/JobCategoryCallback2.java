/*
 * Sends the user's chosen job categories to the server as one comma-joined id list under the given
 * field name, then stores the categories the server returns on the controller's user. Whether the
 * call succeeds, returns another status or fails outright, control moves on to the controller's
 * sendJobHistoryWithCheck step, so this callback is one link in a chain of profile saves.
 */
package vn.ca.hope.candidate.profile.controllers;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import stringutil.StringUtils;
import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.JobCategory;

final class JobCategoryCallback2 implements ApiRequest.ApiCallback {
    final ProfileEditController controller;
    final ArrayList jobCategories;
    final String fieldName;

    @Override
    public final String buildRequestBody(CandidateApiClient candidateApiClient) {
        // Joins ids with no trailing comma: ids 3 and 7 become "3,7", and a single id is sent as
        // it is.
        String str = "";
        for (int i = 0; i < this.jobCategories.size(); i++) {
            String job_category_id = ((JobCategory) this.jobCategories.get(i)).getJob_category_id();
            if (i == 0) {
                str = job_category_id;
            } else {
                str = StringUtils.concat(str, ",", job_category_id);
            }
        }
        return candidateApiClient.putJobCategories(str, this.fieldName);
    }

    JobCategoryCallback2(ProfileEditController profileEditController, ArrayList arrayList, String str) {
        this.controller = profileEditController;
        this.jobCategories = arrayList;
        this.fieldName = str;
    }

    @Override
    public final void handleResponse(JSONObject jSONObject) {
        try {
            // Only status 1 replaces the user's categories; with any other status the user keeps
            // its old list.
            if (jSONObject.getInt("status") == 1) {
                ArrayList<JobCategory> arrayList = new ArrayList<>();
                JSONArray jSONArray = jSONObject.getJSONArray("data");
                for (int i = 0; i < jSONArray.length(); i++) {
                    JobCategory jobCategory = new JobCategory();
                    jobCategory.parseJsonToObject(jSONArray.getJSONObject(i));
                    arrayList.add(jobCategory);
                }
                this.controller.user.setJob_category(arrayList);
            }
            // Runs after any status, but an exception above, such as a missing data array, skips
            // this call and only logs.
            ProfileEditController.sendJobHistoryWithCheck(this.controller);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onFailure() {
        ProfileEditController.sendJobHistoryWithCheck(this.controller);
    }
}
