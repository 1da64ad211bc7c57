/*
 * Handles the ApiRequest started by ApplyFormFragment.showSelectedRoles. It requests the job
 * categories for the comma-joined role names and appends each parsed category to the fragment's
 * categories list. It reads and writes the fragment's package-visible fields directly, so it
 * relies on the fragment's views already existing.
 */
package app.jobapply.ui;

import android.view.View;

import org.json.JSONArray;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.objects.JobCategory;

final class JobCategoryLoader implements vn.ca.hope.candidate.base.ApiRequest.ApiCallback  {
    final ApplyFormFragment fragment;
    final String roleName;

    JobCategoryLoader(ApplyFormFragment fragment,
                      String roleName) {
        this.fragment = fragment;
        this.roleName = roleName;
    }


    @Override
    public void handleResponse(org.json.JSONObject response) {
        try {
            // Hidden before the status check, so any parsed response clears the progress bar.
            fragment.progressBar.setVisibility(View.GONE);
            int status = response.getInt("status");
            if (status == 1) {
                JSONArray data = response.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JobCategory j = new JobCategory();
                    j.parseJsonToObject(data.getJSONObject(i));
                    fragment.categories.add(j);
                }
                // The loading icon is hidden and the border applied only when at least one
                // category exists; with empty data the icon stays visible.
                if (fragment.categories.size() > 0) {
                    fragment.loadingIcon.setVisibility(View.GONE);
                    fragment.jobRoleText.setBackgroundResource(R.drawable.straight_border);
                    fragment.categoryAdapter.notifyDataSetChanged();
                }
            }

        } catch (Exception e) { /* no-op */ }
    }

    @Override
    public void onStart() {
        // show loading
        fragment.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public String buildRequestBody(CandidateApiClient api) {
        // roleName is the joined string, such as "A,B", not a single role.
        return api.getJobCategoriesByRole(roleName);
    }

    @Override
    public void onFailure() {
        // hide loading
        fragment.progressBar.setVisibility(View.GONE);
    }
}
