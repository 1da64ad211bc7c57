/*
 * Single shared activity-result callback, INSTANCE, that expects a Boolean result and reads
 * HomeActivity's static job statistics.
 */
package vn.ca.hope.candidate.home;

import androidx.activity.result.ActivityResultCallback;

import vn.ca.hope.candidate.objects.ListJobStat;

public final class HomeResultCallback implements ActivityResultCallback {
   public static final HomeResultCallback INSTANCE = new HomeResultCallback();

   /**
    * Private so that INSTANCE is the only instance.
    */
   private HomeResultCallback() {
   }

   @Override
   public final void onActivityResult(Object result) {
      Boolean success = (Boolean)result;
      ListJobStat jobStat = HomeActivity.jobStat;
      success.booleanValue();
   }
}
