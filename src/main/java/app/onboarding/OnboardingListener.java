/*
 * Callbacks for moving on to a named screen or for reporting that no option was picked.
 */
package app.onboarding;

public interface OnboardingListener {
    void onNavigate2(String str);

    void onNoSelection();
}
