/*
 * Fetches job categories for a role keyword and appends them to a ProfileJobFragment's shared
 * category list. The request lifecycle drives it: onStart shows the fragment's loading bar,
 * buildRequestBody asks the client for categories matching the keyword, and handleResponse or
 * onFailure hide the bar again.
 */
package app.profile.fragments;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import vn.ca.hope.candidate.base.ApiRequest.ApiCallback;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.objects.JobCategory;

final class JobCategoryCallback implements ApiCallback {
    final ProfileJobFragment owner;
    final String keyword;

    JobCategoryCallback(ProfileJobFragment fragment, String str) {
        this.owner = fragment;
        this.keyword = str;
    }

    @Override
    public void handleResponse(JSONObject jSONObject) {
        try {
            this.owner.loadingBar.setVisibility(View.GONE);
            // Only a status of 1 is read. Any other status, a missing key or a bad item ends
            // quietly in the catch, keeping whatever items were already appended.
            if (jSONObject.getInt("status") == 1) {
                JSONArray jSONArray = jSONObject.getJSONArray("data");
                for (int i = 0; i < jSONArray.length(); i++) {
                    JobCategory jobCategory = new JobCategory();
                    jobCategory.parseJsonToObject(jSONArray.getJSONObject(i));
                    this.owner.jobCategoryList.add(jobCategory);
                }
                if (this.owner.jobCategoryList.size() > 0) {
                    this.owner.selectedIcon.setVisibility(View.VISIBLE);
                    this.owner.categoryAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onStart() {
        this.owner.loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    public String buildRequestBody(CandidateApiClient apiClient) {
        return apiClient.getJobCategoriesByRole(this.keyword);
    }

    @Override
    public void onFailure() {
        this.owner.loadingBar.setVisibility(View.GONE);
    }
}
