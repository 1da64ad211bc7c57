/*
 * Opens the share-by-mail dialog when the mail option of the share bottom sheet is tapped. onClick
 * closes the sheet, fills a mail layout with the employer logo and two job descriptions, and shows
 * an alert. The alert's send button hands the message field to SendMessageDialogListener, which
 * reads the job, activity and contest back from this listener's fields.
 */
package app.share;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.objects.Job;
import vn.ca.hope.candidate.objects.JobEmployer;

final class SendMessageClickListener implements View.OnClickListener {
    final BaseActivity activity;
    final String contest;
    final BottomSheetDialog bottomSheet;
    final JobEmployer employer;
    final Job job;

    SendMessageClickListener(BottomSheetDialog bottomSheetDialog, BaseActivity baseActivity, JobEmployer jobEmployer, Job job, String contest) {
        this.bottomSheet = bottomSheetDialog;
        this.activity = baseActivity;
        this.employer = jobEmployer;
        this.job = job;
        this.contest = contest;
    }

    @Override
    public void onClick(View view) {
        bottomSheet.dismiss();
        // With a null parent the layout's root parameters are not applied; the AlertDialog hosts
        // the view through setView.
        View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_share_by_mail, null);
        TextView textView = (TextView) inflate.findViewById(R.id.txtJobTitle1);
        TextView textView2 = (TextView) inflate.findViewById(R.id.txtJobTitle2);
        EditText editText = (EditText) inflate.findViewById(R.id.edtComment);
        ImageView imgEmployerLogo = (ImageView) inflate.findViewById(R.id.imgEmployerLogo);
        this.activity.imageLoader.displayImage(this.employer.getLogo(), imgEmployerLogo, this.activity.displayOptions);
        textView.setText(this.job.getJob_short_description_1());
        textView2.setText(this.job.getJob_short_description_3());
        // Only a positive button is set, so closing the dialog any other way sends nothing; the
        // message field is passed along and read only when send is pressed.
        new AlertDialog.Builder(this.activity)
                .setTitle(R.string.share_mail_title)
                .setView(inflate)
                .setPositiveButton(R.string.share_mail_send, new SendMessageDialogListener(this, editText)).create().show();
    }
}
