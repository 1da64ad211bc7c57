/*
 * Callback for one employer search. The keyword is fixed when the callback is built, the body
 * comes from searchEmployers, the reply refills the activity's companyItems, and onComplete
 * redraws the adapter.
 */
package vn.ca.hope.candidate.profile.activities;

import org.json.JSONArray;
import org.json.JSONObject;

import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ServerRequestTask;
import vn.ca.hope.candidate.objects.inbox.CompanyFollowObject;

/**
 * Employers matching the typed name (api/employer-ref/search), followed by the typed name itself.
 */
final class CompanySearchCallback implements ServerRequestTask.RequestCallback {
    final String keyword;
    final SuggestCompanyActivity activity;

    CompanySearchCallback(SuggestCompanyActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public void onStart() {
    }

    @Override
    public String buildRequestBody(CandidateApiClient hopeClient) {
        return hopeClient.searchEmployers(keyword);
    }

    @Override
    public boolean handleResponse(JSONObject response) {
        try {
            // Only status 1 touches the list. Any other status returns false and leaves the
            // earlier rows as they were.
            if (response.getInt("status") == 1) {
                activity.companyItems.clear();
                JSONArray data = response.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    CompanyFollowObject company = new CompanyFollowObject();
                    company.parseJsonToObject(data.getJSONObject(i));
                    activity.companyItems.add(company);
                }
                // Example: typing "abc" with two matches gives three rows, the last one named
                // "abc". With no matches the typed name is the only row, so it can always be
                // picked.
                CompanyFollowObject typed = new CompanyFollowObject();
                typed.setName(keyword);
                activity.companyItems.add(typed);
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onComplete() {
        // The adapter is redrawn here rather than inside handleResponse.
        activity.adapter.notifyDataSetChanged();
    }
}
