/*
 * Fetches the onboarding job categories for SkillSuggestFragment, saves a status 1 response
 * locally and, on completion, renders whatever is stored locally.
 */
package app.garreza.screens;

import org.json.JSONException;
import org.json.JSONObject;

import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ServerRequestTask;
import vn.ca.hope.candidate.objects.SuggestSkill;

final class SkillSuggestCallback implements ServerRequestTask.RequestCallback {
    final SkillSuggestFragment fragment;

    SkillSuggestCallback(SkillSuggestFragment skillSuggestFragment) {
        this.fragment = skillSuggestFragment;
    }

    // override methods
    @Override
    public void onStart() {

    }

    @Override
    public String buildRequestBody(CandidateApiClient client) {
        return client.getJobCategoriesOnboarding();
    }

    /**
     * Returns true whenever no JSONException is thrown, even for a status other than 1, where
     * nothing is saved.
     */
    @Override
    public boolean handleResponse(JSONObject response) {
        try {
            int status = response.getInt("status");
            if (status == 1) {
                SuggestSkill suggestSkill = SuggestSkill.getFromJson(response.getJSONArray("data"));
                suggestSkill.saveToLocal(fragment.context);
            }
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    @Override
    public void onFailure() {

    }

    /**
     * Reads from local storage rather than the response, so any stored copy is rendered whatever
     * this response held, and nothing happens if none exists.
     */
    @Override
    public void onComplete() {
        SuggestSkill suggestSkill = SuggestSkill.getLocalSuggestSkill(fragment.context);
        if (suggestSkill != null) {
            fragment.renderSkills(suggestSkill);
        }
    }
}
