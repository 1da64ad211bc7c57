package vn.ca.hope.candidate.onboarding;

/**
 * The work DegreeCallback starts in the background once the degree is saved. What it did is not
 * in the tree, so it does nothing.
 */
final class OnboardingTaskListener implements Runnable {
    @Override
    public void run() {
    }
}
