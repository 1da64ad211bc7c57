package vn.ca.hope.candidate.ui;

import android.view.View;

/**
 * CustomEditText installs this through super.setOnClickListener. A caller's listener is kept in
 * clickListener and run second.
 */
final class CustomEditTextClickListener implements View.OnClickListener {
    final CustomEditText editText;

    CustomEditTextClickListener(CustomEditText editText) {
        this.editText = editText;
    }

    @Override
    public final void onClick(View v) {
        this.editText.setSelection(this.editText.getText().length()); // Set cursor always to end. (and avoid selection)

        if (this.editText.clickListener != null) { // Propagate click to OnClickListener (if any).
            // The caller's listener receives the same clicked view.
            this.editText.clickListener.onClick(v);
        }

    }
}
