/*
 * Holds soft skill data for the profile and starts requests through ApiRequest, each reporting to
 * a SoftSkillListener. fetchSoftSkillHint reads the soft skill hint from the profile check.
 * fetchSoftSkills reads the candidate's soft skills from the profile and separates out those with
 * a non-zero level. Both store their results before calling onSuccess, so the listener reads them
 * back through the getters. checkSoftSkillStatus and checkSoftSkillFields hand the work to
 * SoftSkillCallback and SoftSkillUpdateCallback and change no fields.
 */
package candidate.profile;

import app.profile.contracts.KeySkillDataSource;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.CandidateSoftSkill;

/**
 * Manages soft skills list, active skills, and 4 soft skill values.
 */
public final class SoftSkillManager implements KeySkillDataSource {

    public interface SoftSkillListener {
        void onSuccess();
        void onFailure();
    }

    /**
     * Empty string until a hint is fetched or set, so getHint does not return null.
     */
    private String hint = "";

    /**
     * Both lists stay null until fetchSoftSkills succeeds or a setter is called; on success they
     * are replaced together.
     */
    private ArrayList<CandidateSoftSkill> softSkills;
    private ArrayList<CandidateSoftSkill> activeSkills;

    /**
     * Four plain values that are set and read only through their accessors; nothing in this class
     * derives them.
     */
    private String primaryValue;
    private String secondaryValue;
    private String tertiaryValue;
    private String quaternaryValue;

    /**
     * Same flow as the hobby hint, using the "soft_skill" block. A parse error is logged and gives
     * onFailure.
     */
    public void fetchSoftSkillHint(final Context context, final SoftSkillListener listener) {
        new ApiRequest(context, new ApiRequest.ApiCallback() {
            @Override
            public void handleResponse(JSONObject response) {
                try {
                    if (response.getInt("status") == 1) {
                        JSONObject data = response.getJSONObject("data");
                        String sStatus = data.getJSONObject("soft_skill").getString("status");
                        if (sStatus.equals("1")) {
                            // Stored before suggest_value is read, so a missing suggest_value
                            // keeps the new hint while the listener gets onFailure.
                            setHint(data.getJSONObject("soft_skill").getString("hint"));
                            // read but not stored; throws if the field is missing
                            data.getJSONObject("soft_skill").getString("suggest_value");
                            listener.onSuccess();
                        } else {
                            listener.onFailure();
                        }
                    } else {
                        listener.onFailure();
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                    listener.onFailure();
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

    public ArrayList<CandidateSoftSkill> getSoftSkills() { return softSkills; }
    public String getPrimaryValue() { return primaryValue; }
    public String getSecondaryValue() { return secondaryValue; }
    public String getTertiaryValue() { return tertiaryValue; }
    public String getQuaternaryValue() { return quaternaryValue; }

    public void fetchSoftSkills(final Context context, final SoftSkillListener listener) {
        // New lists for each call. The same skill objects go into both, so activeList is a subset
        // of skillList rather than a copy.
        final ArrayList<CandidateSoftSkill> skillList = new ArrayList<>();
        final ArrayList<CandidateSoftSkill> activeList = new ArrayList<>();
        new ApiRequest(context, new ApiRequest.ApiCallback() {
            @Override
            public void handleResponse(JSONObject response) {
                try {
                    if (response.getInt("status") == 1) {
                        JSONArray items = response.getJSONObject("data").getJSONArray("candidate_soft_skill");
                        for (int i = 0; i < items.length(); i++) {
                            JSONObject obj = items.getJSONObject(i);
                            CandidateSoftSkill skill = new CandidateSoftSkill();
                            skill.parseJsonToObject(obj);
                            skillList.add(skill);
                            // Levels are compared as strings, so only exactly "0" counts as
                            // inactive: levels "0", "2" and "3" give three soft skills and two
                            // active ones. A null level throws, which ends in onFailure with
                            // nothing stored.
                            if (!skill.getLevel().equals("0")) {
                                activeList.add(skill);
                            }
                        }
                        // Both setters run only after every entry has parsed, so a failure partway
                        // through leaves the previous lists in place.
                        setSoftSkills(skillList);
                        setActiveSkills(activeList);
                        listener.onSuccess();
                    } else {
                        onFailure();
                    }
                } catch (Exception e) {
                    // onFailure() forwards to listener.onFailure().
                    onFailure();
                    ErrorLogger.log(e);
                }
            }

            @Override
            public void onFailure() { listener.onFailure(); }

            @Override
            public void onStart() {}

            @Override
            public String buildRequestBody(CandidateApiClient client) {
                return client.readCandidateProfile();
            }
        }).execute();
    }

    public void setSoftSkills(ArrayList<CandidateSoftSkill> list) { this.softSkills = list; }

    public void setHint(String h) { this.hint = h; }
    public void setActiveSkills(ArrayList<CandidateSoftSkill> list) { this.activeSkills = list; }
    public void setPrimaryValue(String v) { this.primaryValue = v; }
    public void setSecondaryValue(String v) { this.secondaryValue = v; }
    public void setTertiaryValue(String v) { this.tertiaryValue = v; }
    public void setQuaternaryValue(String v) { this.quaternaryValue = v; }

    public void checkSoftSkillStatus(final Context context, final SoftSkillListener listener) {
        new ApiRequest(context, new SoftSkillCallback(listener)).execute();
    }

    /**
     * Only these three values go into the request; the stored primary to quaternary values are
     * neither read nor changed by this call.
     */
    public void checkSoftSkillFields(final Context context, final String primary, final String secondary,
                                      final String tertiary, final SoftSkillListener listener) {
        new ApiRequest(context, new SoftSkillUpdateCallback(primary, secondary, tertiary, listener)).execute();
    }
}
