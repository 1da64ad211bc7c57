/*
 * Saves a new current salary. buildRequestBody asks the client to update the "current_salary"
 * field with the stored string. A reply status equal to 1.0 copies the value into the view's user
 * object, saves that user locally and closes the screen with RESULT_OK. Any other status, a JSON
 * error or onFailure shows a toast through ViewUtils instead. An exception raised while showing
 * that toast is logged, not rethrown.
 */
package vn.ca.hope.candidate.profile.views;

import android.app.Activity;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.ViewUtils;

final class CurrentSalarySaveCallback implements ApiRequest.ApiCallback {
    final ProfileMucluongHientaiView view;
    /**
     * Salary as given to the constructor; sent unchanged and copied into the user only after the
     * server confirms.
     */
    final String salary;

    @Override
    public final void handleResponse(JSONObject jSONObject) {
        try {
            // Read with getDouble, so a reply status of 1 or 1.0 both count as success.
            if (jSONObject.getDouble("status") == 1.0) {
                this.view.user.setCurrent_salary(this.salary);
                this.view.user.saveToLocal(this.view.getApplicationContext());
                // The view is itself the Activity, so the result and finish apply to the salary
                // screen that started this request.
                Activity activity = this.view;
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                return;
            }
            ViewUtils.showToast(this.view.getApplicationContext());
        }
        catch (Exception exception) {
            // Also reached when setCurrent_salary or saveToLocal throws, so the user sees the same
            // toast as for a rejected save.
            ErrorLogger.log(exception);
            try {
                ViewUtils.showToast(this.view.getApplicationContext());
                return;
            }
            catch (Exception exception2) {
                ErrorLogger.log(exception2);
                return;
            }
        }
    }

    CurrentSalarySaveCallback(ProfileMucluongHientaiView profileMucluongHientaiView, String string) {
        this.view = profileMucluongHientaiView;
        this.salary = string;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final String buildRequestBody(CandidateApiClient candidateApiClient) {
        return candidateApiClient.updateCandidateField("current_salary", this.salary);
    }

    @Override
    public final void onFailure() {
        try {
            ViewUtils.showToast(this.view.getApplicationContext());
            return;
        }
        catch (Exception exception) {
            ErrorLogger.log(exception);
            return;
        }
    }
}
