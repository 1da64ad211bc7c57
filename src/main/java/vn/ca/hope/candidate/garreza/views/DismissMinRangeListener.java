/*
 * Dismisses the dialog; PreLuongMinView attaches it to the out-of-range reminder.
 */
package vn.ca.hope.candidate.garreza.views;

import android.content.DialogInterface;

final class DismissMinRangeListener implements DialogInterface.OnClickListener{
    @Override public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
