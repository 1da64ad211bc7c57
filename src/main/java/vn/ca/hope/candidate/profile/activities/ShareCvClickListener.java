/*
 * Holds the activity and the dialog's view. On send it reads the typed address, starts one
 * ApiRequest with that address and the share url from pdfInfo, then closes the dialog.
 */
package vn.ca.hope.candidate.profile.activities;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import org.json.JSONObject;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;

/**
 * Send button of the share-by-email dialog: mails the CV's share link to the address typed in the
 * dialog and shows the server's message.
 */
final class ShareCvClickListener implements DialogInterface.OnClickListener {
    final PDFActivity activity;
    final View view;

    ShareCvClickListener(PDFActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The address is trimmed at both ends; an empty field is passed on as an empty string.
        final String email = ((EditText) view.findViewById(R.id.share_cv_email)).getText().toString().trim();
        new ApiRequest(activity, new ApiRequest.ApiCallback() {
            @Override
            public String buildRequestBody(CandidateApiClient client) {
                // pdfInfo is read inside the callback, when the body is built, not when the button
                // is pressed.
                return client.shareCvByEmail(email, activity.pdfInfo.getShare_cv_url());
            }

            @Override
            public void handleResponse(JSONObject jsonObject) {
                try {
                    // A reply without "message" throws here; the error is logged and no toast
                    // appears.
                    Toast.makeText(activity, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFailure() {
                Toast.makeText(activity, R.string.errorText, Toast.LENGTH_SHORT).show();
            }
        }).execute();
        // The dialog is dismissed right after execute(); the outcome is only ever shown as a toast
        // on the activity.
        dialog.dismiss();
    }
}
