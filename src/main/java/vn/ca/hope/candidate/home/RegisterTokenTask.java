/*
 * Runnable that passes the stored token to markNotificationRead with a null second argument,
 * building its client on the activity itself as context.
 */
package vn.ca.hope.candidate.home;

import vn.ca.hope.candidate.base.CandidateApiClient;

final class RegisterTokenTask implements Runnable {
   final HomeActivity activity;
   final String token;

   RegisterTokenTask(HomeActivity activity, String token) {
      super();
      this.activity = activity;
      this.token = token;
   }

   @Override
   public final void run() {
      try {
         CandidateApiClient hopeClient = new CandidateApiClient(this.activity);
         // Any exception is swallowed without logging, unlike the loaders.
         hopeClient.markNotificationRead(this.token, null);
      } catch (Exception e) {
      }

   }
}
