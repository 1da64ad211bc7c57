/*
 * Calls goHome on the held onboarding activity once the Firebase sign-in task completes;
 * onComplete fires on failure too, and the task's result is never inspected.
 */
package vn.ca.hope.candidate.onboarding;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

public final class AuthSuccessListener implements OnCompleteListener<AuthResult> {
    final OnboardingActivityV2 activity;

    AuthSuccessListener(OnboardingActivityV2 activity) { this.activity = activity; }

    @Override
    public void onComplete(Task<AuthResult> task) {
        activity.goHome();
    }
}
