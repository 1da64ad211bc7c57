/*
 * Shows a bottom sheet of job-sharing options and records each share for analytics. Both public
 * methods build one Facebook link from the job's share URL, then wire five buttons: Facebook feed,
 * Messenger, email, an in-app share screen and the system share chooser. Each handler closes the
 * sheet and calls logShareEvent with the job and contest. showShareDialog uses the contest email
 * flow and passes the contest to the in-app screen, while showShareDialogWithCallback registers a
 * Facebook result callback, uses the plain email flow and sends only the job id.
 */
package app.share;


import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Pair;
import android.view.View;

import com.facebook.CallbackManager;
import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.MessageDialog;
import com.facebook.share.widget.ShareDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

import com.facebook.share.Sharer;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.AnalyticsTracker;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.detail.activities.ShareJobActivity;
import vn.ca.hope.candidate.home.HomeActivity;
import vn.ca.hope.candidate.objects.Job;
import vn.ca.hope.candidate.objects.JobEmployer;
import com.vn.nm.networking.objects.search.result.ShareInfo;

public final class ShareHelper {
    /**
     * Sends two analytics records per share: a tracked SHARE event labelled with the screen and a
     * text of title, id and contest, and a share_job event with job_id and contest pairs. Any
     * exception, such as one from a null job, is swallowed so logging cannot interrupt the share.
     */
    static void logShareEvent(Activity activity, Job job, String contest) {
        try {
            AnalyticsTracker analyticsTracker = new AnalyticsTracker(activity);
            ArrayList arrayList = new ArrayList();
            arrayList.add(new Pair("job_id", job.getJob_id()));
            arrayList.add(new Pair("contest", contest));
            ArrayList<Pair<String, String>> list = arrayList;
            // Defaults to JOB and switches to HOME only if the cast below does not throw.
            String str = "JOB";
            try {
                // The cast only succeeds when the share was started from the home screen
                HomeActivity homeActivity = (HomeActivity) activity;
                str = "HOME";
            } catch (Exception ignored) {
            }
            // For example title Cook, id 42 and contest c1 give the text "Cook 42 c1"; a null
            // contest appears as the word null.
            analyticsTracker.trackEvent("SHARE", str, job.getJob_title() + " " + job.getJob_id() + " " + contest);
            analyticsTracker.logEvent("share_job", list);
        } catch (Exception e) {
        }
    }

