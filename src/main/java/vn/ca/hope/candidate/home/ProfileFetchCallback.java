package vn.ca.hope.candidate.home;

import Q1.H_2;

import com.facebook.Profile;

/**
 * Runs once the profile has been fetched.
 */
final class ProfileFetchCallback extends H_2 {
   final FacebookLoginCallback outer;
   final com.facebook.login.p loginResult;

   ProfileFetchCallback(FacebookLoginCallback outer, com.facebook.login.p loginResult) {
      super();
      this.outer = outer;
      this.loginResult = loginResult;
   }

   @Override
   protected final void a(Profile currentProfile) {
      try {
         HomeActivity.uploadImage(this.outer.activity, this.loginResult.a().l(), currentProfile.b());
      } catch (Exception e) {
      }

      // Runs even when the upload above threw, since that exception is dropped.
      this.c();
   }
}
