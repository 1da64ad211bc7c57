/*
 * Dialog button listener that closes its dialog, whichever button was pressed.
 */
package vn.ca.hope.candidate.profile.views;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener
{
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
