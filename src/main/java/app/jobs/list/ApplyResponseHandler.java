/*
 * Callback for the first apply request, which sends only the job and employer ids. A status of 1
 * makes handleResponse return true, and the success work of marking the job applied, restyling the
 * button and hiding the progress dialog sits in onComplete. A status of 0 leads to one of two
 * follow-ups: a CV picker built from the returned CV list, or ApplyController started with the
 * profile fields the server wants filled. Any other status, or a JSONException, returns false and
 * this handler shows nothing.
 */
package app.jobs.list;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ServerRequestTask;
import vn.ca.hope.candidate.objects.CvResponse;
import vn.ca.hope.candidate.objects.browse.ItemObj;
import vn.ca.hope.candidate.profile.controllers.ApplyController;

final class ApplyResponseHandler implements ServerRequestTask.RequestCallback {
    final JobListAdapter adapter;
    final String jobId;
    final String employerId;
    final Button button;
    final int position;
    final String jobTitle;

    @Override
    public final boolean handleResponse(JSONObject response) {
        try {
            if (response.getInt("status") == 1) return true;
            // Status 0: the server asks for a CV choice or for missing profile fields
            if (response.getInt("status") == 0) {
                JSONObject data = response.getJSONObject("data");
                // A missing or JSON-null action reads as null, which TextUtils.isEmpty accepts, so
                // such a response falls through to the update-field path.
                String action = response.isNull("action") ? null : response.getString("action");
                if (!TextUtils.isEmpty(action) && action.equals("select_apply_cv")) {
                    // Every entry must carry all five keys. One missing key throws JSONException,
                    // which aborts the loop, skips the picker and returns false.
                    JSONArray cvArray = data.getJSONArray("list_cv");
                    ArrayList<CvResponse> cvList = new ArrayList<>();
                    for (int index = 0; index < cvArray.length(); index++) {
                        CvResponse cv = new CvResponse();
                        cv.setCv_name(cvArray.getJSONObject(index).getString("cv_name"));
                        cv.setId(cvArray.getJSONObject(index).getString("id"));
                        cv.setUpdated(cvArray.getJSONObject(index).getString("updated"));
                        cv.setView_url(cvArray.getJSONObject(index).getString("view_url"));
                        cv.setThumbnail(cvArray.getJSONObject(index).getString("thumbnail"));
                        cvList.add(cv);
                    }
                    JobListAdapter.showCvPicker(this.adapter, cvList, this.employerId, this.jobId, this.button, this.position);
                    return false;
                }
                // update_field is read as one string holding the whole list. A value of two
                // characters or fewer, such as an empty bracketed list, means no fields, and the
                // method returns false before any activity starts.
                String updateField = data.getString("update_field");
                Intent intent = new Intent(this.adapter.activity, ApplyController.class);
                intent.putExtra("job_id", this.jobId);
                intent.putExtra("employer_id", this.employerId);
                intent.putExtra("job_title", this.jobTitle);
                boolean hasUpdateFields;
                if (updateField.length() > 2) {
                    // Strip the surrounding brackets of the field list
                    intent.putExtra("Update_Field", updateField.substring(1, updateField.length() - 1));
                    // The phone of the user loaded when the adapter was built is passed only when
                    // it is non-empty.
                    if (!TextUtils.isEmpty(this.adapter.user.getTel())) {
                        intent.putExtra("Phone_Number", this.adapter.user.getTel());
                    }
                    hasUpdateFields = true;
                } else {
                    hasUpdateFields = false;
                }
                if (!hasUpdateFields) return false;
                intent.putExtra("selected_position", this.position);
                // The result arrives in the hosting activity with request code 100; the card's
                // adapter position travels as selected_position.
                this.adapter.activity.startActivityForResult(intent, 100);
                return false;
            }
        }
        catch (JSONException exception) {
        }
        return false;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final String buildRequestBody(CandidateApiClient candidateApiClient) {
        return candidateApiClient.applyJobAndTrack(this.jobId, this.employerId);
    }

    @Override
    public final void onFailure() {
        this.adapter.progressDialog.dismiss();
    }

    @Override
    public final void onComplete() {
        // The index is position minus one because adapter position 0 is the header.
        this.adapter.jobs.get(this.position - 1).setApplied(true);
        this.button.setBackgroundResource(R.drawable.button_similar_done);
        this.button.setText(this.adapter.activity.getString(R.string.apply_done));
        this.adapter.progressDialog.dismiss();
    }

    ApplyResponseHandler(JobListAdapter jobListAdapter, String jobId, String employerId, Button button, int position, String jobTitle) {
        this.adapter = jobListAdapter;
        this.jobId = jobId;
        this.employerId = employerId;
        this.button = button;
        this.position = position;
        this.jobTitle = jobTitle;
    }
}
