/*
 * Callback that ServerRequestTask uses to save the welcome form. onStart hides the pressed button,
 * locks the name field and shows the saving indicator. buildRequestBody sends name, gender and
 * birthday to the profile update API, with the birthday converted from dd-MM-yyyy to yyyy-MM-dd.
 * handleResponse stores the returned User locally. On failure the form is restored and an error
 * toast is shown. On completion the screen closes, opening onboarding first unless the activity
 * was started to update an existing profile.
 */
package vn.ca.hope.candidate.login.activities;

import android.content.Intent;
import android.util.Pair;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONObject;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ServerRequestTask;
import vn.ca.hope.candidate.objects.User;
import vn.ca.hope.candidate.onboarding.OnboardingActivity;

final class ProfileSaveCallback implements ServerRequestTask.RequestCallback {

        private final WelcomeActivity activity;
        private final View view;

        ProfileSaveCallback(WelcomeActivity activity, View view) {
            this.activity = activity;
            this.view = view;
        }

        @Override
        public boolean handleResponse(JSONObject response) {
            try {
                // Only status 1 is a success; any other status, a missing "data" object or a parse
                // error returns false.
                int status = response.getInt("status");
                if (status == 1) {
                    activity.user = new Gson().fromJson(response.getJSONObject("data").toString(), User.class);
                    activity.user.saveToLocal(activity.getApplicationContext());
                    return true;
                }
            } catch (Exception e) {
            }
            return false;
        }

        @Override
        public void onStart() {
            // view is the button passed in from onClickStart; hiding it and disabling the name
            // field stop a second submit while the request runs.
            view.setVisibility(View.GONE);
            activity.nameInput.setEnabled(false);
            activity.savingView.setVisibility(View.VISIBLE);
        }

        @Override
        public String buildRequestBody(CandidateApiClient apiClient) {
            ArrayList<Pair<String, String>> params = new ArrayList<>();

            params.add(new Pair<String, String>("name", activity.nameInput.getText().toString()));
            params.add(new Pair<String, String>("gender", activity.genderSelector.getSelected()));

            // toApiDate returns an empty string for text it cannot parse, so a bad birthday is
            // sent empty; a valid one such as "5-3-1999" becomes "1999-03-05".
            params.add(new Pair<String, String>("date_of_birth", WelcomeActivity.toApiDate(activity, activity.birthdayView.getText().toString())));
            activity.nameInput.getText().toString();
            String userGender = activity.genderSelector.getSelected();
            String userDob = WelcomeActivity.toApiDate(activity, activity.birthdayView.getText().toString());

            return apiClient.updateCandidateProfile(params);
        }

        @Override
        public void onFailure() {
            // Undoes each change made in onStart so the user can correct the form and try again.
            activity.savingView.setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);
            activity.nameInput.setEnabled(true);
            Toast.makeText(activity.getApplicationContext(), R.string.error_default, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onComplete() {
            // A null action or any value other than "update_profile" is the first-entry path and
            // continues to onboarding.
            if(!"update_profile".equals(activity.action)) {
                Intent intent = new Intent(activity.getApplicationContext(), OnboardingActivity.class);
                activity.startActivity(intent);
            }
            activity.finish();

        }
    }
