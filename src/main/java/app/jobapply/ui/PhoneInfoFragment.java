/*
 * Takes the candidate's phone number in the apply flow and saves it to the profile. The number
 * starts from setPhone, which must be called before onCreateView, because the value is only copied
 * into the field there. confirmPhone checks the field and asks whether to keep the number, which
 * calls submitPhone, or change it in PhoneNumberActivity. submitPhone sends the tel field, stores
 * the user the server returns and asks the host, cast to ApplyController, for the next step.
 * requestCode runs a separate phone verification request through apiCallback, which calls
 * submitPhone when it succeeds.
 */
package app.jobapply.ui;

import app.util.EditTextUtils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import org.json.JSONObject;

import app.jobapply.ApplyActions;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.ViewUtils;
import vn.ca.hope.candidate.login.activities.PhoneNumberActivity;
import vn.ca.hope.candidate.objects.User;
import vn.ca.hope.candidate.profile.controllers.ApplyController;

public class PhoneInfoFragment extends Fragment {
    private EditText phoneInput;
    private User user;
    /**
     * Set in onAttach and used for dialogs, toasts and requests, so the methods here need the
     * fragment to be attached.
     */
    private Context context;
    /**
     * Built in onCreateView; apiCallback shows and dismisses it, so requestCode must run after the
     * view exists.
     */
    private ProgressDialog progressDialog;
    private View keyboardDismissArea;
    private ApplyActions host;
    private String savedPhone;
    /**
     * Stored by requestCode just before the request, so buildRequestBody can send it with the
     * typed number.
     */
    private String phoneAction;

    
    /**
     * Verification callback; the request body is built from the field's text at the moment the
     * request runs.
     */
    private ApiRequest.ApiCallback apiCallback = new ApiRequest.ApiCallback() {
        @Override
        public String buildRequestBody(CandidateApiClient apiCaller) {
            return apiCaller.verifyPhone(PhoneInfoFragment.this.phoneAction, PhoneInfoFragment.this.phoneInput.getText().toString());
        }

        @Override
        public void onStart() {
            PhoneInfoFragment.this.progressDialog.show();
        }

        @Override
        public void onFailure() {
            PhoneInfoFragment.this.progressDialog.dismiss();
        }

        @Override
        public void handleResponse(JSONObject responseObject) {
            try {
                PhoneInfoFragment.this.progressDialog.dismiss();
                int status = responseObject.getInt("status");
                // Only status 1 goes on to submitPhone and the success toast; any other status
                // just closes the progress dialog.
                if (status == 1) {
                    // submitPhone repeats the empty check and starts a second request, which
                    // carries the flow on from here.
                    PhoneInfoFragment.this.submitPhone();
                    Toast.makeText(PhoneInfoFragment.this.context, PhoneInfoFragment.this.getString(R.string.set_success), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    };
    
    public final void confirmPhone() {
        // Shows a warning and stops when the field is empty; the confirmation dialog below is only
        // built for a non-empty number.
        if (this.phoneInput.getText() == null || EditTextUtils.isEmpty(this.phoneInput)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
            builder.setTitle(getString(R.string.warning));
            builder.setMessage(getString(R.string.missing_phone));
            builder.setPositiveButton(getString(R.string.ok), new PhoneMissingDismissListener());
            builder.show();
            return;
        }
        
        final Dialog dialog = new Dialog(this.context);
        // The feature has to be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.modify_info_confirm);
        // The dialog offers three ways out: the close icon dismisses it, keep submits the current
        // number, and change opens PhoneNumberActivity.
        TextView keepButton = (TextView) dialog.findViewById(R.id.tv_button_2);
        Button changeButton = (Button) dialog.findViewById(R.id.btn_change);
        ((ImageView) dialog.findViewById(R.id.bt_close)).setOnClickListener(new DialogDismissClickListener(dialog));
        
        keepButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Raises the shared ApplyController flag before submitting.
                ApplyController.profileChanged = true;
                PhoneInfoFragment.this.submitPhone();
            }
        });
        changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(PhoneInfoFragment.this.context, PhoneNumberActivity.class);
                // Passes the trimmed number as "phone_number"; the result comes back to this
                // fragment under request code 1099.
                intent.putExtra("phone_number", PhoneInfoFragment.this.phoneInput.getText().toString().trim());
                PhoneInfoFragment.this.startActivityForResult(intent, 1099);
            }
        });
        
        dialog.show();
    }
    
    /**
     * Returns true once the update request is started and false when the field is empty; true says
     * nothing about whether the server accepted the number.
     */
    public final boolean submitPhone() {
        if (this.phoneInput.getText() == null || EditTextUtils.isEmpty(this.phoneInput)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
            builder.setTitle(getString(R.string.warning));
            builder.setMessage(getString(R.string.missing_phone));
            builder.setPositiveButton(getString(R.string.ok), new PhoneInvalidDismissListener());
            builder.show();
            return false;
        }
        // Captured now, so the request sends the number as it was when submitPhone ran.
        final String phone = this.phoneInput.getText().toString();
        // The local user gets the number before any response; on success it is replaced by the
        // server's copy.
        this.user.setTel(this.phoneInput.getText().toString());
        new ApiRequest(this.context, new ApiRequest.ApiCallback() {
            @Override
            public String buildRequestBody(CandidateApiClient apiCaller) {
                return apiCaller.updateCandidateField("tel", phone);
            }

            @Override
            public void onStart() {
                ((ApplyController) PhoneInfoFragment.this.host).showLoading();
            }

            @Override
            public void onFailure() {
                ((ApplyController) PhoneInfoFragment.this.host).hideLoading();
                try {
                    ViewUtils.showToast(PhoneInfoFragment.this.context);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }

            @Override
            public void handleResponse(JSONObject responseObject) {
                try {
                    // Status is read as a double, so both 1 and 1.0 match. Any other status only
                    // hides the loading indicator.
                    if (responseObject.getDouble("status") == 1.0d) {
                        // The server's data object becomes the new user and is saved locally
                        // before the host moves on.
                        PhoneInfoFragment.this.user = new Gson().fromJson(responseObject.getJSONObject("data").toString(), User.class);
                        PhoneInfoFragment.this.user.saveToLocal(PhoneInfoFragment.this.context);
                        ((ApplyController) PhoneInfoFragment.this.host).showNextFragment();
                    } else {
                        ((ApplyController) PhoneInfoFragment.this.host).hideLoading();
                    }
                } catch (Exception e) {
                    // A missing or malformed field lands here and gets the same loading-hide and
                    // toast as a network failure.
                    ErrorLogger.log(e);
                    ((ApplyController) PhoneInfoFragment.this.host).hideLoading();
                    try {
                        ViewUtils.showToast(PhoneInfoFragment.this.context);
                    } catch (Exception e2) {
                        ErrorLogger.log(e2);
                    }
                }
            }
        }).execute();
        return true;
    }
    
    public final void requestCode(String phoneAction) {
        this.phoneAction = phoneAction;
        // The request goes through apiCallback, so the progress dialog built in onCreateView must
        // already exist.
        new ApiRequest(this.context, this.apiCallback).execute();
    }
    
    public final void hideKeyboard() {
        InputMethodManager keyboard = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.hideSoftInputFromWindow(this.phoneInput.getWindowToken(), 0);
    }
    
    public final void setHost(ApplyActions actions) {
        this.host = actions;
    }
    
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
    
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.complete_profile_fragment_phone, container, false);
        this.phoneInput = (EditText) view.findViewById(R.id.phone);
        this.keyboardDismissArea = view.findViewById(R.id.rl_phone_bg);
        
        keyboardDismissArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                PhoneInfoFragment.this.hideKeyboard();
            }
        });
        
        // Reads the stored user with the attached context; submitPhone later sets its tel.
        this.user = User.getLocalUser(this.context);
        
        progressDialog = new ProgressDialog(this.context);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.please_wait_with_trails));
        
        // Shows whatever setPhone stored; a later setPhone call doesn't change the field.
        this.phoneInput.setText(this.savedPhone);
        return view;
    }
    
    public final void setPhone(String phone) {
        this.savedPhone = phone;
    }
}
