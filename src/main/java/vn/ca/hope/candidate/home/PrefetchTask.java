/*
 * Runnable that calls pushIntroducedJob on a fresh API client and logs any exception. The response
 * is not used.
 */
package vn.ca.hope.candidate.home;

import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;

final class PrefetchTask implements Runnable {
   final HomeActivity activity;

   PrefetchTask(HomeActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public final void run() {
      try {
         (new CandidateApiClient(this.activity.getApplicationContext())).pushIntroducedJob();
      } catch (Exception ex) {
         ErrorLogger.log(ex);
      }

   }
}
