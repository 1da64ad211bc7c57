package vn.ca.hope.candidate.home.activities;

import android.os.Bundle;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;

/**
 * Hosts CompanyFollowFragment and drives its paging through the CompanyFollowList presenter, as
 * JobApplyActivity does for applied jobs.
 */
public class JobFollowActivity extends BaseActivity implements FollowListener {
    private CompanyFollowFragment followFragment;
    private CompanyFollowList presenter;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_apply);

        presenter = new CompanyFollowList();

        // The fragment gets the activity and presenter before the transaction adds it.
        followFragment = (CompanyFollowFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        boolean isNewFragment = followFragment == null;
        if (isNewFragment) {
            followFragment = new CompanyFollowFragment();
        }
        followFragment.setActivity(this);
        followFragment.setSource(presenter);
        if (isNewFragment) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, followFragment).commit();
        }
    }

    /**
     * Called by the fragment on every resume: loads the first page and rebuilds the adapter.
     */
    public final void onListResumed() {
        presenter.loadFirstPage(this, new CompanyFollowList.CompanyFollowCallback() {
            public final void onFailure() {
                LoadErrorDialog.show(JobFollowActivity.this);
            }

            public final void onComplete() {
                followFragment.setupAdapter();
            }
        });
    }

    public final void loadNextPage() {
        presenter.loadPage(this, presenter.getNextPage(), new CompanyFollowList.CompanyFollowCallback() {
            public final void onFailure() {
                LoadErrorDialog.show(JobFollowActivity.this);
            }

            public final void onComplete() {
                followFragment.appendCompanyFollows(presenter.getCompanyFollows());
            }
        });
    }
}
