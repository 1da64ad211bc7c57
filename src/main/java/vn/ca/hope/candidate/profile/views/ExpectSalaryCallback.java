/*
 * Tells the server to mark the expected salary profile field as checked; the reply is parsed only
 * far enough to read its status.
 */
package vn.ca.hope.candidate.profile.views;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;

final class ExpectSalaryCallback implements ApiRequest.ApiCallback {
  final String expectSalaryKey;

  ExpectSalaryCallback() {
    expectSalaryKey = "expect_salary";
  }

  /**
   * No loading state is shown for this request, and a failure shows nothing either.
   */
  @Override
  public final void onStart() {}

  @Override
  public final String buildRequestBody(CandidateApiClient apiClient) {
    return apiClient.markProfileFieldChecked(expectSalaryKey);
  }

  @Override
  public final void handleResponse(JSONObject response) {
    try {
      // The status is read and dropped, so nothing on screen changes; a missing or non-integer
      // status is only logged.
      response.getInt("status");
    } catch (Exception e) {
      ErrorLogger.logError(e);
    }
  }

  @Override
  public final void onFailure() {}
}
