/*
 * Calls goHome on the held onboarding activity when the Google Play services task it is attached
 * to is cancelled.
 */
package vn.ca.hope.candidate.onboarding;

import com.google.android.gms.tasks.OnCanceledListener;

public final class AuthCancelListener implements OnCanceledListener {
    final OnboardingActivityV2 activity;

    AuthCancelListener(OnboardingActivityV2 activity) { this.activity = activity; }

    @Override
    public void onCanceled() {
        activity.goHome();
    }
}
