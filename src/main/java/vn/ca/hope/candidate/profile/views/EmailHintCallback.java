/*
 * Fetches the profile check result and uses it to show or hide the email delete button and icon on
 * ProfileEmailView. When the email entry is flagged, its hint is kept in the view's deleteMessage
 * field.
 */
package vn.ca.hope.candidate.profile.views;

import android.view.View;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;

final class EmailHintCallback implements ApiRequest.ApiCallback {
  final ProfileEmailView emailView;

  EmailHintCallback(ProfileEmailView emailView) {
    this.emailView = emailView;
  }

  @Override
  public final void onStart() {}

  @Override
  public final String buildRequestBody(CandidateApiClient apiClient) {
    return apiClient.getCheckProfile();
  }

  @Override
  public final void handleResponse(JSONObject response) {
    try {
      // The top-level status must be the integer 1; any other value is handled like a failed
      // request, which hides the button and icon.
      if (response.getInt("status") == 1) {
        final JSONObject data = response.getJSONObject("data");
        // The nested email status is read with getString and compared with "1".
        if (data.getJSONObject("email").getString("status").equals("1")) {
          emailView.deleteButton.setVisibility(View.VISIBLE);
          emailView.deleteIcon.setVisibility(View.VISIBLE);
          emailView.deleteMessage = data.getJSONObject("email").getString("hint");
          // the suggested value is read but not used
          data.getJSONObject("email").getString("suggest_value");
        } else {
          emailView.deleteButton.setVisibility(View.GONE);
          emailView.deleteIcon.setVisibility(View.GONE);
        }
      } else {
        onFailure();
      }
    } catch (Exception e) {
      // A missing key or parse error is only logged, and the button and icon keep their current
      // visibility.
      ErrorLogger.logError(e);
    }
  }

  @Override
  public final void onFailure() {
    emailView.deleteButton.setVisibility(View.GONE);
    // Only the icon is null-checked here, so deleteButton must already be bound before a failure
    // can arrive.
    if (emailView.deleteIcon != null) {
      emailView.deleteIcon.setVisibility(View.GONE);
    }
  }
}
