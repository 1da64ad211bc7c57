/*
 * Shows an email and password sign-in form and forwards its actions to the hosting screen. The
 * presenter and listener must be set before the views are clicked or the fragment resumes. Both
 * are cast to concrete screen and state classes, so other implementations fail with a
 * ClassCastException. Submitting stores the trimmed inputs in the state object, then asks the
 * screen to attempt the login. showLoading and showIdle swap the progress bar and the submit
 * button.
 */
package app.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.loginemail.LoginEmailActivity;
import vn.ca.hope.candidate.loginemail.LoginEmailState;

public class LoginEmailFragment extends Fragment {
    private LinearLayout emailContainer;
    private LinearLayout passwordContainer;
    private AppCompatButton submitButton;
    private EditText emailField;
    private EditText passwordField;
    private ProgressBar progressBar;
    private Toolbar toolbar;

    private LoginView presenter;
    private LoginFormListener listener;

    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        submitButton.setVisibility(View.GONE);
    }

    public void showIdle() {
        progressBar.setVisibility(View.GONE);
        submitButton.setVisibility(View.VISIBLE);
    }

    /**
     * Swallows any exception, so calling this before onCreateView, while the views are still null,
     * does nothing instead of crashing.
     */
    public void resetForm() {
        try {
            toolbar.setNavigationIcon(R.drawable.ic_login_close);
            emailField.setText("");
            passwordField.setText("");
            progressBar.setVisibility(View.GONE);
        } catch (Exception e) {
            //do nothing
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_email, container, false);
        emailContainer = view.findViewById(R.id.loginByEmail);
        toolbar = view.findViewById(R.id.toolbar);
        passwordContainer = view.findViewById(R.id.forgotPassword);
        submitButton = view.findViewById(R.id.signInButton);
        emailField = view.findViewById(R.id.emailInput);
        passwordField = view.findViewById(R.id.passwordInput);
        progressBar = view.findViewById(R.id.progressbar);

        emailContainer.setOnClickListener(v -> ((LoginEmailActivity) presenter).openRegister());

        toolbar.setNavigationOnClickListener(v -> ((LoginEmailActivity) presenter).finish());

        passwordContainer.setOnClickListener(v -> ((LoginEmailActivity) presenter).openForgotPassword());

        // The state is filled before attemptLogin is called; trimming drops surrounding spaces
        // from the password as well as the email.
        submitButton.setOnClickListener(v -> {
            ((LoginEmailState) listener).setEmail(emailField.getText().toString().trim());
            ((LoginEmailState) listener).setPassword(passwordField.getText().toString().trim());
            ((LoginEmailActivity) presenter).attemptLogin();
        });
        return view;
    }

    /**
     * Sets the listener for this fragment
     */
    public void setListener(LoginFormListener listener) {
        this.listener = listener;
    }

    public void setPresenter(LoginView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResume() {
        // Asks the screen to reset its progress each time the fragment resumes; a null presenter
        // makes this throw.
        super.onResume();
        ((LoginEmailActivity) presenter).resetProgress();
    }
}
