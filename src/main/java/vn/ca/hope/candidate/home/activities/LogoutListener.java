package vn.ca.hope.candidate.home.activities;

import android.content.DialogInterface;

/**
 * Confirm button of the logout dialog: logs out through the menu adapter.
 */
final class LogoutListener implements DialogInterface.OnClickListener {
    final MoreActivity.MenuAdapter adapter;

    LogoutListener(MoreActivity.MenuAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        adapter.logout();
    }
}
