/*
 * One click listener class for two unrelated actions, chosen by an integer kind given at
 * construction.
 */
package app.profile.adapters;

import android.view.View;

import app.databinding.TextOrLinearBinding;
import app.screen.model.ScreenData;
import vn.ca.hope.candidate.search.FilterFragment;

public final class DelegatingClickListener implements View.OnClickListener {
    public final Object argument;
    public final int kind;
    public final Object target;

    public DelegatingClickListener(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 needs a CertificateGroupAdapter target and a ScreenData argument, and selects
        // that group. Every other kind needs a TextOrLinearBinding target and a FilterFragment
        // argument. Wrong types throw ClassCastException on click.
        switch (this.kind) {
            case 0:
                CertificateGroupAdapter.dispatchItemClick((CertificateGroupAdapter) this.target, (ScreenData) this.argument);
                return;
            default:
                FilterFragment.onExperienceClicked((TextOrLinearBinding) this.target, (FilterFragment) this.argument);
                return;
        }
    }
}
