/*
 * Saves the degree picked in the activity's profile fragment. buildRequestBody sends its name and
 * id through updateCandidateProfile. On status 1, handleResponse logs an analytics event, copies
 * the same degree into activity.user and saves that user locally. onStart shows the content,
 * onFailure shows the activity's error and onComplete moves to the next step.
 */
package vn.ca.hope.candidate.onboarding;

import android.util.Pair;

import java.util.ArrayList;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ServerRequestTask;

final class DegreeSaveCallback implements ServerRequestTask.RequestCallback {
   final OnboardingActivity activity;

   DegreeSaveCallback(OnboardingActivity activity) {
      this.activity = activity;
   }

   @Override
   public final boolean handleResponse(JSONObject response) {
      boolean handled = false;

      try {
         if (response.getInt("status") == 1) {
            this.activity.logEvent("Chọn_NN_KN_Sc");
            // The degree is read from the fragment again here, so the selection at response time
            // is what gets stored.
            this.activity.user.setDegree(this.activity.profileFragment.getSelectedDegree().getDegree_name());
            this.activity.user.setDegree_id(this.activity.profileFragment.getSelectedDegree().getDegree_id());
            this.activity.user.saveToLocal(this.activity.getApplicationContext());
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
         params.add(new Pair("degree", this.activity.profileFragment.getSelectedDegree().getDegree_name()));
         params.add(new Pair("degree_id", this.activity.profileFragment.getSelectedDegree().getDegree_id()));
         requestBody = apiClient.updateCandidateProfile(params);
      } catch (Exception e) {
         // Any exception, such as getSelectedDegree returning null, gives a null body.
         requestBody = null;
      }

      return requestBody;
   }

   @Override
   public final void onFailure() {
      this.activity.showError();
   }

   @Override
   public final void onComplete() {
      this.activity.nextStep();
   }
}
