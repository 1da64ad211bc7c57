/*
 * Handles the server's answer to one unfollow request sent from CompanyFollowAdapter's
 * confirmation dialog. buildRequestBody supplies the body for the kept employer id, and
 * handleResponse removes the row through the adapter. A response without a readable status, or a
 * failed request, shows a network error dialog. A status other than 1 changes nothing and shows
 * nothing.
 */
package app.jobs.list;

import androidx.appcompat.app.AlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.inbox.CompanyFollowObject;

/**
 * Callback for one unfollow request. It keeps the employer the user confirmed, and removes its row,
 * wherever it is by then, only when the server answers with status 1.
 */
final class CompanyUnfollowCallback implements ApiRequest.ApiCallback {
    final CompanyFollowAdapter adapter;
    final String employerId;
    final CompanyFollowObject employer;

    CompanyUnfollowCallback(CompanyFollowAdapter adapter, String employerId, CompanyFollowObject employer) {
        this.adapter = adapter;
        this.employerId = employerId;
        this.employer = employer;
    }

    @Override
    public final void handleResponse(JSONObject response) {
        try {
            // status 1 means the request succeeded
            if (response.getInt("status") == 1) {
                // The row is found by looking up the confirmed employer again, since rows above it
                // may have been removed while the request ran.
                adapter.removeItem(adapter.employers.indexOf(this.employer));
                // Closes any rows left swiped open after the list shifts.
                adapter.itemManager.closeAllItems();
            }
        } catch (JSONException ex) {
            ErrorLogger.log(ex);
            // A missing or non-integer status is handled like a failed request.
            onFailure();
        }
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final String buildRequestBody(CandidateApiClient apiClient) {
        return apiClient.unfollowEmployer(this.employerId);
    }

    @Override
    public final void onFailure() {
        try {
            AlertDialog.Builder alert_box = new AlertDialog.Builder(adapter.activity);
            alert_box.setMessage(adapter.activity.getString(R.string.network_error));
            alert_box.setPositiveButton(adapter.activity.getString(R.string.agree), new UnfollowDismissListener());
            alert_box.show();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
