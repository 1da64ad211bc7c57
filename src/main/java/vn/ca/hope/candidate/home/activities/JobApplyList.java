/*
 * Fetches the candidate's applied jobs one page at a time through listJobsByAction with the action
 * "apply". It keeps only the latest page, the next page number from the server and a loading flag.
 * Each load makes a fresh list and runs a ServerRequestTask: onStart sets the flag, handleResponse
 * turns each data item into a JobApplyObj and stores nextPage, and onFailure or onComplete clears
 * the flag and calls the caller's callback. The flag is a package-private field that
 * JobApplyFragment reads directly.
 */
package vn.ca.hope.candidate.home.activities;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ServerRequestTask;
import vn.ca.hope.candidate.objects.JobApplyObj;

public final class JobApplyList implements SearchResultListener {

    /**
     * True between a task's onStart and its onFailure or onComplete; the fragment skips paging
     * while it is set.
     */
    boolean loading;
    private ArrayList<JobApplyObj> jobs;
    private int nextPage;

    public interface JobApplyCallback {

        void onFailure();

        void onComplete();
    }

    public final ArrayList<JobApplyObj> getJobs() {
        return this.jobs;
    }

    public final int getNextPage() {
        return this.nextPage;
    }

    /**
     * Loads page 0 and clears the flag before calling back, so the callback already sees it false.
     */
    public final void loadFirstPage(Context context, JobApplyCallback callback) {
        this.jobs = new ArrayList<>();
        new ServerRequestTask(context, new ServerRequestTask.RequestCallback() {
            @Override
            public final void onStart() {
                JobApplyList.this.loading = true;
            }

            @Override
            public final String buildRequestBody(CandidateApiClient client) {
                return client.listJobsByAction("apply", 0);
            }

            @Override
            public final boolean handleResponse(JSONObject response) {
                try {
                    // Only status 1 is parsed; other values return false. Example: status 1 with
                    // three data items and nextPage 1 leaves three jobs and nextPage 1, so the
                    // next scroll asks for page 1.
                    if (response.getInt("status") == 1) {
                        JSONArray array = response.getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {
                            JobApplyObj app = new JobApplyObj();
                            app.parseJsonToObject(array.getJSONObject(i));
                            JobApplyList.this.jobs.add(app);
                        }
                        // nextPage is stored before the list is reassigned; if the key is missing,
                        // the JSONException leaves the parsed items in the list but nextPage
                        // unchanged.
                        JobApplyList.this.setNextPage(response.getInt("nextPage"));
                        JobApplyList.this.setJobs(JobApplyList.this.jobs);
                        return true;
                    }
                } catch (JSONException ex) {

                }
                return false;
            }

            @Override
            public final void onFailure() {
                try {
                    JobApplyList.this.loading = false;
                    callback.onFailure();
                } catch (Exception ex) {

                }
            }

            @Override
            public final void onComplete() {
                try {
                    JobApplyList.this.loading = false;
                    callback.onComplete();
                } catch (Exception e) {

                }
            }
        }).execute();
    }

    /**
     * Replaces the stored list with just the requested page, so the fragment must append it to its
     * own list.
     */
    public final void loadPage(Context context, int page, JobApplyCallback callback) {
        this.jobs = new ArrayList<>();
        new ServerRequestTask(context, new ServerRequestTask.RequestCallback() {
            @Override
            public final void onStart() {
                JobApplyList.this.loading = true;
            }

            @Override
            public final String buildRequestBody(CandidateApiClient client) {
                return client.listJobsByAction("apply", page);
            }

            @Override
            public final boolean handleResponse(JSONObject response) {
                try {
                    if (response.getInt("status") == 1) {
                        JSONArray array = response.getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {
                            JobApplyObj app = new JobApplyObj();
                            app.parseJsonToObject(array.getJSONObject(i));
                            JobApplyList.this.jobs.add(app);
                        }
                        JobApplyList.this.setNextPage(response.getInt("nextPage"));
                        JobApplyList.this.setJobs(JobApplyList.this.jobs);
                        return true;
                    }
                } catch (JSONException ex) {

                }
                return false;
            }

            @Override
            public final void onFailure() {
                try {
                    // In this method the callback runs before the flag is cleared, so it still
                    // sees loading true; if the callback throws, the catch skips the reset and the
                    // flag stays true, which stops further paging.
                    callback.onFailure();
                    JobApplyList.this.loading = false;
                } catch (Exception e) {

                }
            }

            @Override
            public final void onComplete() {
                try {
                    callback.onComplete();
                    JobApplyList.this.loading = false;
                } catch (Exception e) {

                }
            }
        }).execute();
    }

    public final void setJobs(ArrayList<JobApplyObj> jobs) {
        this.jobs = jobs;
    }

    public final void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }
}
