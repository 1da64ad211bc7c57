/*
 * Loads the first page of news and stores it in the shared NewsState, as the callback that
 * ServerRequestTask drives. buildRequestBody always asks the API client for page "1".
 * handleResponse turns each element of the "data" array into a NewsObject, collects them in the
 * list it was given, and then publishes that list and the server's "nextPage" into the state.
 * onStart sets the loading flag; onFailure and onComplete clear it and hand control back through
 * the listener.
 */
package vn.ca.hope.candidate.news;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ServerRequestTask;
import vn.ca.hope.candidate.objects.NewsObject;

final class FirstPageNewsCallback implements ServerRequestTask.RequestCallback {
    final NewsState state;
    final ArrayList results;
    final NewsState.NewsListener listener;

    FirstPageNewsCallback(NewsState state, ArrayList list, NewsState.NewsListener listener) {
        this.state = state;
        this.results = list;
        this.listener = listener;
    }

    @Override
    public final boolean handleResponse(JSONObject response) {
        try {
            // Only a status of 1 counts as success. Any other status returns false, and so does an
            // exception such as a missing "data" or "nextPage" key. In that case the list may
            // already hold some parsed items, but the state is left as it was.
            if (response.getInt("status") == 1) {
                JSONArray jsonArray = response.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    NewsObject newsObject = new NewsObject();
                    newsObject.parseJsonToObject(jsonArray.getJSONObject(i));
                    results.add(newsObject);
                }
                // The state keeps this same list object, so the list passed to the constructor
                // becomes the state's news list.
                state.setNewsList(results);
                // The state stores the server's next page number, for example 2, which
                // loadNextPage later sends as the request's page.
                state.setPage(response.getInt("nextPage"));
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public final void onStart() {
        state.setLoading(true);
    }

    @Override
    public final String buildRequestBody(CandidateApiClient apiClient) {
        return apiClient.getNews("1");
    }

    @Override
    public final void onFailure() {
        try {
            // Any exception from the state or the listener is swallowed here, so a failing
            // listener cannot escape the callback.
            state.setLoading(false);
            listener.showError();
        } catch (Exception e) {
        }
    }

    @Override
    public final void onComplete() {
        try {
            // The loading flag is cleared before the listener runs, so the listener's work sees
            // the state as idle.
            state.setLoading(false);
            listener.retry();
        } catch (Exception e) {
        }
    }
}
