/*
 * Handles the server's reply to applying for one job from JobSkipAdapter's skipped list, sending
 * the same apply decision used for loved jobs. The flow matches the loved-job apply:
 * buildRequestBody supplies the body and handleResponse reads the reply. A status of 1 removes the
 * job's row from the adapter's shared jobs list and closes open swipes. A status of 0 shows a
 * dialog that either opens a link or shares one, optionally reporting the share first. A missing
 * field or a failed request ends in an error dialog on the adapter's activity.
 */
package app.jobs.list;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.appcompat.app.AlertDialog;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.AnalyticsTracker;
import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.JobSkipObj;

/**
 * Holds what one apply request for a skipped job needs.
 */
final class IgnoredApplyCallback implements ApiRequest.ApiCallback {
    /**
     * Its jobs list, itemManager, activity and jobSkipHelper are read and written directly from
     * here.
     */
    final JobSkipAdapter adapter;
    final String jobId;
    final String employerId;
    /**
     * The adapter's own list object; indexOf finds its row when the reply arrives.
     */
    final JobSkipObj job;
    /**
     * Context used for the follow-up dialogs, their resources and the activities they start.
     */
    final Context context;

    IgnoredApplyCallback(
            JobSkipAdapter adapter, String jobId, String employerId,
            JobSkipObj job, Context context
    ) {
        this.adapter = adapter;
        this.jobId = jobId;
        this.employerId = employerId;
        this.job = job;
        this.context = context;
    }

    /**
     * Nothing is prepared before the request starts.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void handleResponse(JSONObject response) {
        try {
            // A fresh tracker replaces the adapter's jobSkipHelper on every reply, so one is set
            // before the share button can be pressed.
            adapter.jobSkipHelper = new AnalyticsTracker(adapter.activity);
            // A missing or non-numeric status throws JSONException and ends in onFailure.
            int status = response.getInt("status");

            if (status == 1) {
                // If the job is already gone from the list, indexOf gives -1 and removeItem is
                // called with that index.
                adapter.removeItem(adapter.jobs.indexOf(job));
                // Closes any rows left swiped open.
                adapter.itemManager.closeAllItems();
            } else if (status == 0) {
                // Only status 0 carries a follow-up; other statuses do nothing. All six fields are
                // read before branching, so a reply missing any one, even one its action never
                // uses, ends in onFailure.
                JSONObject data = response.getJSONObject("data");
                final String message = data.getString("message");
                String button = data.getString("button");
                String actionType = data.getString("action_type");
                final boolean needTracking = data.getBoolean("need_tracking");
                final String trackingUrl = data.getString("tracking_url");
                final String url = data.getString("url");

                // Only edit-profile and share produce a dialog; any other action type is ignored.
                if (actionType.equals("edit-profile")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(context.getResources().getString(R.string.info));
                    builder.setMessage(message);
                    builder.setPositiveButton(
                            button,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialog,
                                        int id
                                ) {
                                    // Opens the server-given url in whatever app handles viewing
                                    // it.
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(url));
                                    context.startActivity(intent);
                                }
                            }
                    );
                    builder.setNegativeButton(
                            context.getResources().getString(R.string.common_cancel),
                            new IgnoredProfileCancelListener()
                    );
                    builder.show();
                } else if (actionType.equals("share")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(context.getResources().getString(R.string.info));
                    builder.setMessage(message);
                    builder.setPositiveButton(
                            button,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialog,
                                        int id
                                ) {
                                    // When the reply asks for it, the share is recorded with
                                    // jobSkipHelper and the tracking URL is sent in the background
                                    // with an empty parameter list, before the share sheet opens.
                                    if (needTracking) {
                                        adapter.jobSkipHelper.trackEvent(
                                                "SHARE APP", "SHARE_APP", trackingUrl
                                        );

                                        ArrayList params = new ArrayList<>();
                                        CandidateApiClient client = new CandidateApiClient(context);
                                        client.sendInBackground(trackingUrl, params);
                                    }

                                    // The message becomes the subject and the url the text of a
                                    // plain-text share, offered through a chooser.
                                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                    shareIntent.setType("text/plain");
                                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, message);
                                    shareIntent.putExtra(Intent.EXTRA_TEXT, url);
                                    context.startActivity(
                                            Intent.createChooser(
                                                    shareIntent, context.getResources().getString(R.string.action)
                                            )
                                    );
                                }
                            }
                    );
                    builder.setNegativeButton(
                            context.getResources().getString(R.string.common_cancel),
                            new IgnoredShareCancelListener()
                    );
                    // The dialog is shown first because getButton only returns a button once the
                    // dialog has been created.
                    AlertDialog dialog = builder.show();
                    // The colour is applied only when dialog.getButton(AlertDialog.BUTTON_POSITIVE) returns a text view.
                    TextView textView = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    if (textView != null) {
                        textView.setTextColor(Color.parseColor("#1e8bc3"));
                    }
                }
            }
        } catch (JSONException exception) {
            // A reply missing a needed field is treated like a failed request.
            ErrorLogger.log(exception);

            onFailure();
        }
    }

    @Override
    public String buildRequestBody(CandidateApiClient apiClient) {
        // The body names this job and employer with the decision apply.
        return apiClient.submitJobDecision(this.jobId, this.employerId, "apply");
    }

    @Override
    public void onFailure() {
        try {
            // Both the builder and its button label use the adapter's activity, not context.
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
            builder.setMessage("Vui lòng kiểm tra lại kết nối! ");
            builder.setPositiveButton(
                    adapter.activity.getResources().getString(R.string.common_accept),
                    new IgnoredErrorDismissListener()
            );
            builder.show();
        } catch (Exception exception) {
            // Any exception while building or showing the dialog is logged rather than thrown.
            ErrorLogger.log(exception);
        }
    }
}
