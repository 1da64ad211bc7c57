/*
 * Shows a six-box SMS code entry screen for the phone number held in the PhoneSession model.
 * Resending first asks the backend, through ApiRequest, whether Firebase phone auth is allowed,
 * and starts Firebase verification only on status 1. The Firebase callbacks may then sign in with
 * FirebaseAuth and tell the navigating activity to finish. The host must call setModel and
 * setListener, and onCreateView must have run, before setupListeners, because that method reads
 * the model and the views.
 */
package app.verify;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import models.PhoneSession;
import navigation.PhoneNumberNavigator;
import app.util.EditTextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.login.activities.PhoneNumberActivity;

public class PhoneVerifyFragment extends Fragment {
  private FirebaseAuth auth;
  /**
   * Cast to PhoneNumberActivity wherever it is used, so only that activity works as the navigator
   * here.
   */
  PhoneNumberNavigator listener;
  PhoneSession model;
  /**
   * Set in onAttach from the host context, and used as the activity scope for the Firebase calls
   * and the progress dialog.
   */
  BaseActivity activity;
  /**
   * Shared with the callback classes in this package, which log LOGIN_PHONE_FAIL events through
   * it.
   */
  FirebaseAnalytics analytics;
  /**
   * Package-visible so the Firebase callback classes can dismiss it; it is shown while a request
   * or verification is running.
   */
  ProgressDialog progressDialog;
  private TextView phoneText;
  private TextView resendText;
  private Button verifyButton;
  private ImageView backButton;
  /**
   * Callback for the resend request: onStart shows the wait dialog, buildRequestBody supplies the
   * phone-allowed check, and the response decides whether Firebase verification starts.
   */
  private final ApiRequest.ApiCallback requestCallback = new ApiRequest.ApiCallback() {
    @Override
    public void handleResponse(final JSONObject response) {
      try {
        // Status 1 means the backend allows this number, so an SMS is requested. The dialog stays
        // up until a PhoneVerificationCallbacks event hides it.
        if (response.getInt("status") == 1) {
          startPhoneVerification(PhoneVerifyFragment.this, model.getPhone());
        } else {
          // Any other status shows the server's message and ends the wait.
          Toast.makeText(getContext(), response.getString("message"), Toast.LENGTH_SHORT).show();
          progressDialog.dismiss();
        }
      } catch (Exception error) {
        ErrorLogger.log(error);
        progressDialog.dismiss();
      }

    }

    @Override
    public void onStart() {
      progressDialog.show();
    }

    @Override
    public String buildRequestBody(final CandidateApiClient apiClient) {
      return apiClient.checkFirebasePhoneAllowed();
    }

    @Override
    public void onFailure() {
      progressDialog.dismiss();
    }
  };
  /**
   * Six one-character boxes, one per code digit, chained together by CodeDigitWatcher.
   */
  private EditText digit1;
  private EditText digit2;
  private EditText digit3;
  private EditText digit4;
  private EditText digit5;
  private EditText digit6;

  /**
   * Signs in with the credential and attaches three listeners scoped to the host activity.
   * Completion fetches a token, while failure and cancellation show an error toast.
   */
  static void signInWithCredential(final PhoneVerifyFragment phoneVerifyFragment, final PhoneAuthCredential phoneAuthCredential) {
    phoneVerifyFragment.auth.signInWithCredential(phoneAuthCredential).addOnCompleteListener(phoneVerifyFragment.activity, new SignInCompleteListener(phoneVerifyFragment)).addOnFailureListener(phoneVerifyFragment.activity, new VerifyFailureHandler(phoneVerifyFragment)).addOnCanceledListener(phoneVerifyFragment.activity, new VerifyCanceledHandler(phoneVerifyFragment));
  }

  /**
   * Starts only the backend check; the SMS request itself happens in requestCallback after a
   * status 1 reply.
   */
  static void resendCode(final PhoneVerifyFragment phoneVerifyFragment) {
    new ApiRequest(phoneVerifyFragment.getActivity(), phoneVerifyFragment.requestCallback).execute();
  }

