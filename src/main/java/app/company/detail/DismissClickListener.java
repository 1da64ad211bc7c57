/*
 * Closes the fragment's cvDialog on click, leaving everything else on the fragment unchanged.
 */
package app.company.detail;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final JobDetailFragment fragment;

    DismissClickListener(JobDetailFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View view) {
        fragment.cvDialog.dismiss();
    }
}
