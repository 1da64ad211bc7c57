/*
 * Builds an ApiRequest body by calling completeGarreZa on the client. The reply is checked only by
 * reading its integer "status": a missing or wrong-type value throws an exception that goes to
 * ErrorLogger.
 */
package vn.ca.hope.candidate.onboarding;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;

public final class CompleteGarrezaCallback implements ApiRequest.ApiCallback {
   CompleteGarrezaCallback() {
   }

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
      String updateCompletePre = apiClient.completeGarreZa();
      // Throws if completeGarreZa returned null, so no null body is handed back.
      Intrinsics.checkNotNullExpressionValue(updateCompletePre, "hopeClient!!.updateCompletePre()");
      return updateCompletePre;
   }

   @Override
   public final void onFailure() {
   }
}
