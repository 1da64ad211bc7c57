package vn.ca.hope.candidate.home.activities;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.jobs.list.JobSkipAdapter;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.ServerRequestTask;
import vn.ca.hope.candidate.home.ui.flingswipe.EndlessScrollListener;
import vn.ca.hope.candidate.objects.JobSkipObj;

/**
 * Shows the skipped ("ignore") jobs, in the applied-jobs screen's layout. Every page is appended
 * to the one list given to the adapter; each resume starts again from page 0.
 */
public class JobSkipActivity extends BaseActivity {
    private final ArrayList<JobSkipObj> jobs = new ArrayList<>();
    private JobSkipAdapter adapter;
    private boolean loading;
    private int nextPage;

    ServerRequestTask.RequestCallback loadCallback = new ServerRequestTask.RequestCallback() {
        @Override
        public final void onStart() {
            loading = true;
        }

        @Override
        public final String buildRequestBody(CandidateApiClient client) {
            return client.listJobsByAction("ignore", nextPage);
        }

        @Override
        public final boolean handleResponse(JSONObject response) {
            try {
                if (response.getInt("status") == 1) {
                    JSONArray array = response.getJSONArray("data");
                    ArrayList<JobSkipObj> page = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JobSkipObj job = new JobSkipObj();
                        job.parseJsonToObject(array.getJSONObject(i));
                        page.add(job);
                    }
                    if (nextPage == 0) {
                        jobs.clear();
                    }
                    jobs.addAll(page);
                    nextPage = response.getInt("nextPage");
                    return true;
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
            return false;
        }

        @Override
        public final void onFailure() {
            loading = false;
        }

        @Override
        public final void onComplete() {
            loading = false;
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_job_apply);

        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new JobSkipAdapter(this, jobs);
        recyclerView.setAdapter(adapter);
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                finish();
            }
        };
        findViewById(R.id.back).setOnClickListener(close);
        findViewById(R.id.closeButton).setOnClickListener(close);
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public final void onLoadMore() {
                // nextPage 0 means there is no further page.
                if (!loading && nextPage != 0) {
                    new ServerRequestTask(JobSkipActivity.this, loadCallback).execute();
                }
            }
        });
    }

    @Override
    protected final void onResume() {
        super.onResume();
        if (!loading) {
            nextPage = 0;
            new ServerRequestTask(this, loadCallback).execute();
        }
    }
}
