/*
 * Hosts two fragments in one container, a CompanyFollowFragment and a FollowingFragment, which
 * share one CompanyFollowStore. It switches between them by hiding both and then showing one. The
 * fragments call back through the CompanyFollowView methods; each method asks the store for data
 * asynchronously and, from the listener, tells the matching fragment to redraw, show an empty
 * state or show an error. onCreate has to wire both fragments to the store and to this controller
 * before any of those callbacks can run.
 */
package vn.ca.hope.candidate.profile.controllers;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.profile.contracts.CompanyFollowView;
import app.profile.fragments.CompanyFollowFragment;
import app.profile.fragments.FollowingFragment;
import candidate.profile.CompanyFollowStore;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;

public class CompanyFollowController extends BaseActivity implements CompanyFollowView {

    //Store data
    private CompanyFollowStore followPresenter;

    //UI
    private CompanyFollowFragment followFragment;
    private FollowingFragment followingFragment;
    private CompanyFollowController activity;

    @Override
    public void onBackPressed() {
        // From the FollowingFragment, back returns to the CompanyFollowFragment; from the
        // CompanyFollowFragment it closes the activity. When neither is visible the press does
        // nothing, since super.onBackPressed() is never called.
        if (followingFragment.isVisible()) {
            hideFragments();
            showFragment(followFragment);
        }else if (followFragment.isVisible()){
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_follow);

        activity = this;
        followPresenter = new CompanyFollowStore();
        if (savedInstanceState != null) {
            // After a recreation the FragmentManager already holds the fragments it restored.
            // Picking them up here by exact class keeps a second copy from being added, and a
            // subclass would not match.
            for (Fragment restored : getSupportFragmentManager().getFragments()) {
                if (restored.getClass() == CompanyFollowFragment.class) {
                    followFragment = (CompanyFollowFragment) restored;
                } else if (restored.getClass() == FollowingFragment.class) {
                    followingFragment = (FollowingFragment) restored;
                }
            }
        }
        if (followFragment == null) {
            followFragment = new CompanyFollowFragment();
        }
        // The setters also run for restored fragments, because the framework recreates a fragment
        // through its no-argument constructor and does not bring back references set on the old
        // instance.
        followFragment.setStore(followPresenter);
        followFragment.setController(this);
        if (followingFragment == null) {
            followingFragment = new FollowingFragment();
        }
        followingFragment.setController(this);
        followingFragment.setStore(followPresenter);
        // Only fragments not yet in the container are added, so a restored one is not added twice.
        if (!followFragment.isAdded()) {
            addFragment(R.id.container, followFragment);
        }
        if (!followingFragment.isAdded()) {
            addFragment(R.id.container, followingFragment);
        }

        //Hide all fragment and show the main fragment
        hideFragments();
        showFragment(followFragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Both fragments stay added and keep their views, and each is hidden in its own transaction.
     * Callers follow this with showFragment so that exactly one is visible.
     */
    public void hideFragments(){
        removeFragment(followFragment);
        removeFragment(followingFragment);
    }

    /**
     * Despite the name, the fragment is hidden rather than removed, which is what lets
     * showFragment bring it back with its state.
     */
    @Override
    public void removeFragment(Fragment fragment) {
        // On IllegalStateException the same steps are repeated on a fresh transaction, ending with
        // commitAllowingStateLoss() instead of commit(). showFragment and addFragment below follow the same pattern.
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.hide(fragment);
            fragmentTransaction.commit();
        }catch (IllegalStateException exception){
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.hide(fragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void showFragment(Fragment fragment) {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.show(fragment);
            fragmentTransaction.commit();
        }catch (IllegalStateException exception){
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.show(fragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void addFragment(int containerId, Fragment fragment) {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(containerId, fragment);
            fragmentTransaction.commit();
        }catch (IllegalStateException exception){
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(containerId, fragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * The page number comes from the store's getNextPage(), so moving on to the next page is up to
     * the store. On success the fragment receives whatever getFollows() then holds.
     */
    @Override
    public void followCompany() {
        //Load the companies to follow by page
        followPresenter.loadFollowedCompaniesByPage(activity,
                followPresenter.getNextPage(), new CompanyFollowStore.CompanyFollowListener() {
            @Override
            public void onSuccess() {
                followFragment.showFollows(followPresenter.getFollows());
            }

            @Override
            public void onFailure() {
                Toast.makeText(activity,  getString(R.string.error_message), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reloads the full company list for the store's current keyword and asks the FollowingFragment
     * to refresh. Unlike the followed-list loads, a failure is shown by that fragment instead of
     * by a toast.
     */
    @Override
    public void unfollowCompany() {
        followPresenter.loadAllCompanies(activity, followPresenter.getKeyword(), new CompanyFollowStore.CompanyFollowListener() {
            @Override
            public void onSuccess() {
                followingFragment.refreshAfterChange();
            }

            @Override
            public void onFailure() {
                followingFragment.showError();
            }
        });
    }

    /**
     * Makes the followed list the visible one, then calls its onResume() directly so its resume
     * work runs again without a lifecycle change. It also refreshes the now hidden
     * FollowingFragment.
     */
    @Override
    public void showFollowedList() {
        hideFragments();
        showFragment(followFragment);
        followFragment.onResume();
        followingFragment.refreshContent();
    }

    @Override
    public void refreshFollowing() {
        followingFragment.refresh();
    }

    /**
     * Reloads the followed companies without a page number and, on success, has the fragment
     * redraw its list; a failure shows the generic error toast.
     */
    @Override
    public void refreshFollowed() {
        followPresenter.loadFollowedCompanies(activity, new CompanyFollowStore.CompanyFollowListener() {
            @Override
            public void onSuccess() {
                followFragment.refreshList();
            }

            @Override
            public void onFailure() {
                Toast.makeText(activity,  getString(R.string.error_message), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * An empty keyword shows the empty state without any request. Otherwise featured companies are
     * loaded and the result is checked by size: for keyword "abc", 0 companies gives the empty
     * state and 3 gives showCompanies(). getKeyword() must not return null, since equals is called
     * on it.
     */
    @Override
    public void loadCompanies() {
        if (followPresenter.getKeyword().equals("")) {
            followingFragment.showEmptyState();
        }else {
            followPresenter.loadFeaturedCompanies(activity, followPresenter.getKeyword(), new CompanyFollowStore.CompanyFollowListener() {
                @Override
                public void onSuccess() {
                    if(followPresenter.getCompanies().size() > 0) {
                        followingFragment.showCompanies();
                    }else{
                        followingFragment.showEmptyState();
                    }
                }

                @Override
                public void onFailure() {
                    followingFragment.showError();
                }
            });
        }
    }
}
