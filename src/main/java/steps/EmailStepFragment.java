/*
 * Fragment holding the e-mail field. The field is prefilled from the "text" argument when the view
 * is made. The activity reads the field through getInputText and locks it through setInputEnabled.
 */
package steps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import vn.ca.hope.candidate.R;

/**
 * First step of the two-step e-mail sign-in: the e-mail, prefilled from the "text" argument. Its
 * button calls the activity's onClickDoneStep1.
 */
public class EmailStepFragment extends Fragment {
    private EditText input;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_email_step, container, false);
        input = view.findViewById(R.id.step_input);
        if (getArguments() != null) {
            // The key may be missing from the arguments; the default "" then leaves the field
            // empty.
            input.setText(getArguments().getString("text", ""));
        }
        return view;
    }

    public String getInputText() {
        return input == null ? null : input.getText().toString().trim();
    }

    public void setInputEnabled(boolean enabled) {
        // Calls made before the view exists do nothing.
        if (input != null) {
            input.setEnabled(enabled);
        }
    }
}
