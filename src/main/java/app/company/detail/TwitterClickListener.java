/*
 * Opens the employer's Twitter URL through the fragment's openUrl when clicked, reading the URL at
 * click time.
 */
package app.company.detail;

import android.view.View;

final class TwitterClickListener implements View.OnClickListener {
    final EmployerDetailFragment fragment;

    TwitterClickListener(EmployerDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.openUrl(this.fragment.employer.getTwitter_url());
    }
}
