/*
 * Drives one employer search request for CompanySearchFragment. It builds the request body from
 * the keyword, parses a successful reply into the fragment's company list, and switches the
 * fragment's progress, empty and error panels. It writes straight into the fragment's
 * package-private fields, so the fragment's views and adapter must already exist when these
 * methods run.
 */
package app.candidate.fragments;

import android.view.View;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ServerRequestTask;

final class CompanySearchCallback implements ServerRequestTask.RequestCallback {
    final CompanySearchFragment fragment;
    final String keyword;

    CompanySearchCallback(CompanySearchFragment fragment, String keyword) {
        this.fragment = fragment;
        this.keyword = keyword;
    }

    @Override
    public final void onStart() {
        this.fragment.progressBar.setVisibility(View.VISIBLE);
        this.fragment.emptyState.setVisibility(View.GONE);
        this.fragment.errorState.setVisibility(View.GONE);
    }

    @Override
    public final String buildRequestBody(CandidateApiClient apiClient) {
        return apiClient.searchEmployers(keyword);
    }

    @Override
    public final boolean handleResponse(JSONObject response) {
        try {
            // Only status 1 touches the lists. Any other status, or a missing status, returns
            // false with the lists untouched, while an error after the clears leaves them empty.
            if (response.getInt("status") == 1) {
                this.fragment.companies.clear();
                this.fragment.results.clear();
                Type type = new CompanyListToken().getType();
                this.fragment.results = new Gson().fromJson(response.getJSONArray("data").toString(), type);
                // companies is the list the adapter was built on, so the rows change through
                // addAll rather than by reassigning the field.
                this.fragment.companies.addAll(this.fragment.results);
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    @Override
    public final void onComplete() {
        if (this.fragment.companies == null || this.fragment.companies.size() == 0) {
            this.fragment.emptyState.setVisibility(View.VISIBLE);
        } else {
            this.fragment.emptyState.setVisibility(View.GONE);
        }
        this.fragment.adapter.notifyDataSetChanged();
        this.fragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onFailure() {
        this.fragment.progressBar.setVisibility(View.GONE);
        this.fragment.errorState.setVisibility(View.VISIBLE);
    }
}
