/*
 * Opens the employer's Google Plus URL through the fragment's openUrl when clicked, reading the
 * URL at click time.
 */
package app.company.detail;

import android.view.View;

final class GooglePlusClickListener implements View.OnClickListener {
    final EmployerDetailFragment fragment;

    GooglePlusClickListener(EmployerDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.openUrl(this.fragment.employer.getGoogleplus_url());
    }
}
