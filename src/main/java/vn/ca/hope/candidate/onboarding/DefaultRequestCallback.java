/*
 * Sends the same request as CompleteGarrezaCallback, but passes the completeGarreZa body on
 * without a null check. The reply's "status" is read and discarded, so only a missing or
 * non-numeric value has an effect: its exception is logged.
 */
package vn.ca.hope.candidate.onboarding;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;

final class DefaultRequestCallback implements ApiRequest.ApiCallback {
   @Override
   public final void handleResponse(JSONObject response) {
      try {
         response.getInt("status");
      } catch (Exception e) {
         ErrorLogger.logException(e);
      }
   }

   @Override
   public final void onStart() {
   }

   @Override
   public final String buildRequestBody(CandidateApiClient apiClient) {
      return apiClient.completeGarreZa();
   }

   @Override
   public final void onFailure() {
   }
}
