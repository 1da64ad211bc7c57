/*
 * Action-mode callback that refuses every action mode. onCreateActionMode returns false, which
 * cancels the mode before any menu is shown, and the other callbacks do nothing. CustomEditText
 * installs it to suppress the text-selection menu.
 */
package vn.ca.hope.candidate.ui;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

final class EmptyActionModeCallback implements ActionMode.Callback {
    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public final void onDestroyActionMode(ActionMode mode) {
        // Empty method.
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }
}
