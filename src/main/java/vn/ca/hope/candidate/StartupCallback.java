/*
 * Startup request callback that decides where the app goes after launch. The request posts to
 * api/config/get-start with no parameters. On status 1, handleResponse saves the hope token, the
 * signed_in value through setPendingUrl, the candidate id when signed_in is "0", and any chat
 * token or user name. onComplete reads that stored value back: "0" saves a non-signed-in User and
 * opens OnboardingActivity, and anything else opens LoginActivity; onFailure takes the login path
 * too. Each path clears isFirstTime and finishes the activity after starting the next one.
 */
package vn.ca.hope.candidate;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import tracking.EventTracker;
import storage.FileStorage;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.ServerRequestTask;
import vn.ca.hope.candidate.login.LoginActivity;
import vn.ca.hope.candidate.objects.User;
import vn.ca.hope.candidate.onboarding.OnboardingActivity;

public final class StartupCallback implements ServerRequestTask.RequestCallback {
	final MainActivityV2 activity;
	final SharedPreferences preferences;

	StartupCallback(MainActivityV2 activity, SharedPreferences preferences) {
		this.activity = activity;
		this.preferences = preferences;
	}

	@Override
	public final String buildRequestBody(CandidateApiClient client) {
        String start = client.postRequest("api/config/get-start", new ArrayList());
		return start;
	}

	@Override
	public final boolean handleResponse(JSONObject response) {
		try {
			if (response.getInt("status") == 1) {
                EventTracker.saveHopeToken(activity, response.getString("hope_token"));

                // Reading onboard_type makes it required: if it is absent, JSONException sends
                // control to the catch and the method returns false.
                response.getJSONObject("data").getString("onboard_type");
                MainActivityV2.setPendingUrl(activity, response.getJSONObject("data").getString("signed_in"));

				//setPendingId
				if ("0".equals(MainActivityV2.getPendingUrl(activity))) {
                    // candidate_id is read only when signed_in is "0"; onComplete later copies it
                    // into the saved User.
                    MainActivityV2.setPendingId(activity, response.getJSONObject("data").getString("candidate_id"));
                }
				if (response.has("chat_fb_token")) {
                    String chat_fb_token = response.getString("chat_fb_token");
                    new EventTracker(this.activity).saveChatToken(chat_fb_token);
                }

				if (response.has("chat_username")) {
                    String chat_username = response.getString("chat_username");
					// An empty user name is not written, so hopecms.dat keeps whatever it held
					// before.
					if (!TextUtils.isEmpty(chat_username)) {
                        FileStorage.writeFile(activity, "hopecms.dat", chat_username);
                    }
                }

				return true;
			} else {
				return false;
			}
		} catch (JSONException e) {
            ErrorLogger.logException(e);
			return false;
		}
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onFailure() {
        SharedPreferences.Editor editor = this.preferences.edit();
		// Uses the same preferences and tracking as the signed-in branch of onComplete, so a
		// failed request sends the user to login.
		editor.putBoolean("isFirstTime", false);
		editor.putBoolean("nonSignin", false);
		editor.apply();
		HopeApplication.trackEvent("main", "Signedin_Start_Sc");
        EventTracker.init(this.activity);

        Intent intent = new Intent();
        intent.setClass(this.activity, LoginActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
	}

	@Override
	public final void onComplete() {

		Intent intent;
		// Example: signed_in "0" sets nonSignin true and goes to onboarding; "1" or any other
		// value sets it false and goes to login.
		if ("0".equals(MainActivityV2.getPendingUrl(activity))) { // FOR NON SIGN IN
            SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("isFirstTime", false);
			editor.putBoolean("nonSignin", true);
			editor.apply();

            User user = new User();
			user.setCandidate_id(MainActivityV2.getPendingId(activity));
			user.setSigned_in(MainActivityV2.getPendingUrl(activity));
			user.saveToLocal(this.activity);

			HopeApplication.trackEvent("main", "NonSignin_Start_Sc");

			intent = new Intent();
			intent.setClass(this.activity, OnboardingActivity.class);
		} else {
            SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("isFirstTime", false);
			editor.putBoolean("nonSignin", false);
			editor.apply();

            HopeApplication.trackEvent("main", "Signedin_Start_Sc");
            EventTracker.init(this.activity);

			intent = new Intent();
			intent.setClass(this.activity, LoginActivity.class);
		}

		this.activity.startActivity(intent);
		// Finishing removes this activity, so Back from the next screen does not return to it.
		activity.finish();
	}
}
