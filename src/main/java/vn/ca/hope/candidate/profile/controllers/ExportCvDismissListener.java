/*
 * Dialog button handler that just dismisses its dialog, used by ExportCVController's no-connection
 * alert.
 */
package vn.ca.hope.candidate.profile.controllers;

import android.content.DialogInterface;

final class ExportCvDismissListener implements DialogInterface.OnClickListener {

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();		
		
	}

}
