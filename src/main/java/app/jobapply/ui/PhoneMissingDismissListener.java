/*
 * Closes the warning that confirmPhone shows for an empty phone field, and nothing more.
 */
package app.jobapply.ui;

import android.content.DialogInterface;

final class PhoneMissingDismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
