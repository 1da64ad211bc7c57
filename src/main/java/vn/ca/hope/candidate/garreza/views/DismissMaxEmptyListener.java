/*
 * Dialog button handler that only dismisses; PreLuongMaxView uses it for empty input.
 */
package vn.ca.hope.candidate.garreza.views;

import android.content.DialogInterface;

final class DismissMaxEmptyListener implements DialogInterface.OnClickListener{
    @Override public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
