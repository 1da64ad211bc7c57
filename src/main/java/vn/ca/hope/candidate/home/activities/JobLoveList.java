/*
 * Fetches the candidate's loved jobs one page at a time through listJobsByAction with the action
 * "love". It keeps the latest page, the next page number and a loading flag. Each load swaps in a
 * fresh list and runs a ServerRequestTask: onStart sets the flag, handleResponse parses each data
 * item into a JobLoveObj and stores nextPage, and onFailure or onComplete calls the caller's
 * callback and then clears the flag. Parsing errors of any kind are passed to ErrorLogger.
 */
package vn.ca.hope.candidate.home.activities;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.ServerRequestTask;
import vn.ca.hope.candidate.objects.JobLoveObj;

public final class JobLoveList implements LoveSource {

    /**
     * True from a task's onStart until its onFailure or onComplete finishes; readers use it to
     * avoid starting a second request.
     */
    private boolean loading;
    /**
     * Only the latest page, since each load replaces it with a new list before its request runs.
     */
    private ArrayList<JobLoveObj> jobLoves;
    /**
     * Page number from the last successful response; stays 0 until one arrives.
     */
    private int nextPage;

    public interface JobLoveCallback {

        void onFailure();

        void onComplete();
    }

    public final boolean getLoading() {
        return this.loading;
    }

    public final ArrayList<JobLoveObj> getJobLoves() {
        return this.jobLoves;
    }

    public final int getNextPage() {
        return this.nextPage;
    }

    /**
     * Requests page 0 and, like loadPage, calls back before clearing the flag.
     */
    public final void loadFirstPage(Context context, JobLoveCallback callback) {
        this.jobLoves = new ArrayList<>();
        new ServerRequestTask(context, new ServerRequestTask.RequestCallback() {
            @Override
            public final void onStart() {
                JobLoveList.this.setLoading(true);
            }

            @Override
            public final String buildRequestBody(CandidateApiClient client) {
                return client.listJobsByAction("love", 0);
            }

            @Override
            public final boolean handleResponse(JSONObject response) {
                try {
                    // Only status 1 is parsed; any other value returns false. Example: status 1
                    // with five data items and nextPage 1 leaves five loved jobs and nextPage 1.
                    if (response.getInt("status") == 1) {
                        JSONArray array = response.getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {
                            JobLoveObj app = new JobLoveObj();
                            app.parseJsonToObject(array.getJSONObject(i));
                            JobLoveList.this.jobLoves.add(app);
                        }
                        JobLoveList.this.setNextPage(response.getInt("nextPage"));
                        JobLoveList.this.setJobLoves(JobLoveList.this.jobLoves);
                        return true;
                    }
                } catch (Exception ex) {
                    // Any exception, not only a JSON error, is logged, and false is returned with
                    // the list possibly partly filled.
                    ErrorLogger.log(ex);
                }
                return false;
            }

            @Override
            public final void onFailure() {
                try {
                    // The callback runs while the flag is still true; if the callback throws, the
                    // catch skips the reset and loading stays true.
                    callback.onFailure();
                    JobLoveList.this.setLoading(false);
                } catch (Exception ex) {

                }
            }

            @Override
            public final void onComplete() {
                try {
                    callback.onComplete();
                    JobLoveList.this.setLoading(false);
                } catch (Exception e) {

                }
            }
        }).execute();
    }

    /**
     * Replaces the stored list with just the requested page, so the caller must append it to what
     * it already shows.
     */
    public final void loadPage(Context context, int page, JobLoveCallback callback) {
        this.jobLoves = new ArrayList<>();
        new ServerRequestTask(context, new ServerRequestTask.RequestCallback() {
            @Override
            public final void onStart() {
                JobLoveList.this.setLoading(true);
            }

            @Override
            public final String buildRequestBody(CandidateApiClient client) {
                return client.listJobsByAction("love", page);
            }

            @Override
            public final boolean handleResponse(JSONObject response) {
                try {
                    // Same parsing as the first page: status 1 fills the new list and sets
                    // nextPage, and anything else returns false.
                    if (response.getInt("status") == 1) {
                        JSONArray array = response.getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {
                            JobLoveObj app = new JobLoveObj();
                            app.parseJsonToObject(array.getJSONObject(i));
                            JobLoveList.this.jobLoves.add(app);
                        }
                        JobLoveList.this.setNextPage(response.getInt("nextPage"));
                        JobLoveList.this.setJobLoves(JobLoveList.this.jobLoves);
                        return true;
                    }
                } catch (Exception ex) {
                    ErrorLogger.log(ex);
                }
                return false;
            }

            @Override
            public final void onFailure() {
                try {
                    // As in loadFirstPage, the flag is cleared only after the callback returns
                    // normally.
                    callback.onFailure();
                    JobLoveList.this.setLoading(false);
                } catch (Exception ex) {

                }
            }

            @Override
            public final void onComplete() {
                try {
                    callback.onComplete();
                    JobLoveList.this.setLoading(false);
                } catch (Exception e) {

                }
            }
        }).execute();
    }

    public final void setLoading(boolean loading) {
        this.loading = loading;
    }

    public final void setJobLoves(ArrayList<JobLoveObj> jobLoves) {
        this.jobLoves = jobLoves;
    }

    public final void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }
}
