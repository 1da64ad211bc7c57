/*
 * Dialog button handler that reads "yes_url" from the stored JSON and passes it, with the
 * fragment, to JobDetailFragment.sendCommentAndFinish. A missing key or any thrown error is only
 * logged.
 */
package app.company.detail;

import android.content.DialogInterface;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.ErrorLogger;

final class OpenYesUrlListener implements DialogInterface.OnClickListener {
    final JobDetailFragment fragment;
    private final JSONObject data;

    OpenYesUrlListener(JobDetailFragment f, JSONObject jSONObject) {
        this.fragment = f;
        this.data = jSONObject;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        try {
            JobDetailFragment.sendCommentAndFinish(fragment, this.data.getString("yes_url"));
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
