/*
 * Runs the forgotten-password screen: one ForgetPassFragment backed by a ForgetPassData that holds
 * the entered email and the server's answer. submitForgetPass checks the email, then runs a
 * ServerRequestTask with ResetPasswordRequest. That request writes success and message into the
 * same ForgetPassData before its ForgetPassCallback reads them to choose which alert to show. The
 * progress indicator is hidden on each path submitForgetPass handles: empty email, result
 * callback, and an exception while starting the request.
 */
package vn.ca.hope.candidate.registeremail;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;

import auth.ForgetPassActivityListener;
import app.auth.ForgetPassFragment;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ServerRequestTask;

public class FogetPassActivity extends BaseActivity implements ForgetPassActivityListener {
    /**
     * A self reference, used as the Context inside the anonymous callbacks below.
     */
    FogetPassActivity activity;
    ForgetPassFragment fragment;
    /**
     * Created anew on every onCreate. A restored fragment is also given this new instance as its
     * presenter.
     */
    private ForgetPassData state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foget_pass);
        activity = this;
        state = new ForgetPassData();

        // After the activity is recreated, the fragment manager may already hold the fragment in
        // this container. Reusing it avoids adding a second copy.
        fragment = (ForgetPassFragment) getSupportFragmentManager().findFragmentById(R.id.forget_pass_content_view);
        boolean restored = fragment != null;
        if (!restored) fragment = new ForgetPassFragment();
        // The presenter and listener are set on both new and restored fragments, so either one is
        // wired to this activity instance.
        fragment.setPresenter(state);
        fragment.setActivityListener(this);

        ForgetPassFragment anotherFragment = fragment;
        // Transactions follow on the same fragment in order: add (skipped when restored), then
        // hide, then show. Each is first ended with commit(). If that throws IllegalStateException,
        // the step is rebuilt and ended with commitAllowingStateLoss() instead.
        if (!restored) try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.forget_pass_content_view, anotherFragment);
            transaction.commit();
        }
        catch (IllegalStateException ignored) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.forget_pass_content_view, anotherFragment);
            transaction.commitAllowingStateLoss();
        }

        anotherFragment = fragment;
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(anotherFragment);
            transaction.commit();
        }
        catch (IllegalStateException ignored) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(anotherFragment);
            transaction.commitAllowingStateLoss();
        }

        anotherFragment = fragment;
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.show(anotherFragment);
            transaction.commit();
        }
        catch (IllegalStateException ignored) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.show(anotherFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    public void reset() {
        // Resetting is left entirely to the fragment.
        fragment.reset();
    }

    public void submitForgetPass() {
        try {
            fragment.showProgress();

            // A null email throws NullPointerException here. The catch below then hides the
            // progress indicator without showing the invalid-form toast.
            if(state.getEmail().equals("")) {
                Toast.makeText(activity, getString(R.string.invalid_form), Toast.LENGTH_SHORT).show();
                fragment.hideProgress();
            }
            else {
                new ServerRequestTask(activity, new ResetPasswordRequest(activity, state, state.getEmail(), new ForgetPassData.ForgetPassCallback() {
                    @Override
                    public void onResult() {
                        // ResetPasswordRequest sets these values before calling back. On success,
                        // OK closes the activity; on failure, the alert only closes itself.
                        if(state.isSuccess()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setMessage(state.getMessage());
                            builder.setPositiveButton(activity.getString(R.string.title_OK), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                            builder.show();
                        }
                        else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setMessage(state.getMessage());
                            builder.setPositiveButton(activity.getString(R.string.title_OK), new DismissClickListener());
                            builder.show();
                        }
                        // Hidden after either alert is shown, so the indicator clears whichever
                        // way the result went.
                        fragment.hideProgress();
                    }

                })).execute();
            }
        }
        catch (Exception ignored) {
            // Reached when building or starting the request throws. The progress indicator is
            // hidden and no message is shown.
            fragment.hideProgress();
        }
    }
}
