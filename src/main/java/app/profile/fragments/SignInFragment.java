/*
 * Hosts the sign-in form. onCreateView creates a fresh SignInModel and a LoginView child fragment
 * configured with that model, the host as route handler and this fragment as navigator, and adds
 * the form to the child back stack. As navigator, this fragment opens the edit popup and opens the
 * welcome screen, finishing the current activity and those below it with the same affinity. After
 * sign-in it asks the model to check the login, then either shows a reminder dialog or opens
 * GarreZaController. setHost must be called before the view is created, since the host is passed
 * to the form only then.
 */
package app.profile.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.host.ActivityHost;
import callbacks.SignInCallback;
import app.signin.model.SignInModel;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.login.activities.WelcomeActivity;
import vn.ca.hope.candidate.login.views.EditPopupActivity;
import vn.ca.hope.candidate.login.views.LoginView;
import vn.ca.hope.candidate.garreza.controller.GarreZaController;

public class SignInFragment extends Fragment implements SignInCallback {

    /**
     * ATTRIBUTES
     */

    private SignInModel signInModel;
    private LoginView signInForm;
    /**
     * Set only when the attaching context is a BaseActivity; openWelcome passes it to
     * finishAffinity.
     */
    private BaseActivity activity;
    private ActivityHost host;

    /**
     * FUNCTIONS
     */

    public void setHost(ActivityHost host) {
        this.host = host;
    }

    @Override
    public void openEditPopup() {
        Intent intent = new Intent();
        intent.setClass(getContext(), EditPopupActivity.class);
        // Started from the fragment with request code 2, so the result returns to this fragment's
        // onActivityResult and is then passed on to the form.
        startActivityForResult(intent, 2);
    }

    @Override
    public void openWelcome() {
        Intent intent = new Intent(getContext(), WelcomeActivity.class);
        startActivity(intent);
        ActivityCompat.finishAffinity(activity);
    }

    @Override
    public void onSignedIn() {
        SignInModel.SignInModelListener callback = new SignInModel.SignInModelListener() {
            @Override
            public void onAccept() {
                // If either credential is empty, a reminder is shown whose OK opens the same edit
                // popup as openEditPopup; getUsername and getPassword must not return null,
                // because equals is called on them.
                if (signInModel.getUsername().equals("") || signInModel.getPassword().equals("")) {
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(getContext());
                    builder1.setTitle(getString(R.string.dialog_infor));
                    builder1.setMessage(getString(R.string.dialog_remind_register));
                    builder1.setPositiveButton(getString(R.string.dialog_ok),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    Intent intent = new Intent();
                                    intent.setClass(getContext(), EditPopupActivity.class);
                                    startActivityForResult(intent, 2);
                                }
                            });
                    builder1.setNegativeButton(getString(R.string.dialog_decline),
                            new PopupDismissListener());
                    builder1.show();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), GarreZaController.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onDecline() { }
        };

        // The model's checkLogin decides which of the two callbacks runs.
        signInModel.checkLogin(getContext(), callback);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results that carry data reach the form, which receives the original
        // request code to tell them apart.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                signInForm.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        if (context instanceof BaseActivity)
        {
            activity = (BaseActivity) context;
        }
    }

    public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle bundle) {
        View view = inflator.inflate(R.layout.fragment_signin, container, false);

        signInModel = new SignInModel();
        // The connection outcome is ignored here; only checkLogin's result later drives
        // navigation.
        signInModel.connect(getContext(), new NoopSignInListener());

        signInForm = new LoginView();
        signInForm.setProfileSource();
        // host is null here if setHost has not been called yet.
        signInForm.setRouteHandler(host);
        signInForm.setLoginConfig(signInModel);
        signInForm.setNavigator(this);

        // Each onCreateView adds a new LoginView, backed by a new model, into loginLayout.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.loginLayout, signInForm);
        transaction.addToBackStack("fragment_signin");
        transaction.commit();

        return view;
    }
}
