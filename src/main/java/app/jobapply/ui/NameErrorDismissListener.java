/*
 * Closes the name warning dialog when its OK button is pressed, and does nothing else.
 */
package app.jobapply.ui;

import android.content.DialogInterface;

final class NameErrorDismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
