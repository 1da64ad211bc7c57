/*
 * Handles the reply to a request that submits the candidate's job categories, then moves on to the
 * job-history step. buildRequestBody joins the ids in jobCategories into one comma-separated
 * string and sends it with key. A reply with status 1 rebuilds the user's job categories from its
 * data array. After any reply that parses, and also after onFailure,
 * ProfileEditController.sendJobHistory runs next, so job history is sent either way.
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

final class JobCategoryCallback implements ApiRequest.ApiCallback {

    final ProfileEditController editController;
    /**
     * Raw list; each element is cast to JobCategory when the body is built.
     */
    final ArrayList jobCategories ;
    final String key;

    JobCategoryCallback(ProfileEditController editController, ArrayList jobCategories,String key) {
        this.editController = editController;
        this.jobCategories = jobCategories;
        this.key = key;
    }

    @Override
    public void handleResponse(JSONObject json) {
        try {
            // Any other status leaves the user's categories unchanged but still reaches
            // sendJobHistory below.
            if (json.getInt("status") == 1) {
                ArrayList<JobCategory> list_job_category = new ArrayList<>();
                JSONArray job_categories_data = json.getJSONArray("data");
                for (int i = 0; i < job_categories_data.length(); i++) {
                    JobCategory jobCategory = new JobCategory();
                    JSONObject obj = job_categories_data.getJSONObject(i);
                    jobCategory.parseJsonToObject(obj);
                    list_job_category.add(jobCategory);
                }

                /**
                 * Update user objects
                 */
                editController.user.setJob_category(list_job_category);
            }
            ProfileEditController.sendJobHistory(editController);
        } catch (Exception e) {
            // An exception while reading the reply is logged and skips sendJobHistory, so the
            // job-history step does not start from here.
            ErrorLogger.logError(e);
        }
    }

    @Override
    public void onFailure() {
        // A failed request does not stop the flow; job history is still sent.
        ProfileEditController.sendJobHistory(editController);
    }

    @Override
    public void onStart() {
        //Do nothing
    }

    /**
     * Every element must be a JobCategory, or the cast fails. An empty list submits "". For ids
     * "3" and "7", ids becomes StringUtils.concat("3", ",", "7").
     */
    @Override
    public String buildRequestBody(CandidateApiClient client) {
        String ids = "";
        for (int i = 0; i < jobCategories.size(); i++) {
            String id = ((JobCategory) jobCategories.get(i)).getJob_category_id();
            if (i == 0) {
                ids = id;
            } else {
                ids = StringUtils.concat(ids,",",id);
            }
        }
        return client.putJobCategories(ids, key);

    }
}
