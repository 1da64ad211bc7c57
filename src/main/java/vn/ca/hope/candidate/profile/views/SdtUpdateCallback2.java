/*
 * Handles the request that updates the "tel" field with the given number, and each response first
 * dismisses the view's progress dialog. On status 1, the returned user data replaces the view's
 * user and is saved locally, and the screen finishes with RESULT_OK. A failed request dismisses
 * the dialog and shows toasts. A response with another status only dismisses the dialog and leaves
 * the screen open.
 */
package vn.ca.hope.candidate.profile.views;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Toast;

import com.google.gson.Gson;

import org.json.JSONObject;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.ViewUtils;
import vn.ca.hope.candidate.objects.User;

public final class SdtUpdateCallback2 implements ApiRequest.ApiCallback {
    final String sdt;
    final ProfileSDTView view;

    @Override
    public final void handleResponse(JSONObject jSONObject) {
        try {
            Dialog access$getDialog$p = ProfileSDTView.getProgress(this.view);
            if (access$getDialog$p != null) {
                access$getDialog$p.dismiss();
            }
            try {
                if (jSONObject.getInt("status") == 1) {
                    Dialog access$getDialog$p2 = ProfileSDTView.getProgress(this.view);
                    if (access$getDialog$p2 != null) {
                        access$getDialog$p2.dismiss();
                    }
                    // Gson maps the data object onto User. A parse error here falls to the inner
                    // catch, which logs it without calling onFailure, so the screen stays open.
                    User user = new Gson().fromJson(jSONObject.getJSONObject("data").toString(), User.class);
                    ProfileSDTView profileSDTView = this.view;
                    profileSDTView.setUser(user);
                    // Reads the user back from the view and saves it only if it is not null.
                    User currentUser = this.view.getUser();
                    if (currentUser != null) {
                        currentUser.saveToLocal(this.view.getApplicationContext());
                    }
                    this.view.setResult(Activity.RESULT_OK);
                    this.view.finish();
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        } catch (Exception e2) {
            ErrorLogger.log(e2);
            onFailure();
        }
    }

    SdtUpdateCallback2(String str, ProfileSDTView profileSDTView) {
        this.sdt = str;
        this.view = profileSDTView;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final String buildRequestBody(CandidateApiClient candidateApiClient) {
        return candidateApiClient.updateCandidateField("tel", this.sdt);
    }

    @Override
    public final void onFailure() {
        try {
            Dialog access$getDialog$p = ProfileSDTView.getProgress(this.view);
            if (access$getDialog$p != null) {
                access$getDialog$p.dismiss();
            }
            ViewUtils.showToast(this.view.getApplicationContext());
            Toast.makeText(this.view, this.view.getString(R.string.profile), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
