/*
 * Stateless dialog handler reached through INSTANCE, as the constructor is private; any button
 * click simply dismisses the dialog it came from.
 */
package vn.ca.hope.candidate.profile.activities;

import android.content.DialogInterface;

public final class DismissUserFilesListener implements DialogInterface.OnClickListener {
    public static final DismissUserFilesListener INSTANCE = new DismissUserFilesListener();

    private DismissUserFilesListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
