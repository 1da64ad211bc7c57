/*
 * Verifies a phone number by SMS code through Firebase phone authentication. onCreate shows the
 * phone_number extra and requests a code at once; onCodeSent stores the verification id, and the
 * verify button combines that id with the six-digit PIN into a credential. Manual entry and
 * Firebase's instant or automatic verification both end in signInWithCredential, whose completion
 * goes to AuthCompleteListener. The progress dialog is shown before each request and hidden when a
 * code is sent or verification fails.
 */
package vn.ca.hope.candidate.login.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

import java.util.concurrent.TimeUnit;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.ui.PinEntryEditText;

public class EnterVerifyCodeActivity extends BaseActivity {
    String codeHint;
    /**
     * Reference to this activity used inside listeners, where this names the anonymous class.
     */
    EnterVerifyCodeActivity self;
    private FirebaseAuth auth;
    private PinEntryEditText pinEntry;
    /**
     * Set only by onCodeSent; while it is empty the verify button does nothing, and a resend
     * replaces it with the newest id.
     */
    private String verificationId;
    private TextView resendText;
    private Toolbar toolbar;
    private TextView phoneNumberText;
    private Button verifyButton;
    /**
     * Not cancelable, so the user cannot dismiss it during a request; in this class only
     * onVerificationFailed and onCodeSent hide it.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_verify_code);
        self = this;
        auth = FirebaseAuth.getInstance();
        resendText = findViewById(R.id.resendText);
        toolbar = findViewById(R.id.toolbar);
        phoneNumberText = findViewById(R.id.phoneNumber);

        progressDialog = new ProgressDialog(self);
        progressDialog.setMessage(getString(R.string.progress_dialog_code_message));


        progressDialog.setCancelable(false);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.phone_verification));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        pinEntry = (PinEntryEditText) findViewById(R.id.txt_pin_entry);
        final String phoneNumber = this.getIntent().getStringExtra("phone_number");
        phoneNumberText.setText(phoneNumber);

        /**
         * Send code
         */
        progressDialog.show();
        sendVerificationCode(phoneNumber);

        verifyButton = findViewById(R.id.verifyButton);
        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                // Codes that are empty or not exactly six characters are ignored, matching the
                // length rule that enables the button.
                String code = pinEntry.getText().toString();

                if (TextUtils.isEmpty(code))
                    return;
                if (code.length() != 6)
                    return;


                // Until onCodeSent has supplied an id, a tap is ignored.
                if (!TextUtils.isEmpty(verificationId)) {
                    progressDialog.show();
                    PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, pinEntry.getText().toString());
                    // Sign in with this credential
                    signInWithCredential(self, credential);
                }

            }
        });

        resendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends a fresh verification request for the same number, which shows the progress
                // dialog again.
                sendVerificationCode(phoneNumber);
            }
        });
        pinEntry.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Example: after five digits the button is disabled with the rounded_button
                // background; the sixth digit enables it and switches the background to
                // rounded_face_button.
                if (s.toString().length() == 6) {
                    verifyButton.setEnabled(true);
                    verifyButton.setBackgroundResource(R.drawable.rounded_face_button);
                } else {
                    verifyButton.setEnabled(false);
                    verifyButton.setBackgroundResource(R.drawable.rounded_button);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    private void sendVerificationCode(String mobile) {
        progressDialog.show();
        // The 60-second value is Firebase's timeout for automatic SMS retrieval; passing this
        // activity ties the callbacks to its lifecycle.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                mobile,        // Phone number to verify
                60, TimeUnit.SECONDS,
                this,               // Activity (for callback binding)
                new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                    @Override
                    public void onVerificationCompleted(PhoneAuthCredential credential) {
                        // Sign in with the credential verified instantly or retrieved automatically
                        signInWithCredential(self, credential);
                    }

                    @Override
                    public void onVerificationFailed(FirebaseException exception) {
                        /**
                         * hide progress dialog
                         */
                        progressDialog.dismiss();

                    }

                    @Override
                    public void onCodeSent(String _verificationId, PhoneAuthProvider.ForceResendingToken token) {
                        /**
                         * hide progress dialog
                         */
                        progressDialog.dismiss();
                        verificationId = _verificationId;

                    }

                });
    }

    /**
     * Static helper that receives the activity explicitly. Registering the completion listener
     * with the activity makes Firebase call it on the main thread and remove it when the activity
     * stops.
     */
    static void signInWithCredential(EnterVerifyCodeActivity activity, PhoneAuthCredential credential) {
        activity.auth.signInWithCredential(credential).addOnCompleteListener(
                activity, new AuthCompleteListener(activity));
    }

}
