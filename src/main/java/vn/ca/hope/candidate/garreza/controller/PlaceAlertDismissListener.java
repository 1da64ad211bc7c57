package vn.ca.hope.candidate.garreza.controller;

import android.content.DialogInterface;

/**
 * Only dismisses the dialog; pressing OK on the place alert does nothing else.
 */
class PlaceAlertDismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
