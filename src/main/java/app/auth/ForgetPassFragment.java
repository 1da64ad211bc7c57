/*
 * Shows an e-mail field, a submit button and a progress bar; the button and the progress bar
 * replace each other. Submitting stores the trimmed e-mail in the presenter and only then calls
 * submitForgetPass on the activity listener, so the listener can read it. Both setters must have
 * run before a click, or the click throws NullPointerException.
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

import auth.ForgetPassActivityListener;
import auth.ForgetPassView;
import vn.ca.hope.candidate.R;

/**
 * The forgot-password form: the e-mail goes to the screen's state, then the screen asks for a new
 * password.
 */
public class ForgetPassFragment extends Fragment {
    private ForgetPassView presenter;
    private ForgetPassActivityListener activityListener;
    private EditText emailInput;
    private Button submitButton;
    private ProgressBar progressBar;

    public void setPresenter(ForgetPassView presenter) {
        this.presenter = presenter;
    }

    public void setActivityListener(ForgetPassActivityListener activityListener) {
        this.activityListener = activityListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forget_pass, container, false);
        emailInput = view.findViewById(R.id.forget_pass_email);
        submitButton = view.findViewById(R.id.forget_pass_submit);
        progressBar = view.findViewById(R.id.forget_pass_progress);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.setEmail(emailInput.getText().toString().trim());
                activityListener.submitForgetPass();
            }
        });
        return view;
    }

    /**
     * Valid only after onCreateView has run, since the views are looked up there.
     */
    public void reset() {
        emailInput.setText("");
        hideProgress();
    }

    /**
     * While the request is in progress the button is hidden, so it cannot be clicked a second
     * time.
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
