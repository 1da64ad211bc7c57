package vn.ca.hope.candidate.profile.views;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.ViewUtils;

/**
 * Saves the maximum expected salary. Status 1 stores it locally, returns RESULT_OK with "refresh"
 * set to true, and finishes.
 */
final class MaxSalaryCallback implements ApiRequest.ApiCallback {
  final ProfileLuongMongMuonView salaryView;
  final String maxSalaryValue;

  MaxSalaryCallback(ProfileLuongMongMuonView salaryView, String maxSalaryValue) {
    this.salaryView = salaryView;
    this.maxSalaryValue = maxSalaryValue;
  }

  @Override
  public final void onStart() {}

  @Override
  public final String buildRequestBody(CandidateApiClient apiClient) {
    return apiClient.updateCandidateField("max_expect_salary", maxSalaryValue);
  }

  @Override
  public final void handleResponse(JSONObject response) {
    try {
      // Any other status shows the toast and leaves the screen open.
      if (response.getDouble("status") == 1) {
        salaryView.user.setMax_expect_salary(maxSalaryValue);
        salaryView.user.saveToLocal(salaryView.getApplicationContext());
        salaryView.setResult(Activity.RESULT_OK, new Intent().putExtra("refresh", true));
        salaryView.finish();
        return;
      }
      ViewUtils.showToast(salaryView.getApplicationContext());
    } catch (Exception e) {
      ErrorLogger.logError(e);
      // A failed toast is logged too, so nothing escapes onResponse.
      try {
        ViewUtils.showToast(salaryView.getApplicationContext());
      } catch (Exception ex) {
        ErrorLogger.logError(ex);
      }
    }
  }

  @Override
  public final void onFailure() {
    try {
      ViewUtils.showToast(salaryView.getApplicationContext());
    } catch (Exception ex) {
      ErrorLogger.logError(ex);
    }
  }
}
