/*
 * Acts as the ServerRequestTask callback for the degree step of onboarding. It shows the progress
 * view and builds a profile update from the degree selected in degreeFragment. On a status of 1 it
 * copies that degree into the activity's user, saves the user locally, stores the server's
 * next_screen in stepKey and starts a BackgroundTask. Failure goes to onSubmitFailed, and
 * completion calls showStep.
 */
package vn.ca.hope.candidate.onboarding;

import android.util.Pair;

import java.util.ArrayList;

import org.json.JSONObject;

import degree.ProfileFragment;
import vn.ca.hope.candidate.base.BackgroundTask;
import vn.ca.hope.candidate.base.ServerRequestTask;
import vn.ca.hope.candidate.objects.DegreeObj;
import vn.ca.hope.candidate.objects.User;

public final class DegreeCallback implements ServerRequestTask.RequestCallback {
    final OnboardingActivityV2 activity;

    DegreeCallback(OnboardingActivityV2 activity) { this.activity = activity; }

    @Override
    public void onStart() {
        activity.showProgressView();
    }

    @Override
    public String buildRequestBody(vn.ca.hope.candidate.base.CandidateApiClient apiClient) {
        // Any exception, such as no selected degree or a missing fragment, makes the body null
        // instead of propagating.
        try {
            ArrayList<Pair<String, String>> data = new ArrayList<>();
            String degreeName = activity.degreeFragment.getSelectedDegree().getDegree_name();
            data.add(new Pair<>("degree", degreeName));
            String degreeId = activity.degreeFragment.getSelectedDegree().getDegree_id();
            data.add(new Pair<>("degree_id", degreeId));
            data.add(new Pair<>("screen", "ob_degree"));
            return apiClient.updateCandidateProfile(data);
        } catch (Exception ex) {
            return null;
        }
    }

    @Override
    public boolean handleResponse(JSONObject response) {
        try {
            // Only a status of exactly 1 counts as success; a missing status key or any later
            // exception also returns false.
            boolean success = response.getInt("status") == 1;
            if (success) {
                activity.logEvent("Chọn_NN_KN_Sc");
                User user = activity.user;
                // Each user update re-reads activity.user and the fragment and null-checks them,
                // so a missing user skips the field and a missing selection stores null instead of
                // throwing.
                if (user != null) {
                    ProfileFragment degreeFragment = activity.degreeFragment;
                    DegreeObj degree = degreeFragment != null ? degreeFragment.getSelectedDegree() : null;
                    user.setDegree(degree != null ? degree.getDegree_name() : null);
                }
                User user1 = activity.user;
                if (user1 != null) {
                    ProfileFragment degreeFragment = activity.degreeFragment;
                    DegreeObj degree = degreeFragment != null ? degreeFragment.getSelectedDegree() : null;
                    user1.setDegree_id(degree != null ? degree.getDegree_id() : null);
                }
                User user2 = activity.user;
                if (user2 != null) {
                    user2.saveToLocal(activity.getApplicationContext());
                }
                // getString throws if next_screen is absent, which reaches the catch and returns
                // false even though the user was already updated and saved.
                activity.stepKey = response.getString("next_screen");
                new BackgroundTask(activity, new OnboardingTaskListener()).start();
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
