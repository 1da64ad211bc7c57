/*
 * On click, moves the cursor of the PinEntryEditText to the end of its text, then forwards the
 * click to the field's own clickListener when one is set.
 */
package vn.ca.hope.candidate.ui;

import android.view.View;

final class ClearTextClickListener implements View.OnClickListener {
    final PinEntryEditText editText;

    ClearTextClickListener(PinEntryEditText editText) {
        this.editText = editText;
    }

    @Override
    public final void onClick(View view) {
        editText.setSelection(editText.getText().length());
        if (editText.clickListener != null) {
            editText.clickListener.onClick(view);
        }
    }
}
