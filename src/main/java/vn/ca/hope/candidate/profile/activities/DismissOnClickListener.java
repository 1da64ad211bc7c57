/*
 * Shared stateless dialog handler: every click, whatever the button, just dismisses the dialog;
 * use INSTANCE since the constructor is private.
 */
package vn.ca.hope.candidate.profile.activities;

import android.content.DialogInterface;

public final class DismissOnClickListener implements DialogInterface.OnClickListener {
    public static final DismissOnClickListener INSTANCE = new DismissOnClickListener();

    private DismissOnClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