    /**
     * Requires a job with non-null share info holding a URL, since the link content is built
     * before the sheet is shown.
     */
    public static void showShareDialog(BaseActivity baseActivity, Job job, JobEmployer jobEmployer, String contest) {
        String str = contest;
        new BottomSheetDialog(baseActivity);
        final BottomSheetDialog dialog = new BottomSheetDialog(baseActivity);
        dialog.setContentView(R.layout.dialog_share_job);
        ShareInfo shareInfo = job.getShare_info();
        // One link content object, built from the share URL, is reused by the Facebook and
        // Messenger buttons.
        final ShareLinkContent shareLinkContent = new ShareLinkContent.Builder().setContentUrl(Uri.parse(shareInfo.getUrl())).build();
        final BaseActivity baseActivity2 = baseActivity;
        Job job3 = job;
        String str2 = str;
        final Job job4 = job3;
        final String str3 = str2;
        final BottomSheetDialog bottomSheetDialog2 = dialog;
        dialog.findViewById(R.id.facebookShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The static show uses the SDK's default dialog with no result callback, unlike
                // the variant below.
                ShareDialog.show(baseActivity2, shareLinkContent);
                bottomSheetDialog2.dismiss();
                ShareHelper.logShareEvent(baseActivity2, job4, str3);
            }
        });
        View messageButton = dialog.findViewById(R.id.facebookMessenger);
        messageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MessageDialog.show(baseActivity2, shareLinkContent);
                bottomSheetDialog2.dismiss();
                ShareHelper.logShareEvent(baseActivity2, job4, str3);
            }
        });
        // The contest mail listener dismisses this sheet itself before opening the mail dialog,
        // and logs only when send is pressed.
        dialog.findViewById(R.id.shareByMail).setOnClickListener(new SendMessageWithContestClickListener(dialog, baseActivity, jobEmployer, job, contest));
        final BaseActivity baseActivity3 = baseActivity;
        final BottomSheetDialog bottomSheetDialog3 = dialog;
        final Job job5 = job3;
        final String str4 = str2;
        dialog.findViewById(R.id.shareByApp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(baseActivity3, ShareJobActivity.class);
                // The in-app share screen receives only the job id and the contest string as
                // extras, not the Job object.
                intent.putExtra("job_id", job.getJob_id());
                intent.putExtra("contest", str);
                baseActivity3.startActivity(intent);
                bottomSheetDialog3.dismiss();
                ShareHelper.logShareEvent(baseActivity3, job5, str4);
            }
        });
        final BaseActivity baseActivity4 = baseActivity;
        final BottomSheetDialog bottomSheetDialog4 = dialog;
        final Job job6 = job3;
        final String str5 = str2;
        dialog.findViewById(R.id.shareBySystem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A plain-text SEND intent carries the share title as subject and the URL as body;
                // wrapping it in a chooser lets the user pick any app that accepts text.
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.SUBJECT", job.getShare_info().getTitle());
                intent.putExtra("android.intent.extra.TEXT", job.getShare_info().getUrl());
                Context context = baseActivity4;
                context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_via)));
                bottomSheetDialog4.dismiss();
                ShareHelper.logShareEvent(baseActivity4, job6, str5);
            }
        });
        // Handlers run only on taps, so showing the sheet by itself logs nothing.
        dialog.show();
    }

    /**
     * Same sheet as showShareDialog, but the Facebook feed share reports its outcome through
     * resultResponse, to which the caller must forward activity results.
     */
    public static void showShareDialogWithCallback(BaseActivity baseActivity, Job job, JobEmployer jobEmployer, String contest, CallbackManager resultResponse) {
        Job job2 = job;
        String str = contest;
        final BottomSheetDialog dialog = new BottomSheetDialog(baseActivity);
        dialog.setContentView(R.layout.dialog_share_job);
        ShareInfo shareInfo = job.getShare_info();
        final ShareLinkContent shareLinkContent = new ShareLinkContent.Builder().setContentUrl(Uri.parse(shareInfo.getUrl())).build();
        final BaseActivity baseActivity2 = baseActivity;
        final String str2 = str;
        final Job job3 = job2;
        final BottomSheetDialog bottomSheetDialog = dialog;
        dialog.findViewById(R.id.facebookShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new ShareDialog per tap registers ShareResultCallback on the caller's
                // CallbackManager before showing, so the result is delivered there.
                FacebookDialogBase<ShareContent, Sharer.Result> shareDialog = new ShareDialog(baseActivity2);
                shareDialog.registerCallback(resultResponse, new ShareResultCallback());
                shareDialog.show(shareLinkContent);
                bottomSheetDialog.dismiss();
                ShareHelper.logShareEvent(baseActivity2, job3, str2);
            }
        });
        dialog.findViewById(R.id.facebookMessenger).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Messenger still uses the static show, so its result is not reported to
                // resultResponse.
                MessageDialog.show(baseActivity2, shareLinkContent);
                bottomSheetDialog.dismiss();
                ShareHelper.logShareEvent(baseActivity2, job3, str2);
            }
        });
        // Uses the plain mail listener, whose request body omits the contest, although the contest
        // is still logged when send is pressed.
        dialog.findViewById(R.id.shareByMail).setOnClickListener(new SendMessageClickListener(bottomSheetDialog, baseActivity, jobEmployer, job, contest));
        final BaseActivity baseActivity3 = baseActivity;
        final BottomSheetDialog bottomSheetDialog2 = dialog;
        final Job job4 = job2;
        final String str3 = str;
        dialog.findViewById(R.id.shareByApp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(baseActivity3, ShareJobActivity.class);
                // Unlike showShareDialog, no contest extra is added here.
                intent.putExtra("job_id", job.getJob_id());
                baseActivity3.startActivity(intent);
                bottomSheetDialog2.dismiss();
                ShareHelper.logShareEvent(baseActivity3, job4, str3);
            }
        });
        final BaseActivity baseActivity4 = baseActivity;
        final BottomSheetDialog bottomSheetDialog3 = dialog;
        final Job job5 = job2;
        final String str4 = str;
        dialog.findViewById(R.id.shareBySystem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same chooser-based text share as in showShareDialog.
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.SUBJECT", job.getShare_info().getTitle());
                intent.putExtra("android.intent.extra.TEXT", job.getShare_info().getUrl());
                Context context = baseActivity4;
                context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_via)));
                bottomSheetDialog3.dismiss();
                ShareHelper.logShareEvent(baseActivity4, job5, str4);
            }
        });
        dialog.show();
    }
}
