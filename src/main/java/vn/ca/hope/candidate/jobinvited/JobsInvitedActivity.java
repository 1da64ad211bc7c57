/*
 * Hosts the invited-jobs list. It owns one InvitedJobsRepository and wires it, together with
 * itself as the listener, into an InvitedJobsFragment placed in R.id.invited_container. The
 * fragment calls back into loadFirstPage and loadNextPage, which run repository loads whose
 * callbacks either show a server-error dialog or pass the rows to the fragment. The first page
 * rebuilds the fragment's adapter through setupAdapter, while later pages are appended through
 * appendJobs. A new repository is made on every onCreate, so a restored fragment is wired to a
 * fresh, empty one.
 */
package vn.ca.hope.candidate.jobinvited;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;

import app.jobapply.InvitedJobsCallbacks;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;

public class JobsInvitedActivity extends BaseActivity
  implements InvitedJobsCallbacks
{
  /**
   * Self reference, used as the Context for requests and dialogs inside the anonymous callbacks.
   */
  private JobsInvitedActivity activity;
  private InvitedJobsFragment fragment;
  private InvitedJobsRepository repository;

  @Override
  protected final void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    setContentView(R.layout.activity_jobs_invited);
    activity = this;
    // Created before the fragment lookup, so both the restored and the new fragment receive the
    // same repository.
    repository = new InvitedJobsRepository();
    InvitedJobsFragment restoredFragment = (InvitedJobsFragment) getSupportFragmentManager().findFragmentById(R.id.invited_container);
    if (restoredFragment != null)
    {
      // A fragment restored from saved state is already in the container; it only needs its
      // listener and data source again.
      fragment = restoredFragment;
      fragment.setListener(this);
      fragment.setDataSource(repository);
      return;
    }
    fragment = new InvitedJobsFragment();
    fragment.setListener(this);
    fragment.setDataSource(repository);
    // each transaction is retried in a new one committed through commitAllowingStateLoss() when
    // commit() throws
    InvitedJobsFragment invitedJobsFragment = fragment;
    try
    {
      FragmentTransaction localTransaction = getSupportFragmentManager().beginTransaction();
      localTransaction.add(R.id.invited_container, invitedJobsFragment);
      // In AndroidX, commit() throws IllegalStateException once the activity's state has been
      // saved; that exception is what sends control to the fallback.
      localTransaction.commit();
    }
    catch (IllegalStateException illegalStateException1)
    {
      FragmentTransaction localTransaction = getSupportFragmentManager().beginTransaction();
      localTransaction.add(R.id.invited_container, invitedJobsFragment);
      localTransaction.commitAllowingStateLoss();
    }
    // The same fragment instance goes through hide() and then show(). Each step uses its own
    // transaction with the same fallback.
    InvitedJobsFragment hiddenFragment = fragment;
    try
    {
      FragmentTransaction localTransaction = getSupportFragmentManager().beginTransaction();
      localTransaction.hide(hiddenFragment);
      localTransaction.commit();
    }
    catch (IllegalStateException illegalStateException2)
    {
      FragmentTransaction localTransaction = getSupportFragmentManager().beginTransaction();
      localTransaction.hide(hiddenFragment);
      localTransaction.commitAllowingStateLoss();
    }
    InvitedJobsFragment shownFragment = fragment;
    try
    {
      FragmentTransaction localTransaction = getSupportFragmentManager().beginTransaction();
      localTransaction.show(shownFragment);
      localTransaction.commit();
    }
    catch (IllegalStateException illegalStateException3)
    {
      FragmentTransaction localTransaction = getSupportFragmentManager().beginTransaction();
      localTransaction.show(shownFragment);
      localTransaction.commitAllowingStateLoss();
    }
  }

  /**
   * Called from the fragment's onCreateView. When the task completes, setupAdapter builds the
   * adapter from repository.getJobs().
   */
  public final void loadFirstPage()
  {
    repository.loadFirstPage(activity, new InvitedJobsRepository.LoadCallback()
    {
      @Override
      public void onError()
      {
        // The dialog's only button dismisses it; the list stays as it was and nothing is retried.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(getString(R.string.err_server_error));
        builder.setPositiveButton(activity.getString(R.string.label_ok), new FirstPageErrorListener());
        builder.show();
      }

      @Override
      public void onRetry()
      {
        fragment.setupAdapter();
      }
    });
  }

  public final void loadNextPage()
  {
    InvitedJobsRepository localRepository = repository;
    // Requests the page number stored by the previous load. The fragment calls this only when that
    // number is non-zero and no load is running.
    localRepository.loadPage(activity, localRepository.getNextPage(), new InvitedJobsRepository.LoadCallback()
    {
      @Override
      public void onError()
      {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(getString(R.string.err_server_error));
        builder.setPositiveButton(activity.getString(R.string.label_ok), new NextPageErrorListener());
        builder.show();
      }

      @Override
      public void onRetry()
      {
        // repository.getJobs() now holds only this page, so each of its rows is appended once to
        // the fragment's list.
        fragment.appendJobs(repository.getJobs());
      }
    });
  }
}
