/*
 * Lists the jobs the candidate has applied to and asks the host for further pages as the user
 * scrolls near the end. The host passes in a JobApplyList as source and itself as listener. Once
 * the view exists, the host calls setupAdapter, then appendJobs with each later page, and both
 * work on the same list and adapter. Back and close finish the host, and each resume asks the host
 * to show its apply dialog.
 */
package vn.ca.hope.candidate.home.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.jobs.list.JobApplyAdapter;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.home.ui.flingswipe.EndlessScrollListener;
import vn.ca.hope.candidate.objects.JobApplyObj;

public class JobApplyFragment extends Fragment {

    private RecyclerView recyclerView;

    private ImageView backButton;
    private TextView closeButton;

    private ArrayList<JobApplyObj> jobs;
    /**
     * Every use casts this to JobApplyActivity, so the host passed in must be one.
     */
    private ItemClickListener activity;
    /**
     * Must be a JobApplyList, because setupAdapter and the scroll listener cast it.
     */
    private SearchResultListener source;
    private BaseActivity baseActivity;
    private JobApplyAdapter adapter;

    public JobApplyFragment() {
        super();
    }

    /**
     * Needs setupAdapter first; the list and adapter are null until then.
     */
    public final void appendJobs(ArrayList<JobApplyObj> jobs) {
        this.jobs.addAll(jobs);
        adapter.notifyDataSetChanged();
    }

    /**
     * Needs recyclerView from onCreateView; if it or the source list is null, the exception is
     * swallowed and no adapter is attached.
     */
    public final void setupAdapter() {
        try {
            if (((JobApplyList) this.source).getJobs().size() > 0) {
                this.jobs = ((JobApplyList) this.source).getJobs();
                this.adapter = new JobApplyAdapter(this.baseActivity, this.jobs);
            } else {
                // An empty first page gets its own list, so appends never write into the source's
                // list.
                this.jobs = new ArrayList();
                this.adapter = new JobApplyAdapter(this.baseActivity, this.jobs);
            }
            this.recyclerView.setAdapter(this.adapter);
        } catch (Exception exception) {

        }
    }

    public final void setSource(SearchResultListener source) {
        this.source = source;
    }

    public final void setActivity(ItemClickListener activity) {
        this.activity = activity;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_job_apply, container, false);
        this.baseActivity = (BaseActivity) this.getActivity();

        this.backButton = view.findViewById(R.id.back);
        this.closeButton = view.findViewById(R.id.closeButton);
        this.recyclerView = view.findViewById(R.id.recyclerview);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
        this.recyclerView.setLayoutManager(layoutManager);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ((JobApplyActivity) JobApplyFragment.this.activity).finish();
            }
        });

        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ((JobApplyActivity) JobApplyFragment.this.activity).finish();
            }
        });
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public final void onLoadMore() {
                // Reads the package-private loading field directly and pages only when idle,
                // nextPage is nonzero and a list exists; for example nextPage 3 calls
                // loadNextPage, and 0 does nothing.
                if (!((JobApplyList) JobApplyFragment.this.source).loading && ((JobApplyList) JobApplyFragment.this.source).getNextPage() != 0 && ((JobApplyList) JobApplyFragment.this.source).getJobs() != null) {
                    ((JobApplyActivity) JobApplyFragment.this.activity).loadNextPage();
                }

            }
        });

        return view;
    }

    @Override
    public final void onResume() {
        // No try here, so setActivity must have run before the fragment resumes, or this call
        // throws.
        super.onResume();
        ((JobApplyActivity)activity).showApplyDialog();
    }
}
