/*
 * Shows the registration fields, a submit button and a progress bar; the button and the progress
 * bar take turns being visible. A click copies the four trimmed fields into the RegisterFormView
 * listener, then calls submitRegistration on the presenter, so the presenter sees the values just
 * set. Both setters must have been called first, or the click throws NullPointerException.
 */
package app.auth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import auth.LoginRegisterContract;
import auth.RegisterFormView;
import vn.ca.hope.candidate.R;

/**
 * The register form: e-mail, password, name and phone go to the form data, then the screen
 * submits them.
 */
public class LoginRegisterFragment extends Fragment {
    private LoginRegisterContract presenter;
    private RegisterFormView activityListener;
    private EditText emailInput;
    private EditText passwordInput;
    private EditText nameInput;
    private EditText phoneInput;
    private Button submitButton;
    private ProgressBar progressBar;

    public void setPresenter(LoginRegisterContract presenter) {
        this.presenter = presenter;
    }

    public void setActivityListener(RegisterFormView activityListener) {
        this.activityListener = activityListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_register, container, false);
        emailInput = view.findViewById(R.id.register_email);
        passwordInput = view.findViewById(R.id.register_password);
        nameInput = view.findViewById(R.id.register_name);
        phoneInput = view.findViewById(R.id.register_phone);
        submitButton = view.findViewById(R.id.register_submit);
        progressBar = view.findViewById(R.id.register_progress);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activityListener.setEmail(emailInput.getText().toString().trim());
                // The password is trimmed like the other fields, so any spaces typed at its start
                // or end are dropped.
                activityListener.setPassword(passwordInput.getText().toString().trim());
                activityListener.setFullName(nameInput.getText().toString().trim());
                activityListener.setPhone(phoneInput.getText().toString().trim());
                presenter.submitRegistration();
            }
        });
        return view;
    }

    /**
     * Clears every field, the password included, and brings the submit button back; the views must
     * already exist, so this works only after onCreateView.
     */
    public void reset() {
        emailInput.setText("");
        passwordInput.setText("");
        nameInput.setText("");
        phoneInput.setText("");
        hideProgress();
    }

    /**
     * GONE rather than INVISIBLE, so the button gives up its space while the bar shows and cannot
     * be clicked meanwhile.
     */
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        submitButton.setVisibility(View.GONE);
    }

    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
        submitButton.setVisibility(View.VISIBLE);
    }
}
