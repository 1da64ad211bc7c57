package vn.ca.hope.candidate.home.activities;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.jobs.list.JobLoveAdapter;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.home.ui.flingswipe.EndlessScrollListener;
import vn.ca.hope.candidate.objects.JobLoveObj;

/**
 * Shows the saved ("love") jobs, paged through the JobLoveList presenter, in the applied-jobs
 * screen's layout.
 */
public class JobLoveActivity extends BaseActivity implements LoveListener {
    private RecyclerView recyclerView;
    private JobLoveAdapter adapter;
    private ArrayList<JobLoveObj> jobs;
    private JobLoveList presenter;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_job_apply);
        presenter = new JobLoveList();

        recyclerView = findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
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
                // Asks for more only when idle, a next page exists (0 means none) and a load has
                // created the list.
                if (!presenter.getLoading() && presenter.getNextPage() != 0 && presenter.getJobLoves() != null) {
                    loadNextPage();
                }
            }
        });
    }

    /**
     * Reloads the first page on every resume, so a job applied for from its detail screen leaves
     * the list.
     */
    @Override
    protected final void onResume() {
        super.onResume();
        presenter.loadFirstPage(this, new JobLoveList.JobLoveCallback() {
            public final void onFailure() {
                LoadErrorDialog.show(JobLoveActivity.this);
            }

            public final void onComplete() {
                // The presenter's list is shared with the adapter; later pages are appended.
                jobs = presenter.getJobLoves();
                adapter = new JobLoveAdapter(JobLoveActivity.this, jobs);
                recyclerView.setAdapter(adapter);
            }
        });
    }

    public final void loadNextPage() {
        presenter.loadPage(this, presenter.getNextPage(), new JobLoveList.JobLoveCallback() {
            public final void onFailure() {
                LoadErrorDialog.show(JobLoveActivity.this);
            }

            public final void onComplete() {
                jobs.addAll(presenter.getJobLoves());
                adapter.notifyDataSetChanged();
            }
        });
    }
}
