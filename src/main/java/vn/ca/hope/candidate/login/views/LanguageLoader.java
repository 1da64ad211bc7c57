/*
 * Runnable that fetches the job language list from the server inside run, parses its data array
 * into a ListLanguage and saves that list locally.
 */
package vn.ca.hope.candidate.login.views;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.ListLanguage;

/**
 * Downloads the language list and stores it locally.
 */
public final class LanguageLoader implements Runnable {
    public final Context context;

    @Override
    public void run() {
        try {
            String languageJson = new CandidateApiClient(this.context).getJobLanguages();
            JSONObject json = new JSONObject(languageJson);
            // Only status 1 saves the list. Any other status leaves the stored list as it was, and
            // network or JSON errors are only logged.
            if (json.getInt("status") == 1) {
                JSONArray data = json.getJSONArray("data");
                ListLanguage languageList = ListLanguage.getFromJson(data);
                languageList.saveToLocal(this.context);
                return;
            }
            return;
        }
        catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    public LanguageLoader(Context context) {
        this.context = context;
    }
}
