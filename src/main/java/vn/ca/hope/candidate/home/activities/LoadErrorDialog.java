package vn.ca.hope.candidate.home.activities;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import vn.ca.hope.candidate.R;

/**
 * The alert the saved, interview and followed lists show when a page fails to load, with one
 * dismissing button (the one JobApplyActivity builds in place).
 */
final class LoadErrorDialog {
    private LoadErrorDialog() {
    }

    static void show(Activity activity) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
        alertBuilder.setTitle(activity.getString(R.string.label_alert_title));
        alertBuilder.setMessage(activity.getString(R.string.applied_response_null));
        alertBuilder.setPositiveButton(activity.getString(R.string.label_btn_ya), new ApplyDismissListener());
        alertBuilder.show();
    }
}
