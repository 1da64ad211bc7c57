/*
 * Request callback that tells the server to ignore one referred job, identified by the token,
 * using the action ignore.
 */
package vn.ca.hope.candidate.home;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.ServerRequestTask;

public final class IgnoreJobRequest implements ServerRequestTask.RequestCallback {
   final String token;

   IgnoreJobRequest(String token) {
      super();
      this.token = token;
   }

   @Override
   public final boolean handleResponse(JSONObject response) {
      try {
         // Only status 1 counts as success; a missing status is logged and returns false.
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
      String body = apiClient.candidateRefJobHandle(this.token, "ignore");
      // Throws a NullPointerException if the client returned null, before the body reaches the
      // request task.
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(body, "hopeClient.postJobHandle\u2026HopeClient.ACTION_IGNORE)");
      return body;
   }

   /**
    * Failure and completion are left without any action.
    */
   @Override
   public final void onFailure() {
   }

   @Override
   public final void onComplete() {
   }
}
