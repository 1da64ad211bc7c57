/*
 * Hosts a CvFragment in layoutContainer and acts as its CvActionListener, with a CompanyListStore
 * as the data source both share. onCreate creates the store and either reuses the fragment
 * restored into the container or adds a new one; in both cases the fragment gets this activity as
 * listener and the new store as presenter. downloadCv and shareCv run store loads and, on success,
 * call back into the fragment; a failure in either shows the same sharing_error toast.
 */
package vn.ca.hope.candidate.profile.activities;

import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import cvfragments.CvFragment;

import candidate.profile.CompanyListStore;

import cvactions.CvActionListener;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;

public class CompanyViewCVActivity extends BaseActivity implements CvActionListener {

    private CompanyListStore presenter;
    private CvFragment cvFragment;
    /**
     * Refers to this activity; the anonymous store listeners use it as the Context for loads and
     * toasts.
     */
    private CompanyViewCVActivity activity;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cv_profile);
        activity = this;
        presenter = new CompanyListStore();
        // The container is searched only when the activity is being recreated, since a fresh start
        // has no fragment there yet.
        cvFragment = savedInstanceState == null ? null
                : (CvFragment) getSupportFragmentManager().findFragmentById(R.id.layoutContainer);
        boolean restored = cvFragment != null;
        if (!restored) {
            cvFragment = new CvFragment();
        }
        cvFragment.setListener(this);
        cvFragment.setPresenter(presenter);
        // A restored fragment is already in the container, so returning here avoids adding it a
        // second time; the add, hide and show below run only for a new fragment.
        if (restored) {
            return;
        }

        // Each transaction falls back to a state-loss commit if the regular commit is rejected
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.layoutContainer, cvFragment);
            transaction.commit();
        } catch (IllegalStateException e) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.layoutContainer, cvFragment);
            transaction.commitAllowingStateLoss();
        }
        // A hide followed straight away by a show leaves the fragment visible, with each step
        // committed as its own transaction.
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(cvFragment);
            transaction.commit();
        } catch (IllegalStateException e) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(cvFragment);
            transaction.commitAllowingStateLoss();
        }
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.show(cvFragment);
            transaction.commit();
        } catch (IllegalStateException e) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.show(cvFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public final void downloadCv() {
        // Success only tells the fragment that the CV may now be downloaded; the loaded companies
        // themselves are not passed on.
        presenter.loadCompanies(activity, new CompanyListStore.CompanyListListener() {
            @Override
            public void onSuccess() {
                cvFragment.onCvAllowed();
            }

            @Override
            public void onFailure() {
                Toast.makeText(activity, getString(R.string.sharing_error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public final void shareCv() {
        // Requests the store's next page and hands the fragment what the store then holds: that page
        // alone, since each load replaces the store's list.
        presenter.loadCompaniesById(activity, presenter.getNextPage(), new CompanyListStore.CompanyListListener() {
            @Override
            public void onSuccess() {
                cvFragment.onCompaniesLoaded(presenter.getCompanies());
            }

            @Override
            public void onFailure() {
                Toast.makeText(activity, getString(R.string.sharing_error), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