  /**
   * Asks Firebase to send a code to the given number with a 60-second timeout, reporting to a new
   * PhoneVerificationCallbacks bound to this fragment.
   */
  static void startPhoneVerification(final PhoneVerifyFragment phoneVerifyFragment, final String s) {
    PhoneAuthProvider.getInstance().verifyPhoneNumber(s, 60, TimeUnit.SECONDS, phoneVerifyFragment.activity, new PhoneVerificationCallbacks(phoneVerifyFragment));
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    // The host must be a BaseActivity, or this cast throws ClassCastException.
    this.activity = (BaseActivity) context;
  }

  @Override
  public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    View inflate = layoutInflater.inflate(R.layout.fragment_phone_verify, viewGroup, false);
    this.auth = FirebaseAuth.getInstance();
    this.resendText = (TextView) inflate.findViewById(R.id.txt_resend_code);
    this.phoneText = (TextView) inflate.findViewById(R.id.txt_phone_number);
    // Built against the attached activity, so onAttach must already have run. It is cancelable so
    // the user can close the wait by hand.
    this.progressDialog = new ProgressDialog(this.activity);
    this.progressDialog.setMessage(getString(R.string.text_wait));
    this.progressDialog.setCancelable(true);
    this.verifyButton = (Button) inflate.findViewById(R.id.buttonVerify);
    this.backButton = (ImageView) inflate.findViewById(R.id.txt_back);
    this.digit1 = (EditText) inflate.findViewById(R.id.edt_digit1);
    this.digit2 = (EditText) inflate.findViewById(R.id.edt_digit2);
    this.digit3 = (EditText) inflate.findViewById(R.id.edt_digit3);
    this.digit4 = (EditText) inflate.findViewById(R.id.edt_digit4);
    this.digit5 = (EditText) inflate.findViewById(R.id.edt_digit5);
    this.digit6 = (EditText) inflate.findViewById(R.id.edt_digit6);
    this.digit1.addTextChangedListener(new CodeDigitWatcher(this.digit1));
    this.digit2.addTextChangedListener(new CodeDigitWatcher(this.digit2));
    this.digit3.addTextChangedListener(new CodeDigitWatcher(this.digit3));
    this.digit4.addTextChangedListener(new CodeDigitWatcher(this.digit4));
    this.digit5.addTextChangedListener(new CodeDigitWatcher(this.digit5));
    this.digit6.addTextChangedListener(new CodeDigitWatcher(this.digit6));
    try {
      this.analytics = FirebaseAnalytics.getInstance(getActivity().getApplicationContext());
    } catch (Exception unused) {
    }
    return inflate;
  }

  public final void setupListeners() {
    // Requires setModel first, because the phone number is read from the model here.
    this.phoneText.setText(this.model.getPhone());

    // Verify button click listener
    this.verifyButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Reacts only when all six boxes hold text.
        if (!EditTextUtils.isEmpty(digit1) &&
                !EditTextUtils.isEmpty(digit2) &&
                !EditTextUtils.isEmpty(digit3) &&
                !EditTextUtils.isEmpty(digit4) &&
                !EditTextUtils.isEmpty(digit5) &&
                !EditTextUtils.isEmpty(digit6)) {

          StringBuilder verificationCode = new StringBuilder();
          EditTextUtils.appendText(digit1, verificationCode);
          EditTextUtils.appendText(digit2, verificationCode);
          EditTextUtils.appendText(digit3, verificationCode);
          EditTextUtils.appendText(digit4, verificationCode);
          EditTextUtils.appendText(digit5, verificationCode);
          // Joins the boxes in order; for example, boxes holding 1, 2, 3, 4, 5, 6 give "123456".
          String code = verificationCode.append(digit6.getText().toString()).toString();
          // Length 6 holds when each box has exactly one character. A box with two characters
          // makes the code longer, and nothing happens.
          if (!TextUtils.isEmpty(code) && code.length() == 6) {
            // Stores the code in the shared PhoneSession, then hands control to the activity to
            // finish.
            model.setSmsCode(code);
            ((PhoneNumberActivity) listener).finishWithResult();
          }
        }
      }
    });

    // Resend text click listener
    this.resendText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Shown before the request starts; the response handler or a Firebase callback dismisses
        // it.
        progressDialog.show();
        resendCode(PhoneVerifyFragment.this);
      }
    });

    // Back button click listener
    this.backButton.setOnClickListener(new View.OnClickListener() {
      // Returns to the number entry step in the host activity.
      @Override
      public void onClick(View view) {
        ((PhoneNumberActivity) listener).showNumberStep();
      }
    });
  }

  public final void setListener(PhoneNumberNavigator listener) {
    this.listener = listener;
  }

  public final void setModel(PhoneSession model) {
    this.model = model;
  }

  /**
   * Watches one digit box. Typing a character moves focus forward, and clearing the box moves
   * focus back. After each change the verify button is enabled only when the joined code is six
   * characters long.
   */
  public final class CodeDigitWatcher implements TextWatcher {
    /**
     * The box this watcher serves; its id picks the focus rule.
     */
    private View view;

    @Override
    public void afterTextChanged(Editable editable) {
      // Move focus to the next field when a digit is entered and back when it is cleared
      final String text = editable.toString();
      // Example: typing into box 3 leaves length 1 and focuses box 4, while deleting from box 3
      // leaves length 0 and focuses box 2. Box 1 has no previous box and box 6 no next one.
      switch (view.getId()) {
        case R.id.edt_digit1:
          if (text.length() == 1) {
            digit2.requestFocus();
          }
          break;
        case R.id.edt_digit2:
          if (text.length() == 1) {
            digit3.requestFocus();
          } else if (text.length() == 0) {
            digit1.requestFocus();
          }
          break;
        case R.id.edt_digit3:
          if (text.length() == 1) {
            digit4.requestFocus();
          } else if (text.length() == 0) {
            digit2.requestFocus();
          }
          break;
        case R.id.edt_digit4:
          if (text.length() == 1) {
            digit5.requestFocus();
          } else if (text.length() == 0) {
            digit3.requestFocus();
          }
          break;
        case R.id.edt_digit5:
          if (text.length() == 1) {
            digit6.requestFocus();
          } else if (text.length() == 0) {
            digit4.requestFocus();
          }
          break;
        case R.id.edt_digit6:
          if (text.length() == 0) {
            digit5.requestFocus();
          }
          break;
      }

      // Enable the verify button only when the full six-digit code is entered
      if (!EditTextUtils.isEmpty(digit1) && !EditTextUtils.isEmpty(digit2)
              && !EditTextUtils.isEmpty(digit3) && !EditTextUtils.isEmpty(digit4)
              && !EditTextUtils.isEmpty(digit5) && !EditTextUtils.isEmpty(digit6)) {
        // Example: boxes 1 to 6 holding 1, 2, 3, 4, 5, 6 join to "123456", which has length 6, so
        // the button turns on with the active background.
        StringBuilder stringBuilder = new StringBuilder();
        EditTextUtils.appendText(digit1, stringBuilder);
        EditTextUtils.appendText(digit2, stringBuilder);
        EditTextUtils.appendText(digit3, stringBuilder);
        EditTextUtils.appendText(digit4, stringBuilder);
        EditTextUtils.appendText(digit5, stringBuilder);
        stringBuilder.append(digit6.getText().toString());
        if (stringBuilder.toString().length() == 6) {
          verifyButton.setEnabled(true);
          verifyButton.setBackgroundResource(R.drawable.prebuild);
        } else {
          verifyButton.setEnabled(false);
          verifyButton.setBackgroundResource(R.drawable.prebuild_diable);
        }
      } else {
        // With a box empty the same length check runs. For example, five single digits join to
        // length 5, and the button is disabled with the dimmed background.
        StringBuilder stringBuilder = new StringBuilder();
        EditTextUtils.appendText(digit1, stringBuilder);
        EditTextUtils.appendText(digit2, stringBuilder);
        EditTextUtils.appendText(digit3, stringBuilder);
        EditTextUtils.appendText(digit4, stringBuilder);
        EditTextUtils.appendText(digit5, stringBuilder);
        stringBuilder.append(digit6.getText().toString());
        if (stringBuilder.toString().length() == 6) {
          verifyButton.setEnabled(true);
          verifyButton.setBackgroundResource(R.drawable.prebuild);
        } else {
          verifyButton.setEnabled(false);
          verifyButton.setBackgroundResource(R.drawable.prebuild_diable);
        }
      }
    }
    CodeDigitWatcher(View view) {
      this.view = view;
    }
    /**
     * Only afterTextChanged does work, so the other TextWatcher hooks are empty.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int n,
                                  int n2, int n3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int n,
                              int n2, int n3) {

    }
  }
}
