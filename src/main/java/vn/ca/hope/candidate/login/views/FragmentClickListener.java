/*
 * One click listener shared by several fragments: the key picks the action and the host is cast to
 * that action's fragment type, so a key paired with the wrong host throws ClassCastException on
 * click.
 */
package vn.ca.hope.candidate.login.views;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.onboarding.OnboardingFragment;
import vn.ca.hope.candidate.home.activities.WebActivity;
import vn.ca.hope.candidate.search.JobResultFragment;

public final class FragmentClickListener implements View.OnClickListener {
    public final int key;
    public final Fragment host;

    public FragmentClickListener(Fragment host , int key)
    {
        this.key = key;
        this.host = host;
    }

    // key selects which host fragment's click action runs
    @Override
    public void onClick(View v) {
        switch (key) {
            case 0:
                {
                    // Key 0 opens the terms-of-service page in WebActivity from the login view's
                    // activity.
                    LoginView loginView = (LoginView) host;

                    WebActivity.open(
                        loginView.getActivity(), "https://careers.example/site/term-of-service-app"
                    );
                    break;
                }
            case 1:
                {
                    OnboardingFragment.onButton1Click(
                        (OnboardingFragment) host
                    );
                    break;
                }
            // Every key other than 0 and 1, negatives included, lands here.
            default:
                {
                    JobResultFragment.handleClick(
                        (JobResultFragment) host
                    );
                }
        }
    }
}
