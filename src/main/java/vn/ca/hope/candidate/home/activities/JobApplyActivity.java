/*
 * Hosts a JobApplyFragment backed by a JobApplyList presenter and gives two loading calls.
 * showApplyDialog loads the first page and has the fragment set up its adapter, and loadNextPage
 * loads presenter.getNextPage() and passes presenter.getJobs() to the fragment's appendJobs.
 * Either call shows an alert with one dismiss button when the load fails. onCreate gives both a
 * new and a restored fragment this activity and the same presenter instance.
 */
package vn.ca.hope.candidate.home.activities;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;

public class JobApplyActivity extends BaseActivity implements ItemClickListener {
    private JobApplyFragment applyFragment;
    private JobApplyList presenter;
    /**
     * Always the same object as this; used as the Context inside the anonymous callbacks.
     */
    private JobApplyActivity activity;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_apply);

        activity = this;
        // A new presenter is made on each onCreate, and a restored fragment is pointed at this new
        // instance.
        presenter = new JobApplyList();

        // A fragment restored from saved state is already in the container; it only needs the
        // activity and presenter again.
        JobApplyFragment restoredFragment = (JobApplyFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (restoredFragment != null) {
            applyFragment = restoredFragment;
            applyFragment.setActivity(this);
            applyFragment.setSource(presenter);
            // Returning here skips the add, hide and show transactions, because the restored
            // fragment is already in the container.
            return;
        }

        applyFragment = new JobApplyFragment();
        applyFragment.setActivity(this);
        applyFragment.setSource(presenter);

        // Three blocks add, hide and show the same fragment in that order; each retries with
        // commitAllowingStateLoss() if commit() throws IllegalStateException.
        JobApplyFragment fragment = applyFragment;
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_container, fragment);
            transaction.commit();
        } catch (IllegalStateException e) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_container, fragment);
            transaction.commitAllowingStateLoss();
        }

        JobApplyFragment fragment2 = applyFragment;
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Hide and then show are separate committed transactions, so the fragment is visible
            // once both have run.
            transaction.hide(fragment2);
            transaction.commit();
        } catch (IllegalStateException e) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(fragment2);
            transaction.commitAllowingStateLoss();
        }

        JobApplyFragment fragment3 = applyFragment;
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.show(fragment3);
            transaction.commit();
        } catch (IllegalStateException e) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.show(fragment3);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Shows a dialog only when loading fails; on success it loads the first page and has the
     * fragment set up its adapter.
     */
    public final void showApplyDialog() {
        presenter.loadFirstPage(activity, new JobApplyList.JobApplyCallback() {
            public final void onFailure() {
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
                alertBuilder.setTitle(getString(R.string.label_alert_title));
                alertBuilder.setMessage(getString(R.string.applied_response_null));
                // The single positive button only dismisses the alert.
                alertBuilder.setPositiveButton(activity.getString(R.string.label_btn_ya), new ApplyDismissListener());
                alertBuilder.show();
            }

            public final void onComplete() {
                applyFragment.setupAdapter();
            }
        });
    }

    public final void loadNextPage() {
        // The page number is read from the presenter before the request starts.
        presenter.loadPage(activity, presenter.getNextPage(), new JobApplyList.JobApplyCallback() {
            public final void onFailure() {
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
                alertBuilder.setTitle(getString(R.string.label_alert_title));
                alertBuilder.setMessage(getString(R.string.applied_response_null));
                // The alert matches the first-page failure alert; only the dismiss listener class
                // differs, and it behaves the same.
                alertBuilder.setPositiveButton(activity.getString(R.string.label_btn_ya), new WithdrawDismissListener());
                alertBuilder.show();
            }

            public final void onComplete() {
                // Passes the presenter's job list, read after this page load, to the fragment's
                // appendJobs.
                applyFragment.appendJobs(presenter.getJobs());
            }
        });
    }
}
