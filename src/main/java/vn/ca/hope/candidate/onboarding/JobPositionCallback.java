/*
 * Serves as the ServerRequestTask callback for the job position step. It builds a profile update
 * from the position selected in positionFragment and the job types marked there. On a status of 1
 * it copies the position and job type fields from the server's returned data into the activity's
 * user and stores next_screen in stepKey, without saving the user locally. Failure calls
 * onSubmitFailed and completion calls showStep.
 */
package vn.ca.hope.candidate.onboarding;

import android.util.Pair;

import androidx.databinding.ObservableArrayList;

import java.util.ArrayList;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.ServerRequestTask;
import vn.ca.hope.candidate.objects.JobTypeObj;
import vn.ca.hope.candidate.objects.User;

public final class JobPositionCallback implements ServerRequestTask.RequestCallback {
    final OnboardingActivityV2 activity;

    JobPositionCallback(OnboardingActivityV2 activity) { this.activity = activity; }

    @Override
    public void onStart() {
        activity.showProgressView();
    }

    @Override
    public String buildRequestBody(vn.ca.hope.candidate.base.CandidateApiClient apiClient) {
        try {
            ArrayList<Pair<String, String>> data = new ArrayList<>();
            // The position name and id both come from the chucvu list at the selected index, so an
            // out-of-range index throws and the body becomes null.
            String jobPosName = activity.positionFragment.getViewModel().getChucvuLiveData().get(activity.positionFragment.getSelectedChucvuPosition()).getJob_position_name();
            data.add(new Pair<>("job_position", jobPosName));
            String jobPosId = activity.positionFragment.getViewModel().getChucvuLiveData().get(activity.positionFragment.getSelectedChucvuPosition()).getJob_position_id();
            data.add(new Pair<>("job_position_id", jobPosId));

            data.add(new Pair<>("screen", "ob_position"));
            String industryNames = "";
            String industryIds = "";
            ObservableArrayList<JobTypeObj> jobTypeList = activity.positionFragment.getViewModel().getJobTypeLiveData();
            // Joins the name and id of each job type whose status is the string "1", each with a
            // leading comma; for marked types A and B this gives ",A,B", which substring(1) below
            // trims to "A,B".
            for (JobTypeObj jobTypeObj : jobTypeList) {
                boolean jobStatus = "1".equals(jobTypeObj.getStatus());
                if (jobStatus) {
                    String name1 = jobTypeObj.getJob_type_name();
                    industryNames = industryNames + "," + name1;
                    String id1 = jobTypeObj.getJob_type_id();
                    industryIds = industryIds + "," + id1;
                }
            }
            // With no job type at status "1" both strings stay empty, substring(1) throws, and the
            // catch returns null for the body.
            industryNames = industryNames.substring(1);
            industryIds = industryIds.substring(1);
            data.add(new Pair<>("job_type", industryNames));
            data.add(new Pair<>("job_id", industryIds));
            return apiClient.updateCandidateProfile(data);
        } catch (Exception ex) {
            return null;
        }
    }

    @Override
    public boolean handleResponse(JSONObject response) {
        try {
            boolean success = response.getInt("status") == 1;
            if (success) {
                com.google.gson.Gson gson = new com.google.gson.Gson();
                // The stored values come from the response's data object, parsed by Gson into a
                // User, not from the local selection.
                User user = gson.fromJson(response.get("data").toString(), User.class);
                User userV = activity.user;
                if (userV != null) userV.setJob_position(user.getJob_position());
                userV = activity.user;
                if (userV != null) userV.setJob_position_id(user.getJob_position_id());
                userV = activity.user;
                if (userV != null) userV.setJob_type(user.getJob_type());
                userV = activity.user;
                if (userV != null) userV.setJob_type_id(user.getJob_type_id());
                activity.stepKey = response.getString("next_screen");
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onFailure() {
        activity.onSubmitFailed();
    }

    @Override
    public void onComplete() {
        activity.showStep();
    }
}
