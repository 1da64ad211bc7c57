/*
 * Handles the result of a Facebook login started from HomeActivity. Errors show a toast and cancel
 * does nothing. Success uploads the profile picture through HomeActivity.uploadImage using the
 * access token and profile id, waiting through ProfileFetchCallback when no profile is cached yet.
 */
package vn.ca.hope.candidate.home;

import android.widget.Toast;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.LoginResult;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ErrorLogger;

final class FacebookLoginCallback implements FacebookCallback {
   final HomeActivity activity;

   FacebookLoginCallback(HomeActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public final void onError(FacebookException error) {
      Toast.makeText(this.activity.getApplicationContext(), R.string.fb_link_error, Toast.LENGTH_SHORT).show();
   }

   @Override
   public final void onCancel() {
   }

   @Override
   public final void onSuccess(Object o) {
      // The untyped callback delivers a LoginResult. This cast sits outside the try, so any other
      // object would not be caught.
      LoginResult loginResult = (LoginResult) o;
      try {
         // without a cached profile, wait for it to be fetched first
         if (Profile.getCurrentProfile() == null) {
            (new ProfileFetchCallback(this, loginResult)).startTracking();
         } else {
            HomeActivity.uploadImage(this.activity, loginResult.getAccessToken().getToken(), Profile.getCurrentProfile().getId());
         }
      } catch (Exception ex) {
         // Failures from the token, profile or upload are logged, not shown to the user.
         ErrorLogger.log(ex);
      }

   }
}
