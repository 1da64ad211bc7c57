/*
 * Callback for a ServerRequestTask that saves a job from a JobListAdapter row. It sends a "love"
 * decision for the given type and id. On completion it marks the job saved and switches the row's
 * button to its saved look. The owner's progress dialog is dismissed both on failure and on
 * completion.
 */
package app.jobs.list;

import android.widget.Button;

import org.json.JSONObject;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ServerRequestTask;
import vn.ca.hope.candidate.objects.browse.ItemObj;

final class SaveItemCallback implements ServerRequestTask.RequestCallback {
   final String type;
   final String id;
   final int position;
   final JobListAdapter owner;
   final Button button;

   SaveItemCallback(JobListAdapter owner, String type, String id, int position, Button button) {
      this.owner = owner;
      this.type = type;
      this.id = id;
      this.position = position;
      this.button = button;
   }

   @Override
   public final boolean handleResponse(JSONObject response) {
      // The response body is not inspected; true is returned for any JSON.
      return true;
   }

   @Override
   public final void onStart() {
   }

   @Override
   public final String buildRequestBody(CandidateApiClient client) {
      return client.submitJobDecision(this.type, this.id, "love");
   }

   @Override
   public final void onFailure() {
      this.owner.progressDialog.dismiss();
   }

   /**
    * Updates the row's item first (position - 1, row 0 being the header), then the button, and
    * dismisses the dialog last.
    */
   @Override
   public final void onComplete() {
      this.owner.jobs.get(this.position - 1).setSaved(true);
      this.button.setBackgroundResource(R.drawable.button_similar_done);
      this.button.setText(this.owner.activity.getString(R.string.similar_saved));
      this.owner.progressDialog.dismiss();
   }
}
