/*
 * Sends the edited short bio for ProfileGioithieuView to the server, showing a loading state and
 * hiding Save while the request runs. On status 1 it parses the returned profile completion info
 * with Gson, stores it on the local user and closes the screen with RESULT_OK. Other statuses,
 * parse errors and request failures all go through onFailure, which ends loading, restores Save
 * and shows a toast.
 */
package vn.ca.hope.candidate.profile.views;

import android.app.Activity;
import android.view.View;

import com.google.gson.Gson;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.ViewUtils;
import vn.ca.hope.candidate.objects.ProfileCompleteInfoObj;

final class ShortBioCallback implements ApiRequest.ApiCallback {
  final ProfileGioithieuView introView;
  final String bioText;

  ShortBioCallback(ProfileGioithieuView introView, String bioText) {
    this.introView = introView;
    this.bioText = bioText;
  }

  @Override
  public final void onStart() {
    introView.viewHelper.setLoading(true);
    // Save stays hidden while loading; only onFailure shows it again.
    introView.saveButton.setVisibility(View.GONE);
  }

  @Override
  public final String buildRequestBody(CandidateApiClient apiClient) {
    // The bio is sent under the field key short_bio.
    return apiClient.updateCandidateField("short_bio", bioText);
  }

  @Override
  public final void handleResponse(JSONObject response) {
    try {
      // Status is read as a double, so 1 and 1.0 both count. Any other status goes to onFailure.
      if (response.getDouble("status") == 1) {
        // Only profile_complete_info from the data object is kept; the bio text itself is not
        // written to the local user here.
        final Gson gson = new Gson();
        final JSONObject data = response.getJSONObject("data");
        final JSONObject profileInfoObject = data.getJSONObject("profile_complete_info");
        final ProfileCompleteInfoObj profile_info =
            gson.fromJson(profileInfoObject.toString(), ProfileCompleteInfoObj.class);
        introView.user.setProfile_complete_info(profile_info);
        // The local user is persisted before the result is set and the screen finishes.
        introView.user.saveToLocal(introView.getApplicationContext());
        // Loading is not turned off on success, because the screen closes instead.
        introView.setResult(Activity.RESULT_OK);
        introView.finish();
      } else {
        onFailure();
      }
    } catch (Exception e) {
      ErrorLogger.logError(e);
      // A parse failure restores the save button and shows a toast through onFailure.
      onFailure();
    }
  }

  @Override
  public final void onFailure() {
    // Wrapped so that an exception while restoring the UI is only logged.
    try {
      introView.viewHelper.setLoading(false);
      introView.saveButton.setVisibility(View.VISIBLE);
      ViewUtils.showToast(introView.getApplicationContext());
    } catch (Exception ex) {
      ErrorLogger.logError(ex);
    }
  }
}
