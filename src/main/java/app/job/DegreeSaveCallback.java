/*
 * Saves the candidate's degree as one profile update. The degree text and its id go to
 * updateCandidateProfile as two key/value pairs in one list, and the response status is forwarded
 * to a ResultListener. ProfileRepository.saveDegree creates it and runs it through ApiRequest.
 */
package app.job;

import android.util.Pair;

import java.util.ArrayList;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.ApiRequest;

final class DegreeSaveCallback implements ApiRequest.ApiCallback {
    final String degree;
    final String degreeId;
    final ProfileRepository.ResultListener listener;

    /**
     * Takes the degree text first and the id second. Both are kept as strings and are sent
     * unchanged.
     */
    DegreeSaveCallback(String str, String str2, ProfileRepository.ResultListener resultListener) {
        this.degree = str;
        this.degreeId = str2;
        this.listener = resultListener;
    }

    @Override
    public void handleResponse(JSONObject jSONObject) {
        try {
            if (jSONObject.getInt("status") == 1) {
                this.listener.onSuccess();
            }
        } catch (Exception e) {
                    ErrorLogger.log(e);
                    this.listener.onFailure();
                }
    }

    @Override
    public void onStart() {
    }

    @Override
    public String buildRequestBody(CandidateApiClient jobService) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new Pair("degree", this.degree));
        arrayList.add(new Pair("degree_id", this.degreeId));
        // Both pairs travel in one updateCandidateProfile call, so the degree and degree_id fields
        // are written by a single request.
        return jobService.updateCandidateProfile(arrayList);
    }

    @Override
    public void onFailure() {
        this.listener.onFailure();
    }
}
