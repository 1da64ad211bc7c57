/*
 * Collects an e-mail address, checks its format on the device and asks the server through an
 * ApiRequest to mail a code to it. A response with status 1 passes the address to the
 * EmailStepListener so the host can show the code step. The address may arrive before or after the
 * view exists, since both setEmail and onCreateView copy it into the field. setListener has to be
 * called before a successful response comes back, because that path calls the listener.
 */
package emailfragments;

import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
 * First step of the e-mail verification: the e-mail, prefilled from the profile screen. Sending it
 * asks the server to mail a code (api/candidate-verify/request-email-code), then the code step
 * shows.
 */
public class EmailFragment extends Fragment {
    private EmailStepListener listener;
    private String email;
    private EditText emailEdit;
    private Button sendButton;

    /**
     * Before onCreateView the field is still null, so only the stored value is kept and
     * onCreateView applies it later.
     */
    public void setEmail(String email) {
        this.email = email;
        if (emailEdit != null) {
            emailEdit.setText(email);
        }
    }

    public void setListener(EmailStepListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_email_verify_email, container, false);
        emailEdit = view.findViewById(R.id.email_verify_email_edit);
        sendButton = view.findViewById(R.id.email_verify_send_button);
        if (email != null) {
            emailEdit.setText(email);
        }
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCode();
            }
        });
        return view;
    }

    private void requestCode() {
        final String address = emailEdit.getText().toString().trim();
        if (!Patterns.EMAIL_ADDRESS.matcher(address).matches()) {
            emailEdit.setError(getString(R.string.invalid_email_message));
            return;
        }
        new ApiRequest(getActivity(), new ApiRequest.ApiCallback() {
            @Override
            public String buildRequestBody(CandidateApiClient apiClient) {
                return apiClient.requestEmailCode(address);
            }

            @Override
            public void handleResponse(JSONObject response) {
                sendButton.setEnabled(true);
                try {
                    // Any status other than 1 shows the server's message in a toast and stays on
                    // this step; a missing key or other exception is only logged.
                    if (response.getInt("status") == 1) {
                        email = address;
                        listener.showCodeStep(address);
                    } else {
                        Toast.makeText(getActivity(), response.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }

            @Override
            public void onStart() {
                // A disabled button ignores taps, so no further code request can start until
                // handleResponse or onFailure enables it again.
                sendButton.setEnabled(false);
            }

            @Override
            public void onFailure() {
                sendButton.setEnabled(true);
                ViewUtils.showToast(getActivity());
            }
        }).execute();
    }
}
