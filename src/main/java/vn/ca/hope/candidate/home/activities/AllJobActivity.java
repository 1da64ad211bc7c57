/*
 * Shows the job list named by the list_code and list_name extras as a paged RecyclerView. onCreate
 * sends the first request, and each later page starts from the adapter's onLoadMore, which adds a
 * null loading row and reruns the same callback. The callback builds the request from listCode and
 * nextPage. parseJobs fills newJobs and updates nextPage, and onComplete removes the loading row
 * and appends newJobs to jobs, the list the adapter shows. A nextPage of 0 means there are no more
 * pages.
 */
package vn.ca.hope.candidate.home.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.markushi.ui.CircleButton;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.jobs.list.SuggestJobAdapter2;

import listeners.LoadMoreListener;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ServerRequestTask;
import vn.ca.hope.candidate.objects.SuggestJob;

public class AllJobActivity extends BaseActivity implements LoadMoreListener {
    /**
     * Page number of the first request, and the value parseJobs sets when the response has no
     * nextPage, which onLoadMore reads as no further pages.
     */
    public static final int FIRST_PAGE = 0;
    private CircleButton backButton;
    private TextView titleView;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private SuggestJobAdapter2 adapter;
    private String listCode;
    private String listName;
    /**
     * Holds only the page just parsed; cleared at the start of each parseJobs and copied into jobs
     * by onComplete.
     */
    private ArrayList newJobs = new ArrayList();
    /**
     * The same list instance the adapter renders; a trailing null is the loading row shown while a
     * later page is fetched.
     */
    private ArrayList jobs = new ArrayList();
    private int nextPage = FIRST_PAGE;
    /**
     * True until the first onLoadMore; while true, the callbacks skip removing a loading row
     * because none was added.
     */
    private boolean initialLoad = true;

    /**
     * One callback instance serves every page request; the page it asks for is read from nextPage
     * each time the body is built.
     */
    private ServerRequestTask.RequestCallback callback = new ServerRequestTask.RequestCallback() {
        public final void onStart() {
            return;
        }

        public final boolean handleResponse(JSONObject response) {
            return AllJobActivity.parseJobs(AllJobActivity.this, response);
        }

        public final String buildRequestBody(CandidateApiClient client) {
            return client.getBrowseDetail(AllJobActivity.this.listCode, String.valueOf(AllJobActivity.this.nextPage));
        }

        public final void onFailure() {
            // The spinner is hidden on failure as well as on completion.
            progressBar.setVisibility(View.GONE);
            // Example: 10 jobs plus the null row give size 11, so index 10 is removed and then
            // reported removed at position 10.
            if (!initialLoad && jobs.size() > 0 && jobs.get(jobs.size() - 1) == null) {
                jobs.remove(jobs.size() - 1);
                adapter.notifyItemRemoved(jobs.size());
            }
        }

        public final void onComplete() {
            // 8 is View.GONE.
            progressBar.setVisibility(Integer.valueOf(8).intValue());
            // The loading row is removed before appending, so new items follow the last real job
            // rather than the null.
            if (!initialLoad && jobs.size() > 0 && jobs.get(jobs.size() - 1) == null) {
                jobs.remove(jobs.size() - 1);
                adapter.notifyItemRemoved(jobs.size());
            }
            jobs.addAll(newJobs);
            // The start index is computed after addAll: with 10 old and 5 new jobs, 15 minus 5
            // gives position 10 and count 5.
            adapter.notifyItemRangeInserted(jobs.size() - newJobs.size(), newJobs.size());
        }
    };

    @Override
    public final void onLoadMore() {
        // A positive nextPage means the server named another page; otherwise no request is made
        // and the adapter is told to reset its loading state.
        if (nextPage > 0) {
            initialLoad = false;
            // The null row must be added before the request so that onComplete or onFailure can
            // find it at the end and strip it.
            jobs.add(null);
            adapter.notifyItemInserted(jobs.size() - 1);
            new ServerRequestTask(this, callback).execute();
        } else {
            adapter.resetLoading();
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_job);

        listCode = getIntent().getStringExtra("list_code");
        listName = getIntent().getStringExtra("list_name");

        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        backButton = (CircleButton) findViewById(R.id.btnBack);
        titleView = (TextView) findViewById(R.id.tvListName);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        titleView.setText(listName);

        backButton.setOnClickListener(new FinishOnClickListener(this));

        // The adapter shares the jobs list, so it is changes to jobs plus the notify calls that
        // update the screen.
        adapter = new SuggestJobAdapter2(this, jobs, recyclerView, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // First page request, made while initialLoad is still true.
        new ServerRequestTask(this, callback).execute();
    }

    /**
     * Returns false only when an exception is thrown; a status other than 1 returns true with
     * newJobs empty, so onComplete then appends nothing.
     */
    static boolean parseJobs(AllJobActivity mainActivity, JSONObject baseJson) {
        boolean success = true;
        try {
            mainActivity.newJobs.clear();
            if (baseJson.getInt("status") == 1) {

                JSONArray jSONArray = baseJson.getJSONArray("data");

                try {
                    // A missing or non-integer nextPage ends paging by falling back to FIRST_PAGE.
                    mainActivity.nextPage = baseJson.getInt("nextPage");
                } catch (Exception e) {
                    mainActivity.nextPage = FIRST_PAGE;
                }

                for (int i = 0; i < jSONArray.length(); i++) {
                    // Each element is turned back into a JSON string and mapped onto SuggestJob by
                    // a new Gson instance.
                    SuggestJob newJob = new Gson().fromJson(jSONArray.get(i).toString(), SuggestJob.class);

                    mainActivity.newJobs.add(newJob);
                }
            }
        } catch (Exception exception) {
            // A failure partway through leaves newJobs holding the items parsed before it.
            success = false;
        }
        return success;
    }
}
