/*
 * Closes its dialog on click; PreLuongMaxView attaches it to the number-format reminder.
 */
package vn.ca.hope.candidate.garreza.views;

import android.content.DialogInterface;

final class DismissMaxFormatListener implements DialogInterface.OnClickListener{
    @Override public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
