/*
 * Fetches job statistics and stores them in the static HomeActivity.jobStat, which
 * HomeResultCallback also reads.
 */
package vn.ca.hope.candidate.home;

import com.google.gson.Gson;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.ListJobStat;

final class LoadJobStatTask implements Runnable {
   final HomeActivity activity;

   LoadJobStatTask(HomeActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public final void run() {
      try {
         CandidateApiClient hopeClient = new CandidateApiClient(this.activity.getApplicationContext());
         String response = hopeClient.listJobStats();
         // Unlike the list loaders, this has no empty or status check. An empty response or a
         // missing data object throws, is logged, and leaves jobStat as it was.
         JSONObject jobResponse = new JSONObject(response);
         Gson gson = new Gson();
         String dataJson = jobResponse.getJSONObject("data").toString();
         HomeActivity.jobStat = gson.fromJson(dataJson, ListJobStat.class);
      } catch (Exception ex) {
         ErrorLogger.log(ex);
      }

   }
}
