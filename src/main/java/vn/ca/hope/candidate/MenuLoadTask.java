/*
 * Background task that refreshes the cached menu configuration at most once per 24 hours. It keeps
 * the time of the last attempt in the private MENU_DATA preferences. When that time is missing or
 * at least a day old, it stores the current time, fetches the menu config through
 * CandidateApiClient and, if the reply has status 1, saves the "data" array with
 * ListMenuObj.saveToLocal. Any failure is only logged.
 */
package vn.ca.hope.candidate;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.ListMenuObj;

final class MenuLoadTask implements Runnable {
    final MainActivity activity;

    MenuLoadTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        try {

            SharedPreferences pref;

            long lastTimePushed;

            pref = this.activity.getSharedPreferences("MENU_DATA", Context.MODE_PRIVATE);
            // A value of 0 means the key has never been written, as on the first run after install
            // or after the app data is cleared.
            lastTimePushed = pref.getLong("last_time_updated" + "2", 0);
            if (lastTimePushed == 0){
                SharedPreferences.Editor editor = pref.edit();
                // update last update time here
                editor.putLong("last_time_updated" + "2", System.currentTimeMillis());
                editor.commit();
                String responseString = new CandidateApiClient(this.activity.getBaseContext()).getMenuConfig();
                JSONObject jsonObject = new JSONObject(responseString);
                if (jsonObject.getInt("status") == 1) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    Objects.toString(jsonArray);
                    ListMenuObj.saveToLocal(this.activity.getApplicationContext(), jsonArray.toString());
                }
            } else {
                long currentTime = System.currentTimeMillis();
                long timeDiff = currentTime - lastTimePushed;
                // refresh at most once a day
                if (TimeUnit.MILLISECONDS.toMinutes(timeDiff) < 24*60)
                {

                } else {
                    SharedPreferences.Editor editor = pref.edit();
                    // update last update time here
                    editor.putLong("last_time_updated" + "2", System.currentTimeMillis());
                    editor.commit();
                    String responseString = new CandidateApiClient(this.activity.getBaseContext()).getMenuConfig();
                    JSONObject jsonObject = new JSONObject(responseString);
                    if (jsonObject.getInt("status") == 1) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        Objects.toString(jsonArray);
                        ListMenuObj.saveToLocal(this.activity.getApplicationContext(), jsonArray.toString());
                    }
                }
            }

        } catch (Exception exception) {
            ErrorLogger.log(exception);
        }
    }
}
