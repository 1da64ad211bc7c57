package vn.ca.hope.candidate.home;

import android.widget.Toast;

import com.facebook.Profile;

import vn.ca.hope.candidate.base.ErrorLogger;

/**
 * Error shows a toast. Cancel does nothing.
 */
final class FacebookLoginCallback implements Q1.l_2 {
   final HomeActivity activity;

   FacebookLoginCallback(HomeActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public final void a(Q1.n_2 error) {
      Toast.makeText(this.activity.getApplicationContext(), 2131951873, Toast.LENGTH_SHORT).show();
   }

   @Override
   public final void onCancel() {
   }

   @Override
   public final void onSuccess(Object o) {
      // The cast is outside the try, so a result of another type throws to the caller.
      com.facebook.login.p loginResult = (com.facebook.login.p) o;
      try {
         // without a cached profile, wait for it to be fetched first
         if (Profile.a() == null) {
            (new ProfileFetchCallback(this, loginResult)).b();
         } else {
            // uploadImage receives values from both the login result and the cached profile.
            HomeActivity.uploadImage(this.activity, loginResult.a().l(), Profile.a().b());
         }
      } catch (Exception ex) {
         ErrorLogger.log(ex);
      }

   }
}
