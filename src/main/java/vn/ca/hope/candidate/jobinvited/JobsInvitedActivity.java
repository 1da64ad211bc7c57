package vn.ca.hope.candidate.jobinvited;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;

import app.jobapply.InvitedJobsCallbacks;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;

/**
 * Hosts one InvitedJobsFragment and serves as its InvitedJobsCallbacks. Page loads run against the
 * single InvitedJobsRepository the fragment also reads.
 */
public class JobsInvitedActivity extends BaseActivity
  implements InvitedJobsCallbacks
{
  private JobsInvitedActivity activity;
  private InvitedJobsFragment fragment;
  private InvitedJobsRepository repository;

  @Override
  protected final void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.activity_jobs_invited);
    activity = this;
    repository = new InvitedJobsRepository();
    InvitedJobsFragment localRestoredFragment = (InvitedJobsFragment) getSupportFragmentManager().findFragmentById(R.id.invited_container);
    if (localRestoredFragment != null)
    {
      // A fragment restored from saved state is already in the container; it only needs its
      // listener and data source again.
      fragment = localRestoredFragment;
      fragment.setListener(this);
      fragment.setDataSource(repository);
      return;
    }
    fragment = new InvitedJobsFragment();
    // Listener and data source must be set before the fragment is committed. Its onCreateView
    // casts both and calls loadFirstPage straight away.
    fragment.setListener(this);
    fragment.setDataSource(repository);
    // each transaction is retried in a new one committed through commitAllowingStateLoss() when
    // commit() throws
    InvitedJobsFragment localInvitedJobsFragment = fragment;
    try
    {
      FragmentTransaction localTransaction = getSupportFragmentManager().beginTransaction();
      localTransaction.add(R.id.invited_container, localInvitedJobsFragment);
      localTransaction.commit();
    }
    catch (IllegalStateException localIllegalStateException1)
    {
      FragmentTransaction localTransaction = getSupportFragmentManager().beginTransaction();
      localTransaction.add(R.id.invited_container, localInvitedJobsFragment);
      localTransaction.commitAllowingStateLoss();
    }
    // The same fragment instance goes through hide() and then show(). Each step uses its own
    // transaction with the same fallback.
    InvitedJobsFragment localHiddenFragment = fragment;
    try
    {
      FragmentTransaction localTransaction = getSupportFragmentManager().beginTransaction();
      localTransaction.hide(localHiddenFragment);
      localTransaction.commit();
    }
    catch (IllegalStateException localIllegalStateException2)
    {
      FragmentTransaction localTransaction = getSupportFragmentManager().beginTransaction();
      localTransaction.hide(localHiddenFragment);
      localTransaction.commitAllowingStateLoss();
    }
    InvitedJobsFragment localShownFragment = fragment;
    try
    {
      FragmentTransaction localTransaction = getSupportFragmentManager().beginTransaction();
      localTransaction.show(localShownFragment);
      localTransaction.commit();
    }
    catch (IllegalStateException localIllegalStateException3)
    {
      FragmentTransaction localTransaction = getSupportFragmentManager().beginTransaction();
      localTransaction.show(localShownFragment);
      localTransaction.commitAllowingStateLoss();
    }
  }

  /**
   * Resets the repository list and fetches page 0. On success the fragment builds a fresh adapter;
   * on failure a dialog is shown.
   */
  public final void loadFirstPage()
  {
    repository.loadFirstPage(activity, new InvitedJobsRepository.LoadCallback()
    {
      @Override
      public void onError()
      {
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(activity);
        localBuilder.setTitle(getString(R.string.app_name));
        localBuilder.setMessage(getString(R.string.err_server_error));
        // The only button dismisses the dialog, and no second request is made.
        localBuilder.setPositiveButton(activity.getString(R.string.label_ok), new FirstPageErrorListener());
        localBuilder.show();
      }

      @Override
      public void onRetry()
      {
        fragment.setupAdapter();
      }
    });
  }

  /**
   * Fetches the page number from the last response. loadPage replaces the repository list, so
   * onRetry appends only this page's jobs.
   */
  public final void loadNextPage()
  {
    InvitedJobsRepository localRepository = repository;
    localRepository.loadPage(activity, localRepository.getNextPage(), new InvitedJobsRepository.LoadCallback()
    {
      @Override
      public void onError()
      {
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(activity);
        localBuilder.setTitle(getString(R.string.app_name));
        localBuilder.setMessage(getString(R.string.err_server_error));
        localBuilder.setPositiveButton(activity.getString(R.string.label_ok), new NextPageErrorListener());
        localBuilder.show();
      }

      @Override
      public void onRetry()
      {
        fragment.appendJobs(repository.getJobs());
      }
    });
  }
}
