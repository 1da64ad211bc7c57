/*
 * Receives the push messaging token, stores it on HomeActivity, and then runs the activity's
 * tokenCallback request.
 */
package vn.ca.hope.candidate.home;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import vn.ca.hope.candidate.base.ServerRequestTask;

final class FcmTokenListener implements OnCompleteListener<String> {
   final HomeActivity activity;

   FcmTokenListener(HomeActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public final void onComplete(Task<String> task) {
      // A failed task leaves pushToken unchanged and sends nothing.
      if (task.isSuccessful()) {
         this.activity.pushToken = task.getResult();
         (new ServerRequestTask(this.activity.getApplicationContext(), this.activity.tokenCallback)).execute();
      }
   }
}
