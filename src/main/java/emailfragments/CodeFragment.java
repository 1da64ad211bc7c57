/*
 * Holds the e-mail under verification, shows it, and sends it with the typed code through
 * ApiRequest. The verify button is turned off in onStart and back on in handleResponse and
 * onFailure. setListener must come before "change e-mail" is tapped, since that click calls the
 * listener directly.
 */
package emailfragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import emailverify.EmailStepListener;

import org.json.JSONObject;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.ViewUtils;

/**
 * Second step of the e-mail verification: the code mailed to the e-mail. A code the server accepts
 * (api/candidate-verify/verify-email) closes the screen with RESULT_OK; "change e-mail" goes back
 * to the e-mail step.
 */
public class CodeFragment extends Fragment {
    private EmailStepListener listener;
    private String email;
    private TextView emailText;
    private EditText codeEdit;
    private Button verifyButton;

    /**
     * Works before or after the view exists: the field keeps the value for onCreateView, and a
     * live view is updated at once.
     */
    public void setEmail(String email) {
        this.email = email;
        if (emailText != null) {
            emailText.setText(email);
        }
    }

    public void setListener(EmailStepListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_email_verify_code, container, false);
        emailText = view.findViewById(R.id.email_verify_code_email);
        codeEdit = view.findViewById(R.id.email_verify_code_edit);
        verifyButton = view.findViewById(R.id.email_verify_code_button);
        emailText.setText(email);
        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyCode();
            }
        });
        view.findViewById(R.id.email_verify_change_email).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.showEmailStep();
            }
        });
        return view;
    }

    private void verifyCode() {
        // Trimmed, so " 1234 " is sent as "1234"; an empty or all-space code sends nothing and
        // shows no message.
        final String code = codeEdit.getText().toString().trim();
        if (code.isEmpty()) {
            return;
        }
        new ApiRequest(getActivity(), new ApiRequest.ApiCallback() {
            @Override
            public String buildRequestBody(CandidateApiClient apiClient) {
                // email is read from the field when the body is built, so it is the last value
                // given to setEmail.
                return apiClient.verifyEmail(email, code);
            }

            @Override
            public void handleResponse(JSONObject response) {
                // Turned back on before the status is read, so a rejected code can be corrected
                // and sent again.
                verifyButton.setEnabled(true);
                try {
                    if (response.getInt("status") == 1) {
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    } else {
                        Toast.makeText(getActivity(), response.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // A missing status or message key ends here and is logged; the button is
                    // already enabled again.
                    ErrorLogger.log(e);
                }
            }

            @Override
            public void onStart() {
                verifyButton.setEnabled(false);
            }

            @Override
            public void onFailure() {
                // There is no answer to read: the button comes back and ViewUtils shows its
                // general toast.
                verifyButton.setEnabled(true);
                ViewUtils.showToast(getActivity());
            }
        }).execute();
    }
}
