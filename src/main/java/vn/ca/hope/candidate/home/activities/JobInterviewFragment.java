/*
 * Lists the candidate's interview jobs and asks the host for further pages as the user scrolls
 * near the end. The host passes in a JobInterviewList as source and itself as listener. After the
 * view is built, the host calls setupAdapter to show the first page, then appendJobs with each
 * later page, and both share one list and adapter. Back and close finish the host, and each resume
 * notifies the host through onListResumed.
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

import app.jobs.list.JobInterviewAdapter;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.home.ui.flingswipe.EndlessScrollListener;
import vn.ca.hope.candidate.objects.JobInterviewObj;

public class JobInterviewFragment extends Fragment {

    private RecyclerView recyclerView;
    private JobInterviewAdapter adapter;

    private ArrayList<JobInterviewObj> jobs;
    /**
     * Every use casts this to JobInterviewActivity, so the host passed to setActivity must be one.
     */
    private InterviewListener activity;
    /**
     * Must be a JobInterviewList, because setupAdapter and the scroll listener cast it.
     */
    private InterviewSource source;
    private BaseActivity baseActivity;
    private ImageView backButton;
    private TextView closeButton;

    public JobInterviewFragment() {
        super();
    }

    /**
     * Needs setupAdapter to have run; before it, the list and adapter are null.
     */
    public final void appendJobs(ArrayList<JobInterviewObj> jobs) {
        this.jobs.addAll(jobs);
        adapter.notifyDataSetChanged();
    }

    /**
     * Uses recyclerView, so call it after onCreateView; any exception, such as a null source list,
     * is swallowed and leaves the list without an adapter.
     */
    public final void setupAdapter() {
        try {
            if (((JobInterviewList) this.source).getJobInterviews().size() > 0) {
                this.jobs = ((JobInterviewList) this.source).getJobInterviews();
                this.adapter = new JobInterviewAdapter(this.baseActivity, this.jobs);
            } else {
                // An empty first page gets a separate list, so appends never change the source's
                // list.
                this.jobs = new ArrayList();
                this.adapter = new JobInterviewAdapter(this.baseActivity, this.jobs);
            }
            this.recyclerView.setAdapter(this.adapter);
        } catch (Exception exception) {

        }
    }

    public final void setSource(InterviewSource source) {
        this.source = source;
    }

    public final void setActivity(InterviewListener activity) {
        this.activity = activity;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_job_interview, container, false);
        this.baseActivity = (BaseActivity) this.getActivity();
        this.backButton = view.findViewById(R.id.interview_back);
        this.closeButton = view.findViewById(R.id.interview_close);
        this.recyclerView = view.findViewById(R.id.interview_list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
        this.recyclerView.setLayoutManager(layoutManager);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ((JobInterviewActivity) JobInterviewFragment.this.activity).finish();
            }
        });
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ((JobInterviewActivity) JobInterviewFragment.this.activity).finish();
            }
        });

        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public final void onLoadMore() {
                // Pages only when the source is idle, its last nextPage is nonzero and it has a
                // list; for example nextPage 2 calls loadNextPage, and nextPage 0 ends paging.
                if (!((JobInterviewList) JobInterviewFragment.this.source).getLoading() && ((JobInterviewList) JobInterviewFragment.this.source).getNextPage() != 0 && ((JobInterviewList) JobInterviewFragment.this.source).getJobInterviews() != null) {
                    ((JobInterviewActivity) JobInterviewFragment.this.activity).loadNextPage();
                }

            }
        });

        return view;
    }

    @Override
    public final void onResume() {
        // Not wrapped in a try, so the host must be set before resume, and a host that is not a
        // JobInterviewActivity throws ClassCastException.
        super.onResume();
        ((JobInterviewActivity)this.activity).onListResumed();
    }
}
