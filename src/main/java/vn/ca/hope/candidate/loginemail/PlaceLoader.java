/*
 * Background job, started on its own thread after email login, that fetches the list returned by
 * listPlaces and stores it as a ListPlace when the reply succeeds.
 */
package vn.ca.hope.candidate.loginemail;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.ListPlace;

public final class PlaceLoader implements Runnable {
   final Context context;

   @Override
   public final void run() {
      try {
         String body = (new CandidateApiClient(this.context)).listPlaces();
         JSONObject response = new JSONObject(body);
         // For any status other than 1, nothing is parsed or saved.
         if (response.getInt("status") == 1) {
            JSONArray data = response.getJSONArray("data");
            ListPlace.getFromJson(data).saveToLocal(this.context);
         }
      } catch (Exception e) {
         // Errors are logged rather than rethrown, so they stay inside this thread's run().
         ErrorLogger.log(e);
      }

   }

   public PlaceLoader(Context context) {
      this.context = context;
   }
}
