/*
 * Fetches the list of degree types and caches it locally; HomeActivity supplies only the context.
 * Nothing is handed back to the activity.
 */
package vn.ca.hope.candidate.home;

import android.text.TextUtils;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.ListDegree;

final class LoadDegreesTask implements Runnable {
   final HomeActivity activity;

   LoadDegreesTask(HomeActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public final void run() {
      try {
         CandidateApiClient hopeClient = new CandidateApiClient(this.activity.getApplicationContext());
         String response = hopeClient.getDegreeTypes();
         // An empty response, a status other than 1 or any parse error leaves the cached list
         // unchanged. Errors are logged.
         if (!TextUtils.isEmpty(response)) {
            JSONObject jobResponse = new JSONObject(response);
            if (jobResponse.getInt("status") == 1) {
               ListDegree jobObj = ListDegree.getFromJson(jobResponse.getJSONArray("data"));
               jobObj.saveToLocal(this.activity.getBaseContext());
            }
         }
      } catch (Exception ex) {
         ErrorLogger.log(ex);
      }

   }
}
