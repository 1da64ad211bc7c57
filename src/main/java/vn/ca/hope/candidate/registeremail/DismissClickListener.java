/*
 * Dialog button listener that only closes its own dialog. The failure alert in the password reset
 * flow uses it.
 */
package vn.ca.hope.candidate.registeremail;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
