/*
 * Shared click listener whose key picks one of four actions and casts target to the type that
 * action needs, so a key paired with the wrong target throws ClassCastException on click.
 */
package vn.ca.hope.candidate.login.views;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import vn.ca.hope.candidate.home.activities.WebActivity;
import vn.ca.hope.candidate.profile.views.ProfileSDTView;
import vn.ca.hope.candidate.search.JobResultFragment;
import vn.ca.hope.candidate.search.SearchFragment;

public final class TargetClickListener implements View.OnClickListener {
    public final Object target;
    public final int key;

    public TargetClickListener(Object target, int key)
    {
        this.key = key;
        this.target = target;
    }

    // key selects which target's click action runs
    @Override
    public void onClick(View v) {
        switch (key) {
            case 0:
                {
                    // Key 0 opens the privacy-policy page in WebActivity using the login view's
                    // activity.
                    LoginView loginView = (LoginView) target;

                    WebActivity.open(
                        loginView.getActivity(), 
                        "https://careers.example/site/privacy-policy-app"
                    );
                    break;
                }
            case 1:
                {
                    ProfileSDTView.onPhoneClick(
                        (ProfileSDTView) target
                    );
                    break;
                }
            case 2:
                {
                    // Key 2 navigates up from the job results fragment through its navigation
                    // controller.
                    NavHostFragment.findNavController(
                        (JobResultFragment) target
                    ).navigateUp();
                    break;
                }
            default:
                {
                    // Any other key clears all recent search keywords through the search
                    // fragment's view model.
                    SearchFragment searchFragment = (SearchFragment) target;

                    SearchFragment.getSearchViewModel(searchFragment).deleteRecentKeywordAll(
                        searchFragment.requireContext()
                    );
                }
        }
    }
}
