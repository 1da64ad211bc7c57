/*
 * Fetches the candidate's interview jobs one page at a time through listJobsByAction with the
 * action "interview". It holds only the latest page, the next page number and a loading flag. Each
 * load makes a fresh list and runs a ServerRequestTask: onStart sets the flag, handleResponse
 * turns each data item into a JobInterviewObj and records nextPage, and onFailure or onComplete
 * clears the flag and calls the caller's callback. The two load methods differ in whether the flag
 * is cleared before or after that callback.
 */
package vn.ca.hope.candidate.home.activities;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ServerRequestTask;
import vn.ca.hope.candidate.objects.JobInterviewObj;

public final class JobInterviewList implements InterviewSource{
    /**
     * True from a task's onStart until its onFailure or onComplete; JobInterviewFragment checks it
     * before asking for more.
     */
    private boolean loading;
    /**
     * Only the latest page, because each load replaces it with a new list before the request
     * starts.
     */
    private ArrayList<JobInterviewObj> jobInterviews;
    /**
     * Page number from the last successful response; JobInterviewFragment stops paging when it is
     * 0.
     */
    private int nextPage;
    public interface JobInterviewCallback{

        void onFailure();

        void onComplete();
    }
    public final boolean getLoading(){
        return this.loading;
    }
    public final ArrayList<JobInterviewObj> getJobInterviews(){
        return this.jobInterviews;
    }
    public final int getNextPage(){
        return this.nextPage;
    }
    /**
     * Replaces the stored list with only the requested page; the caller must append these items to
     * what it shows.
     */
    public final void loadPage(Context context, int page, JobInterviewCallback callback){
        this.jobInterviews = new ArrayList();
        new ServerRequestTask(context, new ServerRequestTask.RequestCallback() {
            @Override
            public final void onStart() {
                setLoading(true);
            }

            @Override
            public final String buildRequestBody(CandidateApiClient client) {
                return client.listJobsByAction("interview", page);
            }

            @Override
            public final boolean handleResponse(JSONObject response) {
                try {
                    // Only status 1 is parsed, and anything else returns false. Example: status 1,
                    // four data items and nextPage 3 leave four interviews and nextPage 3.
                    if (response.getInt("status") == 1) {
                        JSONArray array = response.getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {
                            JobInterviewObj app = new JobInterviewObj();
                            app.parseJsonToObject(array.getJSONObject(i));
                            jobInterviews.add(app);
                        }
                        setNextPage(response.getInt("nextPage"));
                        setJobInterviews(jobInterviews);
                        return true;
                    }
                } catch (JSONException ex) {

                }
                return false;
            }

            @Override
            public final void onFailure() {
                try {

                    // The callback runs before the flag is cleared, so it still sees loading true;
                    // if it throws, the catch skips setLoading(false) and the flag stays set.
                    callback.onFailure();
                    setLoading(false);
                } catch (Exception ex) {

                }
            }

            @Override
            public final void onComplete() {
                try {
                    callback.onComplete();
                    setLoading(false);
                } catch (Exception e) {

                }
            }
        }).execute();
    }

    /**
     * Loads page 0 and clears the flag before calling back, so the callback sees loading false.
     */
    public final void loadFirstPage(Context context, JobInterviewCallback callback){
        this.jobInterviews = new ArrayList();
        new ServerRequestTask(context, new ServerRequestTask.RequestCallback() {
            @Override
            public final void onStart() {
                setLoading(true);
            }

            @Override
            public final String buildRequestBody(CandidateApiClient client) {
                return client.listJobsByAction("interview", 0);
            }

            @Override
            public final boolean handleResponse(JSONObject response) {
                try {
                    if (response.getInt("status") == 1) {
                        JSONArray array = response.getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {
                            JobInterviewObj app = new JobInterviewObj();
                            app.parseJsonToObject(array.getJSONObject(i));
                            jobInterviews.add(app);
                        }
                        setNextPage(response.getInt("nextPage"));
                        setJobInterviews(jobInterviews);
                        return true;
                    }
                } catch (JSONException ex) {

                }
                return false;
            }

            @Override
            public final void onFailure() {
                try {
                    setLoading(false);
                    callback.onFailure();
                } catch (Exception ex) {

                }
            }

            @Override
            public final void onComplete() {
                try {
                    setLoading(false);
                    callback.onComplete();
                } catch (Exception e) {

                }
            }
        }).execute();
    }

    public final void setLoading(boolean loading){
        this.loading = loading;
    }
    public final void setJobInterviews(ArrayList<JobInterviewObj> jobInterviews){
        this.jobInterviews = jobInterviews;
    }
    public final void setNextPage(int nextPage){
        this.nextPage = nextPage;
    }
}
