/*
 * Fetches the profile-check result and shows the view's extra button only when the response status
 * is 1 and data.status.status is the string "1". Every other status, and a failed request, hides
 * it.
 */
package vn.ca.hope.candidate.profile.views;

import android.view.View;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;

final class ProfileStatusCallback implements ApiRequest.ApiCallback {
    final ProfileTrangthaiView view;

    ProfileStatusCallback(ProfileTrangthaiView profileTrangthaiView) {
        this.view = profileTrangthaiView;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final String buildRequestBody(CandidateApiClient candidateApiClient) {
        return candidateApiClient.getCheckProfile();
    }

    @Override
    public final void onFailure() {
        this.view.extraButton.setVisibility(View.GONE);
    }

    @Override
    public final void handleResponse(JSONObject jSONObject) {
        try {
            if (jSONObject.getInt("status") == 1) {
                JSONObject jSONObject2 = jSONObject.getJSONObject("data");
                // A missing data or status object throws here; the catch logs it and leaves the
                // button's visibility unchanged.
                String string = jSONObject2.getJSONObject("status").getString("status");
                if (!string.equals("1")) {
                    this.view.extraButton.setVisibility(View.GONE);
                } else {
                    // Visibility is set before the hint and suggested value are read, so if one is
                    // missing the button stays shown and the error is logged.
                    this.view.extraButton.setVisibility(View.VISIBLE);
                    // the hint and suggested value are read but not used
                    jSONObject2.getJSONObject("status").getString("hint");
                    jSONObject2.getJSONObject("status").getString("suggest_value");
                }
            } else {
                this.view.extraButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
