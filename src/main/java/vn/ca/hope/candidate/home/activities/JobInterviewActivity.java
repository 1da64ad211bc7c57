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

        // A restored fragment is reused; the fragment gets the activity and presenter before it is added or resumed.
        interviewFragment = (JobInterviewFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        boolean restored = interviewFragment != null;
        if (!restored) {
            interviewFragment = new JobInterviewFragment();
        }
        interviewFragment.setActivity(this);
        interviewFragment.setSource(presenter);
        if (!restored) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, interviewFragment).commit();
        }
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
