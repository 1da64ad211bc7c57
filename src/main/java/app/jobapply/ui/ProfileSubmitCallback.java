/*
 * Runs the profile update for BasicInfoFragment, reading that fragment's fields directly. onStart
 * shows the host's loading state and locks the name field. buildRequestBody sends the name, the
 * gender and the birth date converted to yyyy-MM-dd. handleResponse replaces and saves the
 * fragment's user when status is 1. onFailure unlocks the field, shows a toast and hides loading,
 * and onComplete asks the host to refresh the profile; the host must be an ApplyController.
 */
package app.jobapply.ui;

import android.util.Pair;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONObject;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ServerRequestTask;
import vn.ca.hope.candidate.objects.User;
import vn.ca.hope.candidate.profile.controllers.ApplyController;

final class ProfileSubmitCallback implements ServerRequestTask.RequestCallback {
    final BasicInfoFragment fragment;

    ProfileSubmitCallback(BasicInfoFragment basicInfoFragment) {
        this.fragment = basicInfoFragment;
    }

    @Override
    public boolean handleResponse(JSONObject response) {
        try {
            // Returns true only for status 1 with a data object Gson can read; any other status or
            // exception gives false.
            if (response.getInt("status") == 1) {
                this.fragment.user = new Gson().fromJson(response.getJSONObject("data").toString(), User.class);
                this.fragment.user.saveToLocal(this.fragment.activity);
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    @Override
    public void onStart() {
        ((ApplyController) fragment.host).showLoading();
        fragment.nameInput.setEnabled(false);
    }

    @Override
    public String buildRequestBody(CandidateApiClient apiClient) {
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<>("name", fragment.nameInput.getText().toString()));
        params.add(new Pair<>("gender", fragment.genderSelector.getSelected()));
        // The shown dd-MM-yyyy date, for example "04-07-1995", goes out as "1995-07-04", or as an
        // empty string if it doesn't parse.
        params.add(new Pair<>("date_of_birth", BasicInfoFragment.toServerDate(fragment, fragment.birthDateText.getText().toString())));

        fragment.nameInput.getText().toString();
        fragment.genderSelector.getSelected();
        BasicInfoFragment.toServerDate(fragment, fragment.birthDateText.getText().toString());

        return apiClient.updateCandidateProfile(params);
    }

    @Override
    public void onFailure() {
        // Undoes the lock set in onStart, so the name can be edited and the submit retried.
        fragment.nameInput.setEnabled(true);
        Toast.makeText(fragment.activity, R.string.left, Toast.LENGTH_SHORT).show();
        ((ApplyController) fragment.host).hideLoading();
    }

    @Override
    public void onComplete() {
        ((ApplyController) fragment.host).refreshProfile();
    }
}
