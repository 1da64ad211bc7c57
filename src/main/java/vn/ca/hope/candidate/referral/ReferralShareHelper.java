/*
 * Presents a bottom sheet of share targets for a referral URL and reports each chosen share to the
 * server. showShareDialog builds one link content from the URL and wires five buttons to it:
 * Facebook feed, Messenger, email, the in-app friend picker ShareReferralActivity, and the system
 * share chooser. Every button dismisses the sheet and calls trackShareInBackground, which starts
 * ShareAppTask on a new thread. The email button opens a second dialog and sends the typed address
 * through ApiRequest. A response status of 1 shows a thank-you toast.
 */
package vn.ca.hope.candidate.referral;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.MessageDialog;
import com.facebook.share.widget.ShareDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.json.JSONObject;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.AnalyticsTracker;
import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;

public final class ReferralShareHelper {
    // Reports the share to the server off the main thread
    static void trackShareInBackground(Activity activity) {
        // Any exception from creating or starting the thread is swallowed, so a tracking failure
        // never reaches the click handler that called this.
        try {
            Thread thread = new Thread(new ShareAppTask(activity));
            thread.start();
        } catch (Exception ignored) {
        }
    }

    /**
     * The url is used in two forms: parsed into the Facebook link content for the feed and
     * Messenger buttons, and passed as raw text in the chooser intent.
     */
    public static void showShareDialog(BaseActivity activity, String url) {
        new BottomSheetDialog(activity);
        BottomSheetDialog dialog = new BottomSheetDialog(activity);
        dialog.setContentView(R.layout.dialog_share_3);
        // This event is sent when the sheet is built, before the user picks anything, so it counts
        // sheet openings rather than completed shares.
        new AnalyticsTracker(activity).trackEvent("SHARE APP", "REFERRER", "App Candidate");
        ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
        builder.setContentUrl(Uri.parse(url));
        // The feed and Messenger buttons share this one content instance.
        ShareLinkContent content = builder.build();
        // These lookups only work after setContentView above. Each of the five ids must exist in
        // dialog_share_3, or the matching setOnClickListener call below throws
        // NullPointerException.
        View facebook = dialog.findViewById(R.id.share_facebook);
        View messenger = dialog.findViewById(R.id.share_fb_messenger);
        View email = dialog.findViewById(R.id.share_email);
        View contacts = dialog.findViewById(R.id.share_contacts);
        View more = dialog.findViewById(R.id.share_more);
        facebook.setOnClickListener(v -> {
            ShareDialog.show(activity, content);
            dialog.dismiss();
            trackShareInBackground(activity);
        });
        messenger.setOnClickListener(v -> {
            MessageDialog.show(activity, content);
            dialog.dismiss();
            trackShareInBackground(activity);
        });
        email.setOnClickListener(v -> {
            // The sheet closes before the email dialog opens, so the two dialogs are never on
            // screen together.
            dialog.dismiss();
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_input_share_app, null);
            EditText editor = view.findViewById(R.id.email);
            AlertDialog.Builder builder2 = new AlertDialog.Builder(activity);
            builder2.setTitle(R.string.share_email);
            builder2.setView(view);
            builder2.setPositiveButton(R.string.share, (dialog1, which) -> {
                dialog1.dismiss();
                // Tracking runs as soon as Share is pressed, even when the field is empty and no
                // email request is sent.
                trackShareInBackground(activity);
                // Null or empty text is skipped here. The field is read again when the request body
                // is built.
                if (editor.getText() != null && editor.getText().length() > 0) {
                    new ApiRequest(activity, new ApiRequest.ApiCallback() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public String buildRequestBody(CandidateApiClient client) {
                            // The address is read when the request body is built, not when Share
                            // was pressed.
                            return client.shareAppByEmail(editor.getText().toString());
                        }

                        @Override
                        public void handleResponse(JSONObject response) {
                            try {
                                // Any status other than 1 shows nothing. A missing or malformed
                                // "status" goes to ErrorLogger.
                                if (response.getInt("status") == 1) {
                                    Toast.makeText(activity, R.string.share_thank, Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                ErrorLogger.log(e);
                            }
                        }

                        @Override
                        public void onFailure() {
                        }
                    }).execute();
                }
            });
            builder2.create().show();
        });
        contacts.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(activity, ShareReferralActivity.class);
            // The picker activity sends its own request. Tracking here records only that it was
            // opened.
            activity.startActivity(intent);
            dialog.dismiss();
            trackShareInBackground(activity);
        });
        more.setOnClickListener(v -> {
            // These strings have the same values as Intent.ACTION_SEND and Intent.EXTRA_TEXT.
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.TEXT", url);
            // createChooser shows the app list every time, even when the user has set a default
            // share target.
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_via)));
            dialog.dismiss();
            trackShareInBackground(activity);
        });
        dialog.show();
    }
}
