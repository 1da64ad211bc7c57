/*
 * Dialog button handler that opens the profile edit screen from the login success activity with
 * request code 2. When editing returns OK, that activity's result handler reloads the profile.
 */
package vn.ca.hope.candidate.loginemailv2.activities;

import android.content.DialogInterface;
import android.content.Intent;

import vn.ca.hope.candidate.login.views.EditPopupActivity;

final class EditPopupDialogListener implements DialogInterface.OnClickListener {
    final LoginSuccessActivity activity;

    EditPopupDialogListener(LoginSuccessActivity loginSuccessActivity) {
        this.activity = loginSuccessActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent();
        intent.setClass(this.activity.getApplicationContext(), EditPopupActivity.class);
        this.activity.startActivityForResult(intent, 2);
    }
}
