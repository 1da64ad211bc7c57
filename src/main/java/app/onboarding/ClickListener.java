/*
 * Sends a click to a static handler on the stored target. Kind 0 casts the target to
 * OnboardingFragment and calls onButton2Click. Any other kind casts it to ProfileSDTView and calls
 * onPhoneClick, so a mismatched target throws ClassCastException.
 */
package app.onboarding;

import android.view.View;

import vn.ca.hope.candidate.profile.views.ProfileSDTView;

public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // kind selects which target type handles the click
    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                OnboardingFragment.onButton2Click((OnboardingFragment) this.target);
                return;
            }
            default: {
                ProfileSDTView.onPhoneClick((ProfileSDTView) this.target);
            }
        }
    }
}
