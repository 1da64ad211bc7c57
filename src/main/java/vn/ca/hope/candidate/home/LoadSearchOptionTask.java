package vn.ca.hope.candidate.home;

import org.json.JSONObject;

import jsonutil.GsonHelper;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.SearchOption;

/**
 * Fetches the search choices and saves them as SearchOption (searchOption.dat), which the nearby
 * map and the legacy search screens read. A failed fetch leaves the stored choices as they were.
 */
final class LoadSearchOptionTask implements Runnable {
   final HomeActivity activity;

   LoadSearchOptionTask(HomeActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      try {
         JSONObject response = new JSONObject(new CandidateApiClient(activity.getApplicationContext()).getSearchOptions());
         if (response.getInt("status") == 1) {
            GsonHelper.fromJson(response.getJSONObject("data").toString(), SearchOption.class).saveToLocal(activity.getBaseContext());
         }
      } catch (Exception ex) {
         ErrorLogger.log(ex);
      }
   }
}
