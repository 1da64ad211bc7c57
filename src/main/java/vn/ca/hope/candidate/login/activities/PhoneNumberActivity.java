/*
 * Runs a two-step phone verification in one container: PhoneNumberFragment takes the number and
 * PhoneVerifyFragment the OTP code, both tied to one PhoneSession. Both fragments are added once
 * with back-stack entries, and the code step starts hidden. The fragments drive the flow through
 * showCodeStep, showNumberStep and finishWithResult. On recreation the existing fragments are
 * found in the FragmentManager instead of being added again, and they are wired to the session
 * created in that onCreate.
 */
package vn.ca.hope.candidate.login.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.verify.PhoneNumberFragment;
import app.verify.PhoneVerifyFragment;
import models.PhoneSession;
import navigation.PhoneNumberNavigator;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;

/**
 * Activity for verify phone number with OTP code:
 * first the phone number is entered, then the verify code.
 * <p>
 * If success, return to previous activity
 */
public class PhoneNumberActivity extends BaseActivity implements PhoneNumberNavigator {

    private PhoneNumberFragment numberFragment;
    private PhoneVerifyFragment codeFragment;
    /**
     * Passed to both fragments; finishWithResult reads the phone and SMS code from it.
     */
    private PhoneSession phoneSession;

    /**
     * Add a Fragment to the back stack
     *
     * @param fragment Target fragment
     */
    private void addFragment(Fragment fragment) {
        // Each add records a back-stack entry named pn_container, so back pops the most recent add
        // first. If commit throws IllegalStateException after state was saved, the transaction is
        // rebuilt and committed allowing state loss.
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.pn_container, fragment);
            transaction.addToBackStack("pn_container");
            transaction.commit();
        } catch (IllegalStateException e) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.pn_container, fragment);
            transaction.addToBackStack("pn_container");
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Hide a Fragment
     *
     * @param fragment Target fragment
     */
    private void hideFragment(Fragment fragment) {
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(fragment);
            transaction.commit();
        } catch (IllegalStateException e) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Show a Fragment
     *
     * @param fragment Target fragment
     */
    private void showFragment(Fragment fragment) {
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.show(fragment);
            transaction.commit();
        } catch (IllegalStateException e) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.show(fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Hide phone number input, show OTP input
     */
    public void showCodeStep() {
        // Called by the fragments through the navigator; codeFragment's listeners are set up each
        // time this step is shown.
        hideFragment(numberFragment);
        showFragment(codeFragment);
        codeFragment.setupListeners();
    }

    /**
     * Result to previous activity
     */
    public void finishWithResult() {
        // Hides both fragments, then returns the phone and sms_code extras to the caller with
        // RESULT_OK.
        hideFragment(codeFragment);
        hideFragment(numberFragment);
        phoneSession.getPhone();
        phoneSession.getSmsCode();
        Intent intent = new Intent();
        intent.putExtra("phone", phoneSession.getPhone());
        intent.putExtra("sms_code", phoneSession.getSmsCode());
        setResult(RESULT_OK, intent);
        this.finish();
    }

    /**
     * Hide verify phone number, show enter phone number
     */
    public void showNumberStep() {
        // The code step is hidden only if it is attached and visible; the number step is shown
        // only when codeFragment is attached, so before the initial adds nothing changes.
        if (codeFragment.isAdded() && codeFragment.isVisible()) {
            hideFragment(codeFragment);
        }
        if (codeFragment.isAdded()) {
            showFragment(numberFragment);
        }
    }

    /**
     * User canceled
     */
    @Override
    public void onBackPressed() {
        // super pops the latest back-stack entry or finishes. finish is called anyway, so back
        // always leaves without setting a result and the caller sees RESULT_CANCELED.
        super.onBackPressed();
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_number);
        phoneSession = new PhoneSession();
        // A non-empty phone_number extra prefills the session; a null or empty one leaves it
        // unset.
        String phoneNumber = getIntent().getStringExtra("phone_number");
        if (!TextUtils.isEmpty(phoneNumber)) {
            phoneSession.setPhone(phoneNumber);
        }
        // After recreation the FragmentManager already holds both fragments; finding them by type
        // keeps them from being added twice.
        if (savedInstanceState != null) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof PhoneNumberFragment) {
                    numberFragment = (PhoneNumberFragment) fragment;
                } else if (fragment instanceof PhoneVerifyFragment) {
                    codeFragment = (PhoneVerifyFragment) fragment;
                }
            }
        }
        // Restored only when both fragments were found; otherwise two new instances are created.
        boolean restored = numberFragment != null && codeFragment != null;
        if (!restored) {
            numberFragment = new PhoneNumberFragment();
            codeFragment = new PhoneVerifyFragment();
        }
        // The session and navigator are set in both cases, so restored and new fragments all point
        // at this activity and the current session.
        numberFragment.setCallback(phoneSession);
        numberFragment.setNavigator(this);
        codeFragment.setModel(phoneSession);
        codeFragment.setListener(this);
        // Only new fragments are added. The number step is shown and the code step hidden, so the
        // flow starts at number entry.
        if (!restored) {
            addFragment(numberFragment);
            addFragment(codeFragment);
            showFragment(numberFragment);
            hideFragment(codeFragment);
        }

    }

}
