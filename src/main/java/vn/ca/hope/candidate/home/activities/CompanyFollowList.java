/*
 * Fetches the candidate's followed employers from the server one page at a time. It keeps the last
 * page received, the next page number and whether a request is in flight. Each load first replaces
 * the list, then runs a ServerRequestTask: onStart sets the loading flag, handleResponse parses
 * the JSON into CompanyFollowObject items and records nextPage, and onFailure or onComplete clears
 * the flag before calling the caller's callback. CompanyFollowFragment reads getLoading,
 * getNextPage and getCompanyFollows to decide when to ask for more.
 */
package vn.ca.hope.candidate.home.activities;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ServerRequestTask;
import vn.ca.hope.candidate.objects.inbox.CompanyFollowObject;

public final class CompanyFollowList implements FollowSource {

    /**
     * True from a task's onStart until its onFailure or onComplete; the fragment skips paging
     * while it is set.
     */
    private boolean loading;
    /**
     * Holds only the latest page, because each load swaps in a new list before its request runs.
     */
    private ArrayList<CompanyFollowObject> companyFollows;
    /**
     * Page number from the last successful response; 0 until one arrives, and the fragment treats
     * 0 as no further pages.
     */
    private int nextPage;

    public interface CompanyFollowCallback {

        void onFailure();

        void onComplete();
    }

    public final boolean getLoading() {
        return this.loading;
    }

    public final ArrayList<CompanyFollowObject> getCompanyFollows() {
        return this.companyFollows;
    }

    public final int getNextPage() {
        return this.nextPage;
    }

    /**
     * Works like loadPage with page 0, except that any exception while parsing is caught, not only
     * JSON errors.
     */
    public final void loadFirstPage(Context context, CompanyFollowCallback callback) {
        // A new list rather than clearing the old one, so a fragment still holding the previous
        // list keeps its rows.
        this.companyFollows = new ArrayList<>();
        new ServerRequestTask(context, new ServerRequestTask.RequestCallback() {
            @Override
            public final void onStart() {
                CompanyFollowList.this.setLoading(true);
            }

            @Override
            public final String buildRequestBody(CandidateApiClient client) {
                return client.listFollowedEmployers(0);
            }

            @Override
            public final boolean handleResponse(JSONObject response) {
                try {
                    // Only status 1 is parsed; any other status, or a thrown exception, returns
                    // false with the list empty or partly filled. Example: status 1, two data
                    // items and nextPage 2 leave two items and nextPage 2.
                    if (response.getInt("status") == 1) {
                        JSONArray array = response.getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {
                            CompanyFollowObject app = new CompanyFollowObject();
                            app.parseJsonToObject(array.getJSONObject(i));
                            CompanyFollowList.this.companyFollows.add(app);
                        }
                        CompanyFollowList.this.setCompanyFollows(CompanyFollowList.this.companyFollows);
                        CompanyFollowList.this.setNextPage(response.getInt("nextPage"));
                        return true;
                    }
                } catch (Exception ex) {

                }
                return false;
            }

            @Override
            public final void onFailure() {
                try {
                    CompanyFollowList.this.setLoading(false);
                    callback.onFailure();
                } catch (Exception ex) {

                }
            }

            @Override
            public final void onComplete() {
                try {
                    // The flag is cleared before the callback runs, so the callback already sees
                    // getLoading false and can start another load.
                    CompanyFollowList.this.setLoading(false);
                    callback.onComplete();
                } catch (Exception ex) {

                }
            }
        }).execute();
    }

    /**
     * Replaces the stored list with only this page's items; the caller has to append them to what
     * it already shows.
     */
    public final void loadPage(Context context, int page, CompanyFollowCallback callback) {
        this.companyFollows = new ArrayList<>();
        new ServerRequestTask(context, new ServerRequestTask.RequestCallback() {
            @Override
            public final void onStart() {
                CompanyFollowList.this.setLoading(true);
            }

            @Override
            public final String buildRequestBody(CandidateApiClient client) {
                // The page argument is captured by the anonymous callback and sent as given, with
                // no range check.
                return client.listFollowedEmployers(page);
            }

            @Override
            public final boolean handleResponse(JSONObject response) {
                try {
                    if (response.getInt("status") == 1) {
                        JSONArray array = response.getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {
                            CompanyFollowObject app = new CompanyFollowObject();
                            app.parseJsonToObject(array.getJSONObject(i));
                            CompanyFollowList.this.companyFollows.add(app);
                        }
                        CompanyFollowList.this.setCompanyFollows(CompanyFollowList.this.companyFollows);
                        CompanyFollowList.this.setNextPage(response.getInt("nextPage"));
                        return true;
                    }
                } catch (JSONException ex) {

                }
                return false;
            }

            @Override
            public final void onFailure() {
                try {
                    CompanyFollowList.this.setLoading(false);
                    callback.onFailure();
                } catch (Exception ex) {

                }
            }

            @Override
            public final void onComplete() {
                try {
                    CompanyFollowList.this.setLoading(false);
                    callback.onComplete();
                } catch (Exception ex) {

                }
            }
        }).execute();
    }

    public final void setLoading(boolean loading) {
        this.loading = loading;
    }

    public final void setCompanyFollows(ArrayList<CompanyFollowObject> companyFollows) {
        this.companyFollows = companyFollows;
    }

    public final void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }
}
