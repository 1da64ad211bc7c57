/*
 * Request callback that links a Facebook account to the candidate profile. It sends the Facebook
 * user id and access token through updateCandidateProfile. Only status 1 counts as success, and
 * the outcome is shown to the user as a toast.
 */
package vn.ca.hope.candidate.home;

import android.util.Pair;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONObject;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.ServerRequestTask;

final class FbLoginRequest implements ServerRequestTask.RequestCallback {
   final HomeActivity activity;
   final String fbUserId;
   final String accessToken;

   FbLoginRequest(HomeActivity activity, String fbUserId, String accessToken) {
      super();
      this.activity = activity;
      this.fbUserId = fbUserId;
      this.accessToken = accessToken;
   }

   @Override
   public final boolean handleResponse(JSONObject response) {
      try {
         // A missing or non-numeric status is logged and treated as failure.
         if (response.getInt("status") == 1) {
            return true;
         }
      } catch (Exception e) {
         ErrorLogger.log(e);
      }

      return false;
   }

   @Override
   public final void onStart() {
   }

   @Override
   public final String buildRequestBody(CandidateApiClient apiClient) {
      // Both values are sent as a list of name-value pairs, in this order, as fb_user_id and
      // access_token.
      ArrayList<Pair<String, String>> params = new ArrayList<>();
      params.add(new Pair("fb_user_id", this.fbUserId));
      params.add(new Pair("access_token", this.accessToken));
      return apiClient.updateCandidateProfile(params);
   }

   @Override
   public final void onFailure() {
      // Both toasts use the application context rather than the activity itself.
      Toast.makeText(this.activity.getApplicationContext(), R.string.fb_link_failed, Toast.LENGTH_SHORT).show();
   }

   @Override
   public final void onComplete() {
      Toast.makeText(this.activity.getApplicationContext(), R.string.fb_link_done, Toast.LENGTH_SHORT).show();
   }
}
