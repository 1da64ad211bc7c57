/*
 * Runs a two-step email verification in one container: an EmailFragment and a CodeFragment, with
 * this activity as the EmailStepListener for both. onCreate reuses fragments restored by the
 * FragmentManager or creates new ones, gives them the listener and the email extra, and starts on
 * the email step. showEmailStep and showCodeStep switch steps by showing one fragment and hiding
 * the other, so both stay added to the container throughout.
 */
package vn.ca.hope.candidate.profile.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import emailverify.EmailStepListener;

import emailfragments.CodeFragment;
import emailfragments.EmailFragment;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;

public class EmailVerifyActivity extends BaseActivity implements EmailStepListener {


    private EmailFragment emailFragment;
    private CodeFragment codeFragment;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_verify);
        // May be null when the extra is absent; it is given to the email fragment on every create,
        // restored or not.
        String email = getIntent().getStringExtra("email");
        if (savedInstanceState != null) {
            for (Fragment restored : getSupportFragmentManager().getFragments()) {
                // Matching on the exact class means only these two fragment types are picked up;
                // any other restored fragment is ignored.
                if (restored.getClass() == EmailFragment.class) {
                    emailFragment = (EmailFragment) restored;
                } else if (restored.getClass() == CodeFragment.class) {
                    codeFragment = (CodeFragment) restored;
                }
            }
        }
        if (emailFragment == null) {
            emailFragment = new EmailFragment();
        }
        emailFragment.setEmail(email);
        emailFragment.setListener(this);
        if (codeFragment == null) {
            codeFragment = new CodeFragment();
        }
        codeFragment.setListener(this);


        // Both fragments are added up front under the back-stack name "email_verify_fragment"
        // (restored ones are not added again). The steps below then swap between them.
        if (!emailFragment.isAdded()) {
            addFragment(R.id.layoutFragmentContainer, emailFragment);
        }
        if (!codeFragment.isAdded()) {
            addFragment(R.id.layoutFragmentContainer, codeFragment);
        }
        // Starts on the email step; removeFragment only hides the code fragment, it does not
        // remove it.
        showFragment(emailFragment);
        removeFragment(codeFragment);
    }

    /**
     * Adds a fragment to the container and the named back stack. The catch branch repeats the same
     * calls on a new transaction, ending in commitAllowingStateLoss() instead of commit().
     */
    private void addFragment(int viewId, Fragment fragment) {
        // commit() throws IllegalStateException once the activity's state has been saved, which is
        // what sends the call into the catch branch.
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(viewId, fragment);
            transaction.addToBackStack("email_verify_fragment");
            transaction.commit();
        } catch (IllegalStateException e) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(viewId, fragment);
            transaction.addToBackStack("email_verify_fragment");
            transaction.commitAllowingStateLoss();
        }
    }


    /**
     * Hides the fragment, with the same retry through commitAllowingStateLoss().
     */
    private void removeFragment(Fragment fragment) {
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
     * Shows the fragment, with the same retry through commitAllowingStateLoss().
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

    @Override
    public final void showEmailStep() {
        showFragment(emailFragment);
        removeFragment(codeFragment);
    }

    @Override
    public final void showCodeStep(String email) {
        // The address from the email step is handed to the code fragment before it is shown.
        codeFragment.setEmail(email);
        showFragment(codeFragment);
        removeFragment(emailFragment);
    }

    @Override
    public final void onBackPressed() {
        // super.onBackPressed() runs first and pops the last back-stack entry; finish() then
        // closes the activity either way, so back never leads from the code step to the email
        // step.
        super.onBackPressed();
        finish();
    }


}
