/*
 * Results the view model reports: the next screen, or an empty selection.
 */
package onboarding;

public interface OnboardingNavigator {
    void onNavigate(String nextScreen);

    void onSelectionEmpty();

}
