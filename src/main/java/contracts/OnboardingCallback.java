package contracts;

/**
 * What SkillSuggestFragment reports while its choice is sent: the request started, the server
 * took it, or it failed. OnboardingActivity and OnboardingActivityV2 implement it.
 */
public interface OnboardingCallback {
    void onSubmitStarted();

    void onSubmitSucceeded();

    void onSubmitFailed();
}
