/*
 * Tells the server through the API callback contract to mark the email profile field as checked.
 * Start and failure do nothing, and the reply is only parsed far enough to read its status.
 */
package vn.ca.hope.candidate.profile.views;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;

final class EmailFieldCallback implements ApiRequest.ApiCallback {
  final String emailKey;

  EmailFieldCallback() {
    emailKey = "email";
  }

  @Override
  public final void onStart() {}

  @Override
  public final String buildRequestBody(CandidateApiClient apiClient) {
    return apiClient.markProfileFieldChecked(emailKey);
  }

  @Override
  public final void handleResponse(JSONObject response) {
    try {
      // The value is thrown away, so nothing on screen changes; a missing or non-integer status
      // only ends up in the error log.
      response.getInt("status");
    } catch (Exception e) {
      ErrorLogger.logError(e);
    }
  }

  @Override
  public final void onFailure() {}
}
