/*
 * Email login screen. One container holds a login form fragment and a profile fragment, which are
 * added once and then switched by hiding and showing. attemptLogin sends the form's email and
 * password through LoginEmailResponseHandler. When the form is loading, its listener either signs
 * into Firebase with the chat token from the profile data, continuing in LoginCompleteListener, or
 * navigates directly, and then opens any shared job. checkProfileThenProceed and onActivityResult
 * handle the steps that follow: the profile check, the image picker, the edit popup and the avatar
 * upload.
 */
package vn.ca.hope.candidate.loginemail;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.ArrayList;

import org.json.JSONObject;

import app.login.LoginEmailFragment;
import app.login.LoginView;
import app.login.ProfileFragment;
import tracking.EventTracker;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.AnalyticsTracker;
import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.ServerRequestTask;
import vn.ca.hope.candidate.editor.ImageEditorActivity;
import vn.ca.hope.candidate.home.HomeActivity;
import de.hdodenhof.circleimageview.CircleImageView;
import vn.ca.hope.candidate.login.views.EditPopupActivity;
import vn.ca.hope.candidate.objects.User;
import vn.ca.hope.candidate.garreza.controller.GarreZaController;
import vn.ca.hope.candidate.registeremail.FogetPassActivity;
import vn.ca.hope.candidate.registeremail.LoginRegisterActivity;

