/*
 * Shows invited jobs in a RecyclerView, using a data source and a callbacks listener that the host
 * activity must set before the view is created. onCreateView casts the listener to
 * JobsInvitedActivity and starts the first-page load. When that load completes, the activity calls
 * setupAdapter, which builds the adapter from the repository's list. Scrolling asks the activity
 * for further pages, whose rows arrive through appendJobs, and the back button finishes the host
 * activity.
 */
package vn.ca.hope.candidate.jobinvited;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.jobapply.InvitedJobsCallbacks;
import app.jobapply.JobApplyAdapter;
import app.jobapply.JobApplyInfo;
import app.jobapply.JobDataSource;

import java.util.ArrayList;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.home.ui.flingswipe.EndlessScrollListener;

public class InvitedJobsFragment extends Fragment
{
  private BaseActivity activity;
  private JobApplyAdapter adapter;
  private ImageView backButton;
  private JobDataSource dataSource;
  private ArrayList<JobApplyInfo> jobs;
  private InvitedJobsCallbacks listener;
  private RecyclerView recyclerView;

  /**
   * Adds one loaded page to the list the adapter was built over, then refreshes every row.
   * setupAdapter must have run first, since it creates both jobs and adapter.
   */
  public final void appendJobs(ArrayList<JobApplyInfo> arrayList)
  {
    jobs.addAll(arrayList);
    adapter.notifyDataSetChanged();
  }

  /**
   * Replaces the adapter with one over the repository's current list, or over a fresh empty list
   * when that list has no rows. Any exception is swallowed, which leaves the previous list and
   * adapter in place.
   */
  public final void setupAdapter()
  {
    try
    {
      if (((InvitedJobsRepository)dataSource).getJobs().size() > 0)
      {
        // The fragment keeps the repository's own first-page list. Later loads give the repository
        // a new list, so after that this list grows only through appendJobs.
        ArrayList arrayList2 = ((InvitedJobsRepository)dataSource).getJobs();
        jobs = arrayList2;
        JobApplyAdapter jobApplyAdapter2 = new JobApplyAdapter(activity, arrayList2);
        adapter = jobApplyAdapter2;
        recyclerView.setAdapter(jobApplyAdapter2);
        return;
      }
      ArrayList arrayList1 = new ArrayList();
      jobs = arrayList1;
      JobApplyAdapter jobApplyAdapter1 = new JobApplyAdapter(activity, arrayList1);
      adapter = jobApplyAdapter1;
      recyclerView.setAdapter(jobApplyAdapter1);
      return;
    }
    catch (Exception localException)
    {
    }
  }

  public final void setDataSource(JobDataSource jobDataSource)
  {
    dataSource = jobDataSource;
  }

  public final void setListener(InvitedJobsCallbacks invitedJobsCallbacks)
  {
    listener = invitedJobsCallbacks;
  }

  @Override
  public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle)
  {
    // attachToRoot is false because the fragment manager attaches the returned view itself.
    View localView = layoutInflater.inflate(R.layout.fragment_invited_jobs, viewGroup, false);
    activity = ((BaseActivity)getActivity());
    backButton = ((ImageView)localView.findViewById(R.id.invited_back));
    recyclerView = ((RecyclerView)localView.findViewById(R.id.invited_list));
    getContext();
    // The same layout manager is passed to the scroll listener, which reads the visible positions
    // from it.
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
    recyclerView.setLayoutManager(linearLayoutManager);
    ((JobsInvitedActivity)listener).loadFirstPage();
    backButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView)
      {
        ((JobsInvitedActivity)listener).finish();
      }
    });
    recyclerView.addOnScrollListener(new EndlessScrollListener(linearLayoutManager)
    {
      @Override
      public void onLoadMore()
      {
        // Asks for another page only when no request is running, the last response gave a non-zero
        // nextPage and a list exists. For example, nextPage 2 loads page 2, while nextPage 0 stops
        // further requests.
        if ((!((InvitedJobsRepository)dataSource).loading) && (((InvitedJobsRepository)dataSource).getNextPage() != 0) && (((InvitedJobsRepository)dataSource).getJobs() != null))
          ((JobsInvitedActivity)listener).loadNextPage();
      }
    });
    return localView;
  }
}
