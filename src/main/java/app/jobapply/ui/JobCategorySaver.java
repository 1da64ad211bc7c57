/*
 * Handles the ApiRequest started by ApplyFormFragment.submit. It posts the selected category ids
 * together with a combined id. On success, it replaces the locally saved user's job categories
 * with the list the server sends back.
 */
package app.jobapply.ui;

import java.util.ArrayList;

import stringutil.StringUtils;
import vn.ca.hope.candidate.objects.JobCategory;

final class JobCategorySaver implements vn.ca.hope.candidate.base.ApiRequest.ApiCallback  {
    final ApplyFormFragment fragment;
    final String roleId;
    final java.util.ArrayList<vn.ca.hope.candidate.objects.JobCategory> categories;

    JobCategorySaver(ApplyFormFragment fragment,
                     ArrayList<JobCategory> selectedCategories, String roleId) {
        this.fragment = fragment;
        // submit passes its own new ArrayList, so clearing the fragment's selectedCategories later
        // does not change the ids sent here.
        this.categories = selectedCategories;
        this.roleId = roleId;
    }

    @Override
    public void handleResponse(org.json.JSONObject response) {
        try {
            int status = response.getInt("status");
            if (status == 1) {
                // Built from the server's data array rather than from the list that was sent.
                java.util.ArrayList<vn.ca.hope.candidate.objects.JobCategory> selectedCategories =
                        new java.util.ArrayList<>();
                org.json.JSONArray jobCategoryArray = response.getJSONArray("data");

                for (int i = 0; i < jobCategoryArray.length(); i++) {
                    vn.ca.hope.candidate.objects.JobCategory category =
                            new vn.ca.hope.candidate.objects.JobCategory();
                    category.parseJsonToObject(jobCategoryArray.getJSONObject(i));
                    selectedCategories.add(category);
                }
                fragment.user.setJob_category(selectedCategories);
                // Persists the updated user so the new categories remain stored locally.
                fragment.user.saveToLocal(fragment.activity);
            }
        } catch (Exception e) {
            // Failures are logged, and the local user is left unchanged.
            vn.ca.hope.candidate.base.ErrorLogger.log(e);
        }
    }

    @Override
    public void onStart() { }

    @Override
    public String buildRequestBody(vn.ca.hope.candidate.base.CandidateApiClient api) {
        // Ids are joined with commas and no leading separator: ids 4, 7, 9 give "4,7,9". An empty
        // list yields an empty string, but submit only creates this saver when something is
        // selected.
        String jobCateSelected = "";
        for (int i = 0; i < categories.size(); i++) {
            String id = categories.get(i).getJob_category_id();
            if (i == 0) {
                jobCateSelected = id;
            } else {
                jobCateSelected = StringUtils.concat(jobCateSelected, ",",  id);
            }
        }
        return api.putJobCategories(jobCateSelected, roleId);
    }

    @Override
    public void onFailure() { }
}
