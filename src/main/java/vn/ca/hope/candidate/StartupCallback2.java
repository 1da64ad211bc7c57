/*
 * Request callback for the start-up call to api/config/get-start, which decides whether the user
 * goes to onboarding or to login. buildRequestBody performs the POST. handleResponse stores the
 * tracking token and chat details and writes two values onto the activity, and onComplete uses
 * those values to choose the next screen. onFailure goes straight to login. Both onFailure and
 * onComplete mark the first run as done in the given preferences and finish the activity.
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
import vn.ca.hope.candidate.base.ServerRequestTask.RequestCallback;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.login.LoginActivity;
import vn.ca.hope.candidate.objects.User;
import vn.ca.hope.candidate.onboarding.OnboardingActivity;

final class StartupCallback2 implements RequestCallback {
    final MainActivity activity;

    final SharedPreferences preferences;

    StartupCallback2(MainActivity mainActivity, SharedPreferences sharedPreferences) {
        this.activity = mainActivity;
        this.preferences = sharedPreferences;
    }

    @Override
    public boolean handleResponse(JSONObject jsonObj) {
        try {
            if (jsonObj.getInt("status") == 1) {
                EventTracker.saveHopeToken(activity, jsonObj.getString("hope_token"));

                // This lookup still requires data.onboard_type to exist; without it the method
                // throws into the catch and returns false.
                jsonObj.getJSONObject("data").getString("onboard_type");
                activity.pendingId = jsonObj.getJSONObject("data")
                        .getString("signed_in");
                // Example: signed_in "0" marks a guest start, so data.candidate_id is also read
                // into pendingUrl for onComplete; any other value leaves pendingUrl as it was.
                if ("0".equals(activity.pendingId))
                    activity.pendingUrl = jsonObj.getJSONObject("data")
                            .getString("candidate_id");
                // The chat token and the username are optional, and an empty username is not
                // written to hopecms.dat.
                if (jsonObj.has("chat_fb_token")) {
                    String fb_chat_token = jsonObj.getString("chat_fb_token");
                    EventTracker eventTracker = new EventTracker(activity);
                    eventTracker.saveChatToken(fb_chat_token);
                }
                if (jsonObj.has("chat_username")) {
                    String username = jsonObj.getString("chat_username");
                    if (!TextUtils.isEmpty(username)) {
                        FileStorage.write(activity, "hopecms.dat", username);
                    }
                }
                return true;
            }
        } catch (JSONException e) {
            ErrorLogger.log(e);
        }

        return false;
    }

    @Override
    public void onStart() {

    }

    @Override
    public String buildRequestBody(CandidateApiClient api) {
        // Sends the POST with an empty parameter list and returns postRequest's result string
        // directly.
        return api.postRequest("api/config/get-start",
                new ArrayList<>());
    }

    @Override
    public void onFailure() {
        // A failed start-up call is handled like a signed-in start: the flags are set, the
        // signed-in event is tracked, the tracker is initialised and login is opened.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isFirstTime", false);
        editor.putBoolean("nonSignin", false);
        editor.apply();
        HopeApplication.trackEvent("main", "Signedin_Start_Sc");
        int flags = MainActivity.DEFAULT_FLAGS;
        EventTracker.init(activity);

        Intent intent = new Intent();
        intent.setClass(activity, LoginActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onComplete() {
        Intent intent;
        // Depends on pendingId written by handleResponse; if it is still null or holds anything
        // other than "0", the login branch runs.
        if ("0".equals(activity.pendingId)) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("isFirstTime", false);
            editor.putBoolean("nonSignin", true);
            editor.apply();
            // The guest user is saved with candidate_id taken from pendingUrl and signed_in "0",
            // so the guest identity is kept locally before onboarding starts.
            User user = new User();
            user.setCandidate_id(activity.pendingUrl);
            user.setSigned_in(activity.pendingId);
            user.saveToLocal(activity);
            HopeApplication.trackEvent("main", "NonSignin_Start_Sc");

            intent = new Intent();
            intent.setClass(activity, OnboardingActivity.class);

            activity.startActivity(intent);
            activity.finish();
        } else {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("isFirstTime", false);
            editor.putBoolean("nonSignin", false);
            editor.apply();
            HopeApplication.trackEvent("main", "Signedin_Start_Sc");
            int flags = MainActivity.DEFAULT_FLAGS;
            EventTracker.init(activity);

            intent = new Intent();
            intent.setClass(activity, LoginActivity.class);

            activity.startActivity(intent);
            activity.finish();
        }
    }
}
