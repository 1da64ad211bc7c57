/*
 * Shows or hides the expected-salary hint controls on a ProfileLuongMongMuonView, based on the
 * check-profile reply. When data.expect_salary.status is "1", deleteButton and salaryIcon are
 * shown and expect_salary.hint goes into the view's deleteMessage field. Any other value hides
 * them. A top-level status other than 1 falls back to onFailure, which hides both. Parse errors
 * are logged with visibility unchanged.
 */
package vn.ca.hope.candidate.profile.views;

import android.view.View;
import java.util.Objects;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;

final class ExpectSalaryCallback2 implements ApiRequest.ApiCallback {
    final ProfileLuongMongMuonView view;

    @Override
    public final void handleResponse(JSONObject jSONObject) {
        try {
            if (jSONObject.getInt("status") == 1) {
                // From here the variable holds data, and expect_salary is looked up inside it.
                jSONObject = jSONObject.getJSONObject("data");
                if (jSONObject.getJSONObject("expect_salary").getString("status").equals("1")) {
                    this.view.deleteButton.setVisibility(View.VISIBLE);
                    this.view.salaryIcon.setVisibility(View.VISIBLE);
                    // Set only when the controls are shown; a later hide does not clear it.
                    this.view.deleteMessage = jSONObject.getJSONObject("expect_salary").getString("hint");
                    jSONObject.getJSONObject("expect_salary").getString("suggest_value");
                    Objects.requireNonNull(this.view);
                    return;
                }
                this.view.deleteButton.setVisibility(View.GONE);
                this.view.salaryIcon.setVisibility(View.GONE);
                return;
            }
            onFailure();
        }
        catch (Exception e) {
            // A missing suggest_value gets here after the controls are already visible and the
            // hint stored.
            ErrorLogger.log(e);
        }
    }

    ExpectSalaryCallback2(ProfileLuongMongMuonView profileLuongMongMuonView) {
        this.view = profileLuongMongMuonView;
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
        this.view.deleteButton.setVisibility(View.GONE);
        this.view.salaryIcon.setVisibility(View.GONE);
    }
}
