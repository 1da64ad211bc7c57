/*
 * Holds language data for the profile and starts three requests through ApiRequest, each reporting
 * to a LanguageListener. fetchLanguageHint reads the language hint from the profile check with an
 * inline callback. checkLanguageStatus and saveJobLanguages hand the work to LanguageCallback and
 * LanguageUpdateCallback and change no fields. The remaining members are getters and setters over
 * the stored lists, codes and counts.
 */
package candidate.profile;

import app.profile.contracts.LanguageDataSource;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.JobLanguage;
import vn.ca.hope.candidate.objects.LanguageObj;

/**
 * Manages languages list, job languages, selected job languages,
 * and language hint string.
 */
public final class LanguageManager implements LanguageDataSource {

    public interface LanguageListener {
        void onSuccess();
        void onFailure();
    }

    private int languageCount;
    private int rank;

    private String firstCode;
    private String secondCode;
    private String thirdCode;
    private String fourthCode;

    /**
     * All three lists start empty. jobLanguages is only refilled in place, while setLanguages and
     * setSelectedJobLanguages replace the reference with whatever they are given.
     */
    private ArrayList<LanguageObj> languages = new ArrayList<>();
    /**
     * Empty string until fetchLanguageHint succeeds or setHint is called.
     */
    private String hint = "";
    private ArrayList<JobLanguage> jobLanguages = new ArrayList<>();
    private ArrayList<JobLanguage> selectedJobLanguages = new ArrayList<>();

    /**
     * Failures are routed through onFailure(), which has the same effect as calling onFailure
     * directly. Parse errors are logged, then reported through onFailure() too.
     */
    public void fetchLanguageHint(final Context context, final LanguageListener listener) {
        new ApiRequest(context, new ApiRequest.ApiCallback() {
            @Override
            public void handleResponse(JSONObject response) {
                try {
                    if (response.getInt("status") == 1) {
                        JSONObject data = response.getJSONObject("data");
                        String lStatus = data.getJSONObject("language").getString("status");
                        if (lStatus.equals("1")) {
                            // Stored before suggest_value is read, so a missing suggest_value
                            // leaves the new hint in place while the listener gets onFailure.
                            setHint(data.getJSONObject("language").getString("hint"));
                            // read but not stored; throws if the field is missing
                            data.getJSONObject("language").getString("suggest_value");
                            listener.onSuccess();
                        } else {
                            onFailure();
                        }
                    } else {
                        onFailure();
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                    onFailure();
                }
            }

            @Override
            public void onFailure() { listener.onFailure(); }

            @Override
            public void onStart() {}

            @Override
            public String buildRequestBody(CandidateApiClient client) { return client.getCheckProfile(); }
        }).execute();
    }

    public String getHint() { return hint; }

    public String getFourthCode() { return fourthCode; }
    public String getThirdCode() { return thirdCode; }
    public String getSecondCode() { return secondCode; }
    public String getFirstCode() { return firstCode; }
    public ArrayList<LanguageObj> getLanguages() { return languages; }

    public ArrayList<JobLanguage> getJobLanguages() {
        return jobLanguages;
    }

    public ArrayList<JobLanguage> getSelectedJobLanguages() {
        return selectedJobLanguages;
    }

    public int getLanguageCount() { return languageCount; }
    public int getRank() { return rank; }

    public void setHint(String h) { this.hint = h; }
    public void setFourthCode(String v) { this.fourthCode = v; }
    public void setThirdCode(String v) { this.thirdCode = v; }
    public void setSecondCode(String v) { this.secondCode = v; }
    public void setLanguages(ArrayList<LanguageObj> list) { this.languages = list; }

    public void setJobLanguages(ArrayList<JobLanguage> list) {
        // Copies into the existing list, so references from getJobLanguages see the new contents.
        // A null argument throws from addAll after the list has already been cleared.
        this.jobLanguages.clear();
        this.jobLanguages.addAll(list);
    }

    /**
     * Unlike setJobLanguages, this stores the caller's list itself, so later changes by the caller
     * show through getSelectedJobLanguages.
     */
    public void setSelectedJobLanguages(ArrayList<JobLanguage> list) { this.selectedJobLanguages = list; }
    public void setLanguageCount(int v) { this.languageCount = v; }
    public void setFirstCode(String v) { this.firstCode = v; }
    public void setRank(int v) { this.rank = v; }

    public void checkLanguageStatus(final Context context, final LanguageListener listener) {
        new ApiRequest(context, new LanguageCallback(listener)).execute();
    }

    public void saveJobLanguages(final Context context, final ArrayList<JobLanguage> languages, final LanguageListener listener) {
        JSONArray langArray = new JSONArray();
        for (int i = 0; i < languages.size(); i++) {
            // Each language becomes its id and level joined by a hyphen, so id 4 at level 2 gives
            // "4-2". List order is kept, and an empty list still sends an empty array.
            String lang = languages.get(i).getLanguage_id() + "-" + languages.get(i).getLevel();
            langArray.put(lang);
        }
        new ApiRequest(context, new LanguageUpdateCallback(langArray, listener)).execute();
    }
}
