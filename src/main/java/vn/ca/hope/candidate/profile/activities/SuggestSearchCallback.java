/*
 * Runs one suggestion search: buildRequestBody picks the endpoint by the activity's mode,
 * handleResponse replaces suggestItems with the parsed data plus the keyword, and onComplete
 * refreshes the adapter.
 */
package vn.ca.hope.candidate.profile.activities;

import app.profile.fragments.AppEventUtils;

import android.util.Pair;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ServerRequestTask;
import vn.ca.hope.candidate.objects.SuggestInputItem;

final class SuggestSearchCallback implements ServerRequestTask.RequestCallback {
    final String keyword;
    final SuggestInputActivity activity;

    SuggestSearchCallback(SuggestInputActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public void onStart() {
    }
    
    @Override
    public String buildRequestBody(CandidateApiClient hopeClient){
        // Mode 1 searches universities; any other mode posts the keyword as one form pair.
        if (activity.mode == 1) {
            return hopeClient.searchUniversities(keyword);
        }
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        AppEventUtils.addPair("keyword", keyword, params);
        return hopeClient.postRequest("api/candidate-ref/search-edu-spec", params);
    }

    @Override
    public boolean handleResponse(JSONObject response) {
        try {
            if (response.getInt("status") == 1) {
                activity.suggestItems.clear();
                // A TypeToken subclass keeps the ArrayList<SuggestInputItem> element type, so Gson
                // builds SuggestInputItem objects instead of generic maps.
                Type typeOfT = new SuggestItemListToken().getType();
                // Example: two parsed items A and B with keyword "Ha" give the list A, B, Ha.
                activity.suggestItems = new Gson().fromJson(response.getJSONArray("data").toString(), typeOfT);
                // The typed keyword is always offered as the last suggestion
                SuggestInputItem item = new SuggestInputItem();
                item.setName(keyword);
                activity.suggestItems.add(item);
                return true;
            }
        } catch (Exception e) {
        }
        // A non-1 status returns false with the list untouched; an error after clear() leaves the
        // list empty.
        return false;
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onComplete() {
        activity.suggestAdapter.notifyDataSetChanged();
    }
}
