/*
 * Fetches invited jobs from the server page by page, keeping the last loaded page's rows, the next
 * page number from the response and a loading flag. Each load runs a ServerRequestTask whose
 * callback builds an "introduce" list request, parses the "data" array into JobApplyInfo objects
 * and stores "nextPage". The task's onComplete is forwarded to the caller's LoadCallback.onRetry
 * and its onFailure to onError, and the loading flag is cleared on both paths. Callers read the
 * results through getJobs and getNextPage from inside those callbacks.
 */
package vn.ca.hope.candidate.jobinvited;

import android.content.Context;

import app.jobapply.JobApplyInfo;
import app.jobapply.JobDataSource;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ServerRequestTask;

public final class InvitedJobsRepository
  implements JobDataSource
{
  /**
   * Page number taken from the last parsed response. loadNextPage sends it back as the page to
   * request, and the fragment stops requesting when it is 0.
   */
  private int nextPage;
  private ArrayList<JobApplyInfo> jobs;
  /**
   * Package-private so InvitedJobsFragment can read it. It is true from the task's onStart until
   * onComplete or onFailure.
   */
  boolean loading;

  public final ArrayList<JobApplyInfo> getJobs()
  {
    return jobs;
  }

  public final int getNextPage()
  {
    return nextPage;
  }

  public final void loadFirstPage(Context context, final LoadCallback callback)
  {
    // Reset before the request, so rows from an earlier load never mix with this page, and getJobs
    // returns an empty list while the load runs.
    jobs = new ArrayList();
    new ServerRequestTask(context, new ServerRequestTask.RequestCallback()
    {
      @Override
      public String buildRequestBody(CandidateApiClient candidateApiClient)
      {
        return candidateApiClient.listJobsByAction("introduce", 0);
      }

      @Override
      public boolean handleResponse(JSONObject jsonObject)
      {
        try
        {
          // Only status 1 is parsed. Any other status, or a JSONException, returns false and
          // leaves nextPage unchanged.
          if (jsonObject.getInt("status") == 1)
          {
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++)
            {
              JobApplyInfo jobApplyInfo = new JobApplyInfo();
              jobApplyInfo.parseJsonToObject(jsonArray.getJSONObject(i));
              jobs.add(jobApplyInfo);
            }
            // A missing "nextPage" throws only after every row is added, so those rows stay in
            // jobs even though false is returned.
            setNextPage(jsonObject.getInt("nextPage"));
            setJobs(jobs);
            return true;
          }
        }
        catch (JSONException jsonException)
        {
        }
        return false;
      }

      @Override
      public void onComplete()
      {
        try
        {
          // loading is cleared before the caller is notified, and any exception from the callback
          // is swallowed.
          loading = false;
          callback.onRetry();
          return;
        }
        catch (Exception localException)
        {
        }
      }

      @Override
      public void onFailure()
      {
        try
        {
          loading = false;
          callback.onError();
          return;
        }
        catch (Exception localException)
        {
        }
      }

      @Override
      public void onStart()
      {
        loading = true;
      }
    }).execute();
  }

  /**
   * Loads page paramInt the same way as loadFirstPage. On success getJobs holds only that page's
   * rows, which the caller appends to its own list.
   */
  public final void loadPage(Context context, final int paramInt, final LoadCallback callback)
  {
    // The new list means the fragment's first-page list is no longer the one this repository
    // fills.
    jobs = new ArrayList();
    new ServerRequestTask(context, new ServerRequestTask.RequestCallback()
    {
      @Override
      public String buildRequestBody(CandidateApiClient candidateApiClient)
      {
        return candidateApiClient.listJobsByAction("introduce", paramInt);
      }

      @Override
      public boolean handleResponse(JSONObject jsonObject)
      {
        try
        {
          if (jsonObject.getInt("status") == 1)
          {
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++)
            {
              JobApplyInfo jobApplyInfo = new JobApplyInfo();
              jobApplyInfo.parseJsonToObject(jsonArray.getJSONObject(i));
              jobs.add(jobApplyInfo);
            }
            setNextPage(jsonObject.getInt("nextPage"));
            setJobs(jobs);
            return true;
          }
        }
        catch (JSONException jsonException)
        {
        }
        return false;
      }

      @Override
      public void onComplete()
      {
        try
        {
          // Unlike loadFirstPage, the callback runs before loading is cleared, so loading is still
          // true while the callback runs.
          callback.onRetry();
          loading = false;
          return;
        }
        catch (Exception localException)
        {
        }
      }

      @Override
      public void onFailure()
      {
        try
        {
          callback.onError();
          loading = false;
          return;
        }
        catch (Exception localException)
        {
        }
      }

      @Override
      public void onStart()
      {
        loading = true;
      }
    }).execute();
  }

  public final void setJobs(ArrayList<JobApplyInfo> arrayList)
  {
    jobs = arrayList;
  }

  public final void setNextPage(int paramInt)
  {
    nextPage = paramInt;
  }

  /**
   * onRetry is called from the task's onComplete, and onError from its onFailure.
   */
  public static abstract interface LoadCallback
  {
    public abstract void onError();

    public abstract void onRetry();
  }
}
