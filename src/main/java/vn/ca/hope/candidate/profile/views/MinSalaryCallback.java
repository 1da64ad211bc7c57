package vn.ca.hope.candidate.profile.views;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.ViewUtils;

/**
 * Saves the minimum expected salary. Unlike MaxSalaryCallback, success only updates the stored
 * user; it neither sets a result nor finishes.
 */
final class MinSalaryCallback implements ApiRequest.ApiCallback {
  final ProfileLuongMongMuonView salaryView;
  final String minSalaryValue;

  MinSalaryCallback(ProfileLuongMongMuonView salaryView, String minSalaryValue) {
    this.salaryView = salaryView;
    this.minSalaryValue = minSalaryValue;
  }

  @Override
  public final void onStart() {}

  @Override
  public final String buildRequestBody(CandidateApiClient apiClient) {
    return apiClient.updateCandidateField("min_expect_salary", minSalaryValue);
  }

  @Override
  public final void handleResponse(JSONObject response) {
    try {
      // Any status other than 1 shows the toast.
      if (response.getDouble("status") == 1) {
        salaryView.user.setMin_expect_salary(minSalaryValue);
        salaryView.user.saveToLocal(salaryView.getApplicationContext());
        return;
      }
      ViewUtils.showToast(salaryView.getApplicationContext());
    } catch (Exception e) {
      ErrorLogger.logError(e);
      // Parse failures are logged and then shown as a toast.
      ViewUtils.showToast(salaryView.getApplicationContext());
    }
  }

  @Override
  public final void onFailure() {
    ViewUtils.showToast(salaryView.getApplicationContext());
  }
}
