/*
 * Runnable that fetches the hobby list from the server inside run, parses its data array into a
 * ListHobby and saves that list locally.
 */
package vn.ca.hope.candidate.loginemail;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.ListHobby;

/**
 * Downloads the hobby list and stores it locally.
 */
public final class HobbyLoader implements Runnable {
    final Context context;

    @Override
    public void run() {
        try {
            String hobbiesJson = new CandidateApiClient(this.context).listHobbies();
            JSONObject json = new JSONObject(hobbiesJson);
            // Only status 1 saves the list. Otherwise the stored list is left as it was, and
            // network or JSON errors are only logged.
            if (json.getInt("status") == 1) {
                JSONArray data = json.getJSONArray("data");
                ListHobby hobbyList = ListHobby.getFromJson(data);
                hobbyList.saveToLocal(this.context);
                return;
            }
            return;
        }
        catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    public HobbyLoader(Context context) {
        this.context = context;
    }
}
