package app.profile.contracts;

import androidx.fragment.app.Fragment;

/**
 * Host of the followed-companies screen and the search for companies to follow:
 * CompanyFollowController (CompanyFollowAdapter casts it to that activity).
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
