/*
 * Runs the email registration screen: one LoginRegisterFragment backed by a RegisterFormData that
 * holds the typed fields and the server's answer. submitRegistration requires all four fields to
 * be non-empty, then runs a ServerRequestTask with RegisterRequest. That request writes success
 * and message into the same form. Its RegisterListener then shows an alert that closes the
 * activity on success, or a toast with the server message on failure. The progress indicator is
 * hidden on each path submitRegistration handles.
 */
package vn.ca.hope.candidate.registeremail;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;

import auth.LoginRegisterContract;
import app.auth.LoginRegisterFragment;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ServerRequestTask;

public class LoginRegisterActivity extends BaseActivity implements LoginRegisterContract {
    /**
     * A self reference, used as the Context inside the anonymous callbacks below.
     */
    LoginRegisterActivity activity;
    LoginRegisterFragment fragment;
    /**
     * Created anew on every onCreate. The restored or new fragment writes the typed values into
     * it, and RegisterRequest later writes the outcome into it.
     */
    private RegisterFormData form;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_register_2);
        activity = this;
        form = new RegisterFormData();

        fragment = (LoginRegisterFragment) getSupportFragmentManager().findFragmentById(R.id.login_register_content_view);
        boolean restored = fragment != null;
        if (!restored) fragment = new LoginRegisterFragment();
        // Here the activity is the presenter and the form is the listener, the reverse of
        // FogetPassActivity's wiring.
        fragment.setPresenter(this);
        fragment.setActivityListener(form);

        // Same sequence as FogetPassActivity: add (skipped when restored), hide, show. Each step ends
        // with commit(), with a rebuilt commitAllowingStateLoss() attempt on IllegalStateException.
        LoginRegisterFragment anotherFragment = fragment;
        if (!restored) try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.login_register_content_view, anotherFragment);
            transaction.commit();
        }
        catch (IllegalStateException ignored) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.login_register_content_view, anotherFragment);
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish is called after the superclass handles the back press.
        finish();
    }

    public void submitRegistration() {
        try {
            fragment.showProgress();
            // The check stops at the first empty field. For example, an empty email shows the
            // toast without reading the others. A null field throws NullPointerException, and the
            // catch below hides the progress indicator without a toast.
            if(form.getEmail().equals("") || form.getPassword().equals("") ||
                    form.getFullName().equals("") || form.getPhone().equals("")) {
                Toast.makeText(activity, getString(R.string.invalid_form), Toast.LENGTH_SHORT).show();
                fragment.hideProgress();
            }
            else {
                // Field values are copied into the request when Submit is handled, so later edits
                // do not change the request in flight.
                new ServerRequestTask(activity, new RegisterRequest(activity, form, form.getEmail(), form.getPassword(), form.getPhone(), form.getFullName(), new RegisterFormData.RegisterListener() {
                    @Override
                    public void onResult() {
                        if(form.isSuccess()) {
                            // Any exception from building or showing the alert is swallowed, so
                            // hideProgress below still runs.
                            try {
                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                builder.setTitle(getResources().getString(R.string.app_name));
                                builder.setMessage(form.getMessage());
                                builder.setPositiveButton(activity.getString(R.string.title_OK), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                });
                                builder.show();
                            }
                            catch (Exception ignored) {
                            }
                        }
                        else if(!form.isSuccess()){
                            // The toast shows the server's message stored by RegisterRequest. On a
                            // network failure RegisterRequest does not set that message, so it
                            // keeps its earlier value.
                            Toast.makeText(activity, form.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        // Runs after either branch, so the indicator clears whatever the result
                        // was.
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
