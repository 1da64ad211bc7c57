package vn.ca.hope.candidate.garreza.controller;

import app.garreza.contracts.GuideNavigation;

import app.garreza.screens.GuideFragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;

/**
 * Hosts one GuideFragment in guide_container and serves as its GuideNavigation controller.
 */
public class HuongdanController extends BaseActivity implements GuideNavigation {
    private GuideFragment guideFragment;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huongdan);

        guideFragment = (GuideFragment) getSupportFragmentManager().findFragmentById(R.id.guide_container);
        if (guideFragment == null) {
            guideFragment = new GuideFragment();
        }
        // The controller is set before the fragment's view is made, on a restored fragment too, so
        // it is already in place when a page is selected.
        guideFragment.setController(this);

        if (!guideFragment.isAdded()) {
            addFragment(guideFragment);
        }
        showFragment(guideFragment);
    }

    /**
     * On IllegalStateException the same steps run once more, ending with commitAllowingStateLoss()
     * instead of commit(). A second IllegalStateException is not caught and propagates out of
     * onCreate.
     */
    private void addFragment(Fragment fragment) {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.guide_container, fragment);
            fragmentTransaction.commit();
        } catch (IllegalStateException e) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.guide_container, fragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Same retry shape as addFragment: one repeat ending with commitAllowingStateLoss() on
     * IllegalStateException.
     */
    private void showFragment(Fragment fragment) {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.show(fragment);
            fragmentTransaction.commit();
        } catch (IllegalStateException e) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.show(fragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }
}
