/*
 * Shows or hides the current-salary hint controls on a ProfileMucluongHientaiView, based on the
 * check-profile reply. When data.current_salary.status is "1", deleteButton and salaryIcon become
 * visible and the hint text is stored in the view's deleteMessage field. Any other value hides
 * both. A top-level status other than 1 goes through onFailure, which also hides them. JSON errors
 * are logged and leave visibility as it was.
 */
package vn.ca.hope.candidate.profile.views;

import android.view.View;
import java.util.Objects;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;

final class CurrentSalaryCallback implements ApiRequest.ApiCallback {
    final ProfileMucluongHientaiView view;

    @Override
    public final void handleResponse(JSONObject jSONObject) {
        try {
            if (jSONObject.getInt("status") == 1) {
                // The parameter is reassigned to the data object, so every later lookup is
                // relative to data, not the whole reply.
                jSONObject = jSONObject.getJSONObject("data");
                if (jSONObject.getJSONObject("current_salary").getString("status").equals("1")) {
                    this.view.deleteButton.setVisibility(View.VISIBLE);
                    this.view.salaryIcon.setVisibility(View.VISIBLE);
                    // deleteMessage is written only on this path; hiding the controls later keeps
                    // the last hint text.
                    this.view.deleteMessage = jSONObject.getJSONObject("current_salary").getString("hint");
                    jSONObject.getJSONObject("current_salary").getString("suggest_value");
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
            // Reached for missing keys. If suggest_value alone is missing, the controls have
            // already been shown and deleteMessage set.
            ErrorLogger.log(e);
        }
    }

    CurrentSalaryCallback(ProfileMucluongHientaiView profileMucluongHientaiView) {
        this.view = profileMucluongHientaiView;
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
