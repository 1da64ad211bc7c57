package app.profile.contracts;

import androidx.fragment.app.Fragment;

/**
 * The followed-employers screen (CompanyFollowController), as its fragments and the follow
 * adapter ask it to switch lists and reload them.
 */
public interface CompanyFollowView {
    void removeFragment(Fragment fragment);

    void showFragment(Fragment fragment);

    void addFragment(int containerId, Fragment fragment);

    void followCompany();

    void unfollowCompany();

    void showFollowedList();

    void refreshFollowing();

    void refreshFollowed();

    void loadCompanies();
}
