package steps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import vn.ca.hope.candidate.R;

/**
 * Second step of the two-step e-mail sign-in: the password (or the code mailed), prefilled from the
 * "text" argument, under a message. Its buttons call the activity's onClickDoneStep2 and
 * onClickReSendEmail.
 */
public class PasswordStepFragment extends Fragment {
    private EditText input;
    private TextView message;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_password_step, container, false);
        input = view.findViewById(R.id.step_input);
        message = view.findViewById(R.id.step_message);
        if (getArguments() != null) {
            input.setText(getArguments().getString("text", ""));
        }
        return view;
    }

    public String getInputText() {
        return input == null ? null : input.getText().toString();
    }

    public void setInputEnabled(boolean enabled) {
        if (input != null) {
            input.setEnabled(enabled);
        }
    }

    public void setMessage(String text) {
        if (message != null) {
            message.setText(text);
        }
    }

    public void clearInput() {
        if (input != null) {
            input.setText("");
        }
    }
}
