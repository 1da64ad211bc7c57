/*
 * Opens the employer's LinkedIn URL through the fragment's openUrl when clicked, reading the URL
 * at click time.
 */
package app.company.detail;

import android.view.View;

final class LinkedInClickListener implements View.OnClickListener {
    final EmployerDetailFragment fragment;

    LinkedInClickListener(EmployerDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.openUrl(this.fragment.employer.getLinkedin_url());
    }
}
