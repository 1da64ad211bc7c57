/*
 * Sends one removal request for a job at a given row, passing the job id and the activity's
 * removeType, and treats status 1 as success. onComplete removes the row and shows a confirmation
 * toast; onFailure keeps the row and shows an error toast.
 */
package vn.ca.hope.candidate.list;

import android.widget.Toast;

import org.json.JSONObject;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ServerRequestTask;
import vn.ca.hope.candidate.objects.Job;

final class RemoveJobCallback
  implements ServerRequestTask.RequestCallback
{
  final ListJobActivity activity;
  final Job job;
  /**
   * Row index captured when the confirmation dialog was built; removeJobAt later acts on whatever
   * row is at this index.
   */
  final int position;

  RemoveJobCallback(ListJobActivity listJobActivity, Job paramJob, int paramInt)
  {
    activity = listJobActivity;
    job = paramJob;
    position = paramInt;
  }

  @Override
  public String buildRequestBody(CandidateApiClient candidateApiClient)
  {
    // removeType is read when the request is built, so the subclass must have set it before
    // onCreate.
    return candidateApiClient.candidateRefJobHandle(job.getJob_id(), activity.removeType);
  }

  @Override
  public boolean handleResponse(JSONObject jsonObject)
  {
    // Any status other than 1, or an error while reading it, returns false.
    try
    {
      if (jsonObject.getInt("status") == 1)
      {
        return true;
      }
    }
    catch (Exception localException)
    {
    }
    return false;
  }

  @Override
  public void onComplete()
  {
    activity.removeJobAt(position);
    Toast.makeText(activity.getApplicationContext(), R.string.list_removed, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onFailure()
  {
    // The row stays, and adapter.itemManager.closeAllItems() is called as in the dialog's cancel path.
    activity.adapter.itemManager.closeAllItems();
    Toast.makeText(activity.getApplicationContext(), R.string.error_default, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onStart()
  {
  }
}
