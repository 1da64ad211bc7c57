/*
 * Server request callback that asks for the candidate's first-priority job and opens its detail
 * screen when the response carries one. handleResponse keeps the response's data object in
 * jobData, and onComplete reads job_id from it to build the JobDetailActivity intent, so
 * onComplete depends on handleResponse having stored data first.
 */
package vn.ca.hope.candidate.login.views;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

import tracking.EventTracker;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.ServerRequestTask;
import vn.ca.hope.candidate.detail.JobDetailActivity;

/**
 * Opens the job that was shared by link, if the server reports one.
 */
public final class JobLinkCallback implements ServerRequestTask.RequestCallback {
    /**
     * Set only by handleResponse, and stays null when the response had no job.
     */
    private JSONObject jobData;
    final LoginView fragment;

    @Override
    public void onComplete() {
        try {
            new EventTracker(LoginView.getBaseActivity(this.fragment)).trackAction("link_share");
            Activity activity = this.fragment.getActivity();
            JSONObject jSONObject = this.jobData;
            // With no stored data this call throws, and the catch below logs it, so no screen
            // opens and only the link_share event is recorded.
            String jobId = jSONObject.getString("job_id");
            int n = JobDetailActivity.MODE_DEFAULT;
            Intent intent = new Intent();
            intent.setClass(activity, JobDetailActivity.class);
            intent.putExtra("mode", 1);
            intent.putExtra("job_id", jobId);
            activity.startActivity(intent);
            return;
        }
        catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    @Override
    public boolean handleResponse(JSONObject response) {
        JSONObject data;
        try {
            // Both status 1 and has_job true are needed. A missing key or a wrong type is logged
            // and counts as no job, returning false.
            if (response.getInt("status") == 1 && response.getBoolean("has_job")) {
                data = response.getJSONObject("data");
                this.jobData = data;
                return true;
            }
        }
        catch (Exception ex) {
            ErrorLogger.log(ex);
        }
        return false;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFailure() {
    }

    @Override
    public String buildRequestBody(CandidateApiClient hopeClient) {
        return hopeClient.getFirstPriorityJob();
    }

    JobLinkCallback(LoginView loginView) {
        this.fragment = loginView;
    }
}