public class LoginEmailActivity
extends BaseActivity
implements LoginView {
    /**
     * Shown in place of the login form when the completion flag is not "1"; its listener is this
     * activity.
     */
    ProfileFragment socialFragment;
    /**
     * Form state shared with the login fragment, which gets it as its listener in onCreate. It
     * holds the email, password, profile data, token and flags that the login steps read.
     */
    LoginEmailState loginForm;
    /**
     * Login form fragment; also shows and clears the loading state through showLoading and
     * showIdle.
     */
    LoginEmailFragment progressFragment;
    /**
     * Reference to this same activity, set in onCreate and used as the context inside callbacks;
     * it is null before onCreate.
     */
    LoginEmailActivity activity;
    /**
     * Obtained in onCreate. onStart and onStop attach and detach authListener on it, and
     * signInWithChatToken signs in through it.
     */
    private FirebaseAuth firebaseAuth;
    /**
     * Records a login event each time Firebase reports a signed-in user while the listener is
     * registered.
     */
    private FirebaseAuth.AuthStateListener authListener = new FirebaseAuth.AuthStateListener(){

        @Override
        public void onAuthStateChanged(FirebaseAuth firebaseAuth) {
            FirebaseUser user = firebaseAuth.getCurrentUser();
            if (user != null) {
                user.getUid();
                new EventTracker(LoginEmailActivity.this.activity).trackLogin();
            }
        }

    };

    /**
     * Checks the form, shows the loading state and runs LoginEmailResponseHandler in a
     * ServerRequestTask; the outcome arrives in the listener below. Exceptions while starting the
     * request are dropped without logging.
     */
    public final void attemptLogin() {
        try {
            // Either field being empty stops here with a toast and sends no request.
            if (this.loginForm.getEmail().equals("") || this.loginForm.getPassword().equals("")) {
                Toast.makeText(this.activity.getApplicationContext(), this.getString(R.string.fill_in_all_fields), Toast.LENGTH_SHORT).show();
                return;
            }
            this.progressFragment.showLoading();
            LoginEmailState loginEmailState = this.loginForm;
            String string2 = loginEmailState.getEmail();
            String string3 = this.loginForm.getPassword();
            LoginEmailState.Listener listener = new LoginEmailState.Listener(){

                // onSuccess clears the loading state, shows the server-error message and logs
                // LOGIN_FAIL_EMAIL plus login_fail_email with no extra values.
                @Override
                public void onSuccess() {
                    LoginEmailActivity.this.progressFragment.showIdle();
                    Toast.makeText(LoginEmailActivity.this.activity, LoginEmailActivity.this.getString(R.string.err_server_error), Toast.LENGTH_SHORT).show();
                    AnalyticsTracker tracker = new AnalyticsTracker(LoginEmailActivity.this);
                    tracker.trackEvent("LOGIN_FAIL_EMAIL", "LOGIN", "LOGIN FAIL");
                    tracker.logEvent("login_fail_email", new ArrayList<>());
                }

                @Override
                public void onFailure() {
                    int resultCode;
                    // isLoading() true continues into the app. False reports a failure that uses
                    // getToken() as the message.
                    if (LoginEmailActivity.this.loginForm.isLoading()) {
                        // 0 is ConnectionResult.SUCCESS, which allows the Firebase chat sign-in
                        // whose listener then navigates. 2, SERVICE_VERSION_UPDATE_REQUIRED, adds
                        // a toast, and every non-zero result falls through to navigate directly
                        // without Firebase.
                        resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(LoginEmailActivity.this.activity);
                        if (resultCode == 0) {
                            LoginEmailActivity.signInWithChatToken(LoginEmailActivity.this, LoginEmailActivity.this.loginForm.getProfileData());
                            return;
                        }
                        if (resultCode == 2) {
                            Toast.makeText(LoginEmailActivity.this.activity, LoginEmailActivity.this.getString(R.string.no_play_services), Toast.LENGTH_LONG).show();
                        }
                        // Same navigation as LoginCompleteListener, used here because no Firebase
                        // sign-in will run.
                        if (LoginEmailActivity.this.loginForm.getCompleteGarreZa().equals("1")) {
                            LoginEmailActivity.this.progressFragment.showIdle();
                            Intent intent = new Intent();
                            intent.setClass(LoginEmailActivity.this.activity, HomeActivity.class);
                            LoginEmailActivity.this.startActivity(intent);
                            ActivityCompat.finishAffinity(LoginEmailActivity.this);
                        } else {
                            LoginEmailActivity.this.progressFragment.showIdle();
                            LoginEmailActivity.this.removeFragments();
                            LoginEmailActivity.this.showFragment(LoginEmailActivity.this.socialFragment);
                            LoginEmailActivity.this.socialFragment.loadProfile();
                        }
                        // Runs after either branch, and opens a job only when show_job_id is
                        // non-empty.
                        LoginEmailActivity.showSharedJob(LoginEmailActivity.this, LoginEmailActivity.this.loginForm.getProfileData());
                    } else {
                        if (LoginEmailActivity.this.loginForm.isLoading()) return;
                        LoginEmailActivity.this.progressFragment.showIdle();
                        // The toast and the logged error pair both use getToken() as their text.
                        Toast.makeText(LoginEmailActivity.this.activity, LoginEmailActivity.this.loginForm.getToken(), Toast.LENGTH_SHORT).show();
                        AnalyticsTracker tracker = new AnalyticsTracker(LoginEmailActivity.this);
                        tracker.trackEvent("LOGIN_FAIL_EMAIL", "LOGIN", "LOGIN FAIL");
                        ArrayList keyValues = new ArrayList();
                        keyValues.add(new Pair<String, String>("error", LoginEmailActivity.this.loginForm.getToken()));
                        tracker.logEvent("login_fail_email", keyValues);
                    }
                    return;
                }
            };
            ServerRequestTask.RequestCallback presenter = new LoginEmailResponseHandler(loginEmailState, string2, string3, this, listener);
            ServerRequestTask serverRequestTask = new ServerRequestTask(this, presenter);
            serverRequestTask.execute();
            return;
        }
        catch (Exception exception) {
            return;
        }
    }

    /**
     * Signs into Firebase with the chat_fb_token string from the profile data.
     * LoginCompleteListener continues the flow when the task completes, whether it succeeded or
     * not.
     */
    static void signInWithChatToken(LoginEmailActivity loginEmailActivity, JSONObject jSONObject) {
        try {
            String string2 = jSONObject.getString("chat_fb_token");
            LoginCompleteListener loginCompleteListener = new LoginCompleteListener(loginEmailActivity);
            loginEmailActivity.firebaseAuth.signInWithCustomToken(string2).addOnCompleteListener(loginCompleteListener);
            return;
        }
        catch (Exception exception) {
            // A missing token or null data ends the flow here: only the loading state is cleared,
            // with no navigation or message.
            loginEmailActivity.progressFragment.showIdle();
            return;
        }
    }

    /**
     * Opens the job named by show_job_id through EventTracker.showJob and returns true. An empty
     * id returns false, and a missing key or null data is logged and also returns false.
     */
    static boolean showSharedJob(LoginEmailActivity loginEmailActivity, JSONObject jSONObject) {
        try {
            if (!jSONObject.getString("show_job_id").equals("")) {
                EventTracker.showJob(loginEmailActivity.activity, jSONObject.getString("show_job_id"));
                return true;
            }
        }
        catch (Exception exception) {
            ErrorLogger.log(exception);
        }
        return false;
    }

    /**
     * Uses add rather than replace, so each fragment stays in the login container and visibility
     * is handled by showFragment and removeFragment. If the commit throws IllegalStateException, a
     * new transaction repeats the add with commitAllowingStateLoss.
     */
    public final void replaceFragment(int containerId, Fragment fragment) {
        try {
            FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.login_email_container, fragment);
            fragmentTransaction.commit();
            return;
        }
        catch (IllegalStateException illegalStateException) {
            // The state is already saved, so commit without keeping it.
            FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.login_email_container, fragment);
            fragmentTransaction.commitAllowingStateLoss();
            return;
        }
    }

    /**
     * Hides both fragments. They stay in the fragment manager, so showFragment can bring either
     * back.
     */
    public final void removeFragments() {
        this.removeFragment(this.progressFragment);
        this.removeFragment(this.socialFragment);
    }

    /**
     * Hides without removing, with the same commitAllowingStateLoss retry as replaceFragment.
     */
    public final void removeFragment(Fragment fragment) {
        try {
            FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
            fragmentTransaction.hide(fragment);
            fragmentTransaction.commit();
            return;
        }
        catch (IllegalStateException illegalStateException) {
            FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
            fragmentTransaction.hide(fragment);
            fragmentTransaction.commitAllowingStateLoss();
            return;
        }
    }

    public final void openRegister() {
        this.startActivity(new Intent(this.activity, LoginRegisterActivity.class));
    }

    public final void openForgotPassword() {
        this.startActivity(new Intent(this.activity, FogetPassActivity.class));
    }

    public final void resetProgress() {
        this.progressFragment.resetForm();
    }

    /**
     * Shows a hidden fragment, with the same retry on IllegalStateException.
     */
    public final void showFragment(Fragment fragment) {
        try {
            FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
            fragmentTransaction.show(fragment);
            fragmentTransaction.commit();
            return;
        }
        catch (IllegalStateException illegalStateException) {
            FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
            fragmentTransaction.show(fragment);
            fragmentTransaction.commitAllowingStateLoss();
            return;
        }
    }

    /**
     * Fetches the profile through ProfileFetchHandler, which works on loginForm. Only the
     * listener's onFailure acts; onSuccess does nothing.
     */
    public final void checkProfileThenProceed() {
        LoginEmailState loginEmailState = this.loginForm;
        LoginEmailActivity loginEmailActivity = this.activity;
        LoginEmailState.Listener listener = new LoginEmailState.Listener(){

            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure() {
                // Name and city are required before the pre-profile screen.
                if (LoginEmailActivity.this.loginForm.getName().equals("") || LoginEmailActivity.this.loginForm.getCity().equals("")) {
                    // The positive button opens EditPopupActivity with request code 2, and a
                    // RESULT_OK from it reloads the profile fragment in onActivityResult. The
                    // negative button only dismisses the dialog.
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(LoginEmailActivity.this.activity);
                    alertDialogBuilder.setTitle(LoginEmailActivity.this.getString(R.string.app_name));
                    alertDialogBuilder.setMessage(LoginEmailActivity.this.getString(R.string.login_email_required_msg));
                    alertDialogBuilder.setPositiveButton(LoginEmailActivity.this.getString(R.string.label_ok), new DialogInterface.OnClickListener(){

                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            Intent intent = new Intent();
                            intent.setClass(LoginEmailActivity.this.activity, EditPopupActivity.class);
                            LoginEmailActivity.this.startActivityForResult(intent, 2);
                        }
                    });
                    alertDialogBuilder.setNegativeButton(LoginEmailActivity.this.getString(R.string.login_email_later), new DialogInterface.OnClickListener(){

                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();
                        }
                    });
                    alertDialogBuilder.show();
                    return;
                }
                // With both fields filled, GarreZaController opens and finishAffinity closes this
                // activity and those below it with the same affinity.
                Intent intent = new Intent();
                intent.setClass(LoginEmailActivity.this.activity, GarreZaController.class);
                LoginEmailActivity.this.startActivity(intent);
                ActivityCompat.finishAffinity(LoginEmailActivity.this);
                return;
            }

        };
        ApiRequest.ApiCallback presenter = new ProfileFetchHandler(loginEmailState, listener);
        ApiRequest apiRequest = new ApiRequest(loginEmailActivity, presenter);
        apiRequest.execute();
    }

    /**
     * Each branch needs RESULT_OK; other results and request codes are ignored.
     */
    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 is the image picker from onClickPersonImageEmail, and its image
        // goes to the editor.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            ImageEditorActivity.launchEditor(this, data.getData());
        } else if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            // Code 2 comes from the EditPopupActivity started in checkProfileThenProceed;
            // reloading refreshes the profile fragment after the edit.
            this.socialFragment.loadProfile();
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1112) {
            // Code 1112 uploads the returned URI as the avatar, and only the response callback
            // does any work.
            ApiRequest.ApiCallback presenter = new ApiRequest.ApiCallback(){

                @Override
                public void onStart() {
                }

                @Override
                public String buildRequestBody(CandidateApiClient apiClient) {
                    // Reads the URI from the result intent that onActivityResult received.
                    return apiClient.uploadAvatar(data.getData());
                }

                @Override
                public void onFailure() {
                }

                @Override
                public void handleResponse(JSONObject jSONObject) {
                    // The local user is read before the status check, so it is saved back with
                    // only the avatar field changed.
                    User personalData = User.getLocalUser(LoginEmailActivity.this.getApplicationContext());
                    try {
                        // status is read as a double, so 1 and 1.0 both match. A missing status,
                        // data or avatar key is logged, and the local user is left unchanged.
                        if (jSONObject.getDouble("status") == 1.0) {
                            String avatarUrl = jSONObject.getJSONObject("data").getString("avatar");
                            personalData.setAvatar(avatarUrl);
                            personalData.saveToLocal(LoginEmailActivity.this.getApplicationContext());
                            // The image view is looked up in this activity's layout and shows the
                            // saved avatar URL through the inherited imageLoader and imageOptions.
                            CircleImageView profilePicture = (CircleImageView)LoginEmailActivity.this.findViewById(R.id.login_email_person_image);
                            LoginEmailActivity.this.imageLoader.displayImage(personalData.getAvatar(), profilePicture, LoginEmailActivity.this.imageOptions);
                        }
                    }
                    catch (Exception exception) {
                        ErrorLogger.log(exception);
                    }
                }

            };
            ApiRequest request = new ApiRequest(this, presenter);
            request.execute();
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    /**
     * Starts the system content picker for any image type with request code 1, which
     * onActivityResult sends to the image editor.
     */
    public void onClickPersonImageEmail(View view) {
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("image/*");
        this.startActivityForResult(intent, 1);
    }

    /**
     * Builds the form state and both fragments, wires them to this activity, then adds both to the
     * container, hides both and shows only the login form.
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_login_email);
        this.activity = this;
        this.firebaseAuth = FirebaseAuth.getInstance();
        this.loginForm = new LoginEmailState();
        this.progressFragment = new LoginEmailFragment();
        // The form fragment gets loginForm as its listener and this activity as its presenter.
        this.progressFragment.setListener(this.loginForm);
        this.progressFragment.setPresenter(this);
        this.socialFragment = new ProfileFragment();
        this.socialFragment.setListener(this);
        // After recreation the fragment manager restores the old login and profile fragments. They
        // are removed first, so the new instances added below are not stacked with them in the
        // same container.
        if (savedInstanceState != null) {
            FragmentTransaction restoredTransaction = this.getSupportFragmentManager().beginTransaction();
            for (Fragment restored : this.getSupportFragmentManager().getFragments()) {
                if (restored instanceof LoginEmailFragment || restored instanceof ProfileFragment) {
                    restoredTransaction.remove(restored);
                }
            }
            restoredTransaction.commit();
        }
        // Order matters: both fragments are added, removeFragments hides them, and showFragment
        // then makes the login form the only one visible.
        this.replaceFragment(R.id.login_email_container, this.progressFragment);
        this.replaceFragment(R.id.login_email_container, this.socialFragment);
        this.removeFragments();
        this.showFragment(this.progressFragment);
    }

    /**
     * Firebase also calls a newly added listener with the current state, so a user already signed
     * in is tracked again on each start.
     */
    @Override
    public final void onStart() {
        super.onStart();
        this.firebaseAuth.addAuthStateListener(this.authListener);
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (this.authListener != null) {
            this.firebaseAuth.removeAuthStateListener(this.authListener);
        }
    }

}
