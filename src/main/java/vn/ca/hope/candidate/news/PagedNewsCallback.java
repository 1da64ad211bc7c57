/*
 * Loads one later page of news into the shared NewsState, as the callback that ServerRequestTask
 * drives. It works like the first-page callback, except that the page number is fixed when the
 * callback is built and is sent as the request's page. On success the state's list is replaced by
 * a list holding only this page's items, and the page is advanced to the server's "nextPage".
 * onStart sets the loading flag; onFailure and onComplete clear it before calling the listener.
 */
package vn.ca.hope.candidate.news;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ServerRequestTask;
import vn.ca.hope.candidate.objects.NewsObject;

final class PagedNewsCallback implements ServerRequestTask.RequestCallback {
    final NewsState state;
    /**
     * Page to request, captured from the state when the callback is built.
     */
    final int page;
    final ArrayList results;
    final NewsState.NewsListener listener;

    PagedNewsCallback(NewsState state, int page, ArrayList list,
                      NewsState.NewsListener listener) {
        this.state = state;
        this.page = page;
        this.results = list;
        this.listener = listener;
    }

    @Override
    public final boolean handleResponse(JSONObject response) {
        try {
            // Any status other than 1, or any exception while parsing, returns false and leaves
            // the state's list and page unchanged.
            if (response.getInt("status") == 1) {
                JSONArray jsonArray = response.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    NewsObject newsObject = new NewsObject();
                    newsObject.parseJsonToObject(jsonArray.getJSONObject(i));
                    results.add(newsObject);
                }
                state.setNewsList(results);
                // Advancing the page here makes the next loadNextPage call ask for the following
                // page, for example 3 after 2.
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
        // The int page becomes the request's string argument; page 3 becomes "3".
        return apiClient.getNews(String.valueOf(page));
    }

    @Override
    public final void onFailure() {
        try {
            state.setLoading(false);
            // Exceptions from the state or the listener are swallowed.
            listener.showError();
        } catch (Exception e) {
        }
    }

    @Override
    public final void onComplete() {
        try {
            state.setLoading(false);
            // The loading flag is cleared before the listener appends the new items.
            listener.retry();
        } catch (Exception e) {
        }
    }
}
