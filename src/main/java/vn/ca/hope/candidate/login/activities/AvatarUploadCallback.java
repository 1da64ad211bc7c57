/*
 * Callback that ServerRequestTask uses to drive the avatar upload for the welcome screen. onStart
 * shows the upload spinner, and buildRequestBody passes the picked image Uri to the API client's
 * upload call. handleResponse turns the reply's data object into a User and saves it locally.
 * onFailure hides the spinner. onComplete hides the spinner, shows the new avatar and fires
 * confetti after 100 ms.
 */
package vn.ca.hope.candidate.login.activities;

import android.net.Uri;
import android.os.Handler;
import android.view.View;

import com.google.gson.Gson;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ServerRequestTask;
import vn.ca.hope.candidate.objects.User;

final class AvatarUploadCallback implements ServerRequestTask.RequestCallback {

        private final WelcomeActivity activity;
        private final Uri uri;

        AvatarUploadCallback(WelcomeActivity activity, Uri uri) {
            this.activity = activity;
            this.uri = uri;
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
            activity.loadingView.setVisibility(View.VISIBLE);
        }

        @Override
        public String buildRequestBody(CandidateApiClient apiClient) {
            String path = apiClient.uploadAvatar(uri);
            return path;
        }

        @Override
        public void onFailure() {
            activity.loadingView.setVisibility(View.GONE);
        }

        @Override
        public void onComplete() {
            activity.loadingView.setVisibility(View.GONE);
            // Relies on handleResponse having replaced activity.user, so the URL shown is the one
            // returned by the upload.
            activity.imageLoader.displayImage(activity.user.getAvatar(), activity.avatarView, activity.imageOptions);
            new Handler().postDelayed(new ConfettiRunnable(activity), 100);
        }
    }
