package vn.ca.hope.candidate.home.activities;

import android.os.Bundle;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;

/**
 * Hosts JobInterviewFragment and drives its paging through the JobInterviewList presenter, as
 * JobApplyActivity does for applied jobs.
 */
public class JobInterviewActivity extends BaseActivity implements InterviewListener {
    private JobInterviewFragment interviewFragment;
    private JobInterviewList presenter;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_apply);

        presenter = new JobInterviewList();

        // The fragment gets the activity and presenter before the transaction adds it.
        interviewFragment = new JobInterviewFragment();
        interviewFragment.setActivity(this);
        interviewFragment.setSource(presenter);
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, interviewFragment).commit();
    }

    /**
     * Called by the fragment on every resume: loads the first page and rebuilds the adapter.
     */
    public final void onListResumed() {
        presenter.loadFirstPage(this, new JobInterviewList.JobInterviewCallback() {
            public final void onFailure() {
                LoadErrorDialog.show(JobInterviewActivity.this);
            }

            public final void onComplete() {
                interviewFragment.setupAdapter();
            }
        });
    }

    public final void loadNextPage() {
        presenter.loadPage(this, presenter.getNextPage(), new JobInterviewList.JobInterviewCallback() {
            public final void onFailure() {
                LoadErrorDialog.show(JobInterviewActivity.this);
            }

            public final void onComplete() {
                interviewFragment.appendJobs(presenter.getJobInterviews());
            }
        });
    }
}
