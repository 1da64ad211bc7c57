package app.tasks;

import android.content.Context;

import app.onboarding.OnboardingViewModel;

/**
 * Background work started with a context and a target; kind picks the work.
 */
public final class ContextRunnable implements Runnable {
    private final Context context;
    private final Object target;
    private final int kind;

    public ContextRunnable(Context context, Object target, int kind) {
        this.context = context;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            // Kind 3: the student step's onboarding lists from the server.
            case 3:
                OnboardingViewModel.fetchOnboardingData(context, (OnboardingViewModel) target);
                break;
        }
    }
}
