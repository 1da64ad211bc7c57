/*
 * Closes the warning that submitPhone shows for an empty phone field, and nothing more.
 */
package app.jobapply.ui;

import android.content.DialogInterface;

final class PhoneInvalidDismissListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
