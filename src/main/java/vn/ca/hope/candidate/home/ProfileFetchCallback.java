/*
 * One-shot profile tracker, used when a Facebook login succeeds before any profile is cached.
 */
package vn.ca.hope.candidate.home;

import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginResult;

final class ProfileFetchCallback extends ProfileTracker {
   final FacebookLoginCallback outer;
   final LoginResult loginResult;

   ProfileFetchCallback(FacebookLoginCallback outer, LoginResult loginResult) {
      super();
      this.outer = outer;
      this.loginResult = loginResult;
   }

   @Override
   protected final void onCurrentProfileChanged(Profile currentProfile) {
      try {
         HomeActivity.uploadImage(this.outer.activity, this.loginResult.getAccessToken().getToken(), currentProfile.getId());
      } catch (Exception e) {
      }

      // Tracking stops after the first change whether or not the upload succeeded. With a null
      // profile, the exception is ignored.
      this.stopTracking();
   }
}
