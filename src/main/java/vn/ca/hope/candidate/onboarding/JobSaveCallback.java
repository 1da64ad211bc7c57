/*
 * Saves the job position and job types chosen in the activity's review fragment, then starts the
 * completeGarreZa request. buildRequestBody reads the position at the fragment's selected index
 * and every job type whose status is "1", and sends them through updateCandidateProfile. On status
 * 1, handleResponse parses the returned "data" with Gson and copies its four job fields into
 * activity.user. It then starts an ApiRequest with a DefaultRequestCallback, and onComplete moves
 * to the next step.
 */
package vn.ca.hope.candidate.onboarding;

import android.util.Pair;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ServerRequestTask;
import vn.ca.hope.candidate.objects.ChucvuObj;
import vn.ca.hope.candidate.objects.JobTypeObj;
import vn.ca.hope.candidate.objects.User;

final class JobSaveCallback implements ServerRequestTask.RequestCallback {
   final OnboardingActivity activity;

   @Override
   public final boolean handleResponse(JSONObject response) {
      boolean handled = false;

      try {
         if (response.getInt("status") == 1) {
            // Only the four job fields are taken from the parsed user; the rest of activity.user
            // is kept. A missing "data" throws, and the method returns false.
            User updatedUser = (new Gson()).fromJson(response.get("data").toString(), User.class);
            this.activity.user.setJob_position(updatedUser.getJob_position());
            this.activity.user.setJob_position_id(updatedUser.getJob_position_id());
            this.activity.user.setJob_type(updatedUser.getJob_type());
            this.activity.user.setJob_type_id(updatedUser.getJob_type_id());
            OnboardingActivity onboardingActivity = this.activity;
            Objects.requireNonNull(onboardingActivity);
            new ApiRequest(onboardingActivity, new DefaultRequestCallback()).execute();
            handled = true;
         }
      } catch (Exception e) {
      }

      return handled;
   }

   @Override
   public final void onStart() {
      OnboardingActivity.showContent(this.activity);
   }

   @Override
   public final String buildRequestBody(CandidateApiClient apiClient) {
      String requestBody;
      try {
         ArrayList params = new ArrayList<>();
         // An out-of-range selected index throws and is caught below, giving a null body.
         params.add(new Pair("job_position", this.activity.reviewFragment.getViewModel().getChucvuLiveData().get(this.activity.reviewFragment.getSelectedChucvuPosition()).getJob_position_name()));
         params.add(new Pair("job_position_id", this.activity.reviewFragment.getViewModel().getChucvuLiveData().get(this.activity.reviewFragment.getSelectedChucvuPosition()).getJob_position_id()));
         String jobTypes = "";
         String jobTypeIds = "";

         // Each selected type adds a leading comma. With types A (status "1", id 3), B (status
         // "0") and C (status "1", id 7), the loop builds ",A,C" and ",3,7".
         for (int index = 0; index < this.activity.reviewFragment.getViewModel().getJobTypeLiveData().size(); ++index) {
            if ("1".equals(this.activity.reviewFragment.getViewModel().getJobTypeLiveData().get(index).getStatus())) {
               jobTypes = jobTypes + "," + this.activity.reviewFragment.getViewModel().getJobTypeLiveData().get(index).getJob_type_name();
               jobTypeIds = jobTypeIds + "," + this.activity.reviewFragment.getViewModel().getJobTypeLiveData().get(index).getJob_type_id();
            }
         }

         // substring(1) drops the leading comma, giving "A,C" and "3,7". With no selected type
         // both strings stay empty, substring(1) throws, and the body is null.
         params.add(new Pair("job_type", jobTypes.substring(1)));
         params.add(new Pair("job_id", jobTypeIds.substring(1)));
         requestBody = apiClient.updateCandidateProfile(params);
      } catch (Exception e) {
         requestBody = null;
      }

      return requestBody;
   }

   @Override
   public final void onFailure() {
   }

   @Override
   public final void onComplete() {
      this.activity.nextStep();
   }

   JobSaveCallback(OnboardingActivity activity) {
      this.activity = activity;
   }
}
