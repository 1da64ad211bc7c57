/*
 * Two-step email login screen. A pager holds an email page and a password page, and each Done
 * click copies its field into email or password and posts both through loginWithEmailNew. The
 * reply's need_password decides what happens next: either the pager moves to the password page, or
 * login finishes. Finishing stores the user and tokens, runs the SDK initialisers, signs into
 * Firebase with a custom token, and opens HomeActivity or WelcomeActivity according to
 * complete_pre_profile. Values saved in preferences prefill both pages, and a Firebase auth-state
 * listener is attached only between onStart and onStop.
 */
package vn.ca.hope.candidate.loginemailv2;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;

import org.json.JSONObject;

import helper.ActivityHelper;
import storage.FileStorage;
import tracking.EventTracker;
import steps.EmailStepFragment;
import steps.PasswordStepFragment;
import vn.ca.hope.candidate.HopeApplication;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.ServerRequestTask;
import vn.ca.hope.candidate.home.HomeActivity;
import vn.ca.hope.candidate.login.activities.WelcomeActivity;
import vn.ca.hope.candidate.login.views.LoginView;
import vn.ca.hope.candidate.objects.User;
import vn.ca.hope.candidate.ui.DeactivatedViewPager;

public class LoginEmailV2Activity extends BaseActivity {
   /**
    * submitLogin reads these two fields when it builds the request, so the click handlers must set
    * them before calling it.
    */
   public String email = "";
   public String password = "";
   /**
    * The fragment fields are assigned in StepPagerAdapter.getItem, not in onCreate, and the click
    * handlers read input through them.
    */
   DeactivatedViewPager viewPager;
   EmailStepFragment emailFragment;
   PasswordStepFragment passwordFragment;
   private ProgressDialog progressDialog;
   private FirebaseAuth auth;
   /**
    * Tracks a login event whenever Firebase reports a signed-in user.
    */
   private FirebaseAuth.AuthStateListener authListener = new FirebaseAuth.AuthStateListener() {
      @Override
      public final void onAuthStateChanged(FirebaseAuth firebaseAuth) {
         if (firebaseAuth.getCurrentUser() != null) {
            EventTracker tracker = new EventTracker(LoginEmailV2Activity.this.getApplicationContext());
            tracker.trackLogin();
         }

      }
   };

   @Override
   protected final void onCreate(Bundle savedInstanceState) {
      // Setup is wrapped as one block, so a failure is logged and every step after the failing
      // line is skipped.
      try {
         super.onCreate(savedInstanceState);
         this.setContentView(R.layout.activity_login_email_v2);
         this.auth = FirebaseAuth.getInstance();
         new ActivityHelper(this);
         // Credentials must be loaded before the adapter is set, because getItem passes email and
         // password to the fragments as their initial text.
         this.loadSavedCredentials();
         this.viewPager = (DeactivatedViewPager)this.findViewById(R.id.login_email_v2_pager);
         this.viewPager.setAdapter(new LoginEmailV2Activity.StepPagerAdapter(this.getSupportFragmentManager()));
         // Only an item extra equal to 2 moves the pager off the first page at start; a missing
         // extra defaults to 0.
         if (this.getIntent().getIntExtra("item", 0) == 2) {
            this.viewPager.setCurrentItem(2);
         }

         Toolbar toolbar = (Toolbar)this.findViewById(R.id.login_email_v2_toolbar);
         this.setSupportActionBar(toolbar);
         this.getSupportActionBar().setDisplayShowTitleEnabled(false);
         this.getSupportActionBar().setHomeAsUpIndicator(this.getResources().getDrawable(R.drawable.ic_login_back));
         this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
         toolbar.setTitle(this.getString(R.string.login_email_v2_title));
         // The dialog isn't cancellable so the user can't dismiss it during Firebase sign-in;
         // signInWithFirebase shows it and onDestroy cancels it.
         this.progressDialog = new ProgressDialog(this);
         this.progressDialog.setCancelable(false);
         this.progressDialog.setMessage(this.getString(R.string.login_email_v2_wait));
         this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public final void onPageScrollStateChanged(int state) {
            }

            @Override
            public final void onPageSelected(int position) {
               Toolbar target;
               Context context;
               int titleRes;
               // Title follows the current step: email first, then password
               if (position == 0) {
                  target = toolbar;
                  context = LoginEmailV2Activity.this;
                  titleRes = R.string.login_email_v2_title;
               } else {
                  target = toolbar;
                  context = LoginEmailV2Activity.this;
                  titleRes = R.string.login_email_v2_password_title;
               }

               target.setTitle(context.getString(titleRes));
            }
         });
      } catch (Exception e) {
         ErrorLogger.log(e);
      }

   }

   /**
    * Reads keys n and d from the private usrlg preferences, with empty strings as defaults; on any
    * error the fields keep their current values, which are empty by default.
    */
   private void loadSavedCredentials() {
      try {
         SharedPreferences preferences = this.getSharedPreferences("usrlg", Context.MODE_PRIVATE);
         ArrayList credentials = new ArrayList();
         credentials.add(preferences.getString("n", ""));
         credentials.add(preferences.getString("d", ""));
         this.email = (String)credentials.get(0);
         this.password = (String)credentials.get(1);
      } catch (Exception ignored) {
      }

   }

   /**
    * Used by both steps and by resend. isEmailStep is passed as the third argument of
    * loginWithEmailNew, and button is the clicked view, which is hidden or disabled while the
    * request runs.
    */
   private void submitLogin(final View button, final boolean isEmailStep) {
      (new ServerRequestTask(this, new ServerRequestTask.RequestCallback() {
         // handleResponse stores the reply here before checking its status, so onComplete and
         // onFailure can read need_password and message even from a rejected reply.
         JSONObject lastResponse;

         @Override
         public final void onStart() {
            try {
               // A button tagged resend stays visible but disabled; any other button is hidden
               // until the request ends.
               if (button.getTag() != null && button.getTag().equals("resend")) {
                  button.setEnabled(false);
               } else {
                  button.setVisibility(View.GONE);
               }
            } catch (Exception e) {
               ErrorLogger.log(e);
            }

         }

         @Override
         public final String buildRequestBody(CandidateApiClient client) {
            LoginEmailV2Activity activity = LoginEmailV2Activity.this;
            return client.loginWithEmailNew(activity.email, activity.password, isEmailStep);
         }

         @Override
         public final boolean handleResponse(JSONObject response) {
            try {
               this.lastResponse = response;
               // Only status 1 counts as success; other statuses and parse errors both return
               // false.
               if (response.getInt("status") == 1) {
                  return true;
               }
            } catch (Exception e) {
               // The fail event is tracked here only when the reply can't be read, not for a
               // readable status other than 1.
               HopeApplication.trackEvent("email", "LOGIN_EMAIL_FAIL");
               ErrorLogger.log(e);
            }

            return false;
         }

         @Override
         public final void onComplete() {
            try {
               // The server either asks for a password step or logs the user in directly
               if (this.lastResponse.getInt("need_password") == 1) {
                  // need_password 1: slide to the password page and re-enable the email field,
                  // which onClickDoneStep1 disabled.
                  viewPager.setCurrentItem(1, true);
                  emailFragment.setInputEnabled(true);
                  passwordFragment.setMessage(String.format(LoginEmailV2Activity.this.getString(R.string.login_email_v2_password_msg), email));
               } else if (this.lastResponse.getInt("need_password") == 0) {
                  passwordFragment.setInputEnabled(true);
                  LoginEmailV2Activity.handleLoginSuccess(LoginEmailV2Activity.this, this.lastResponse);
                  LoginEmailV2Activity.signInWithFirebase(LoginEmailV2Activity.this, this.lastResponse);
               }

               // Restores the button hidden in onStart; a resend button is also re-enabled and a
               // toast confirms the resend.
               button.setVisibility(View.VISIBLE);
               if (button.getTag() != null && button.getTag().equals("resend")) {
                  button.setEnabled(true);
                  Toast.makeText(LoginEmailV2Activity.this.getApplicationContext(), R.string.login_email_v2_resent, Toast.LENGTH_SHORT).show();
               }
            } catch (Exception e) {
               ErrorLogger.log(e);
            }

         }

         @Override
         public final void onFailure() {
            try {
               HopeApplication.trackEvent("email", "LOGIN_EMAIL_FAIL");
               // Button and both inputs are restored so the user can try again.
               button.setVisibility(View.VISIBLE);
               button.setEnabled(true);
               emailFragment.setInputEnabled(true);
               passwordFragment.setInputEnabled(true);
               // The server's message is used when the reply has one; otherwise the toast shows
               // the default error text.
               String message = this.lastResponse != null ? this.lastResponse.optString("message", null) : null;
               if (message != null) {
                  Toast.makeText(LoginEmailV2Activity.this.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
               } else {
                  Toast.makeText(LoginEmailV2Activity.this.getApplicationContext(), LoginEmailV2Activity.this.getString(R.string.error_default), Toast.LENGTH_SHORT).show();
               }
            } catch (Exception e) {
               ErrorLogger.log(e);
            }

         }
      })).execute();
   }

   /**
    * Persists the user, chat username, candidate id, hope_token and chat_fb_token, then runs the
    * SDK initialisers and saves the login email. An exception at any step is logged and skips
    * every later step, including saving the email.
    */
   static void handleLoginSuccess(LoginEmailV2Activity activity, JSONObject response) {
      try {
         JSONObject data = response.getJSONObject("data");
         User user = User.getFromJson(data);
         user.saveToLocal(activity.getApplicationContext());
         FileStorage.write(activity.getApplicationContext(), "hopecms.dat", user.getChat_username());
         EventTracker.saveCandidateId(activity.getApplicationContext(), user.getCandidate_id());
         EventTracker.saveHopeToken(activity.getApplicationContext(), response.getString("hope_token"));
         String chatToken = response.getJSONObject("data").getString("chat_fb_token");
         (new EventTracker(activity.getApplicationContext())).saveChatToken(chatToken);
         LoginView.SdkInitializer.handleShowJobId(activity.getApplicationContext(), response.getJSONObject("data"));
         LoginView.SdkInitializer.initCoreServices(activity.getApplicationContext());
         LoginView.SdkInitializer.initNetworking(activity.getApplicationContext());
         LoginView.SdkInitializer.initMessaging(activity.getApplicationContext());
         LoginView.SdkInitializer.initCrashReporting(activity.getApplicationContext());
         LoginView.SdkInitializer.initStorage(activity.getApplicationContext());
         LoginView.SdkInitializer.initAnalytics(activity.getApplicationContext());
         LoginView.SdkInitializer.initAds(activity.getApplicationContext());
         LoginView.SdkInitializer.initSessionTracking(activity.getApplicationContext());
         EventTracker.saveLoginCredentials(activity, activity.email);
      } catch (Exception e) {
         ErrorLogger.log(e);
      }

   }

   /**
    * Shows the progress dialog, then signs into Firebase with the token from
    * EventTracker.getFirebaseToken; without Play services it warns the user and navigates straight
    * on.
    */
   static void signInWithFirebase(LoginEmailV2Activity activity, JSONObject response) {
      try {
         // Showing a dialog on a finishing activity risks a window that is already going away, so
         // it is skipped then.
         if (!activity.isFinishing()) {
            activity.progressDialog.show();
         }

         // 0 is ConnectionResult.SUCCESS; any other result means Play services are unavailable, so
         // Firebase sign-in is bypassed.
         if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity.getApplicationContext()) == 0) {
            String token = (new EventTracker(activity.getApplicationContext())).getFirebaseToken();
            activity.auth.signInWithCustomToken(token).addOnCompleteListener(new AuthCompleteListener(activity, response)).addOnFailureListener(new LoginFailureListener(activity, response));
         } else {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.no_play_services), Toast.LENGTH_LONG).show();
            activity.navigateAfterLogin(response);
         }
      } catch (Exception e) {
         ErrorLogger.log(e);
      }

   }

   /**
    * Routes by complete_pre_profile: "1" opens HomeActivity, while any other value, for example
    * "0", opens WelcomeActivity with action new_profile. A missing key is logged and no activity
    * starts.
    */
   final void navigateAfterLogin(JSONObject response) {
      try {
         HopeApplication.trackEvent("email", "LOGIN_EMAIL_SUCCESS");
         Intent intent;
         if (response.getJSONObject("data").getString("complete_pre_profile").equals("1")) {
            intent = new Intent(this, HomeActivity.class);
            // NEW_TASK together with CLEAR_TASK removes this screen and everything beneath it, so
            // pressing back can't return to login.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
         } else {
            intent = new Intent(this, WelcomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("action", "new_profile");
            intent.putExtra("current_version", "new");
         }

         this.startActivity(intent);
      } catch (Exception e) {
         ErrorLogger.log(e);
      }

   }

   @Override
   public void onBackPressed() {
      try {
         // On the email page, back closes the screen; on the password page it returns to the email
         // page.
         int currentStep = this.viewPager.getCurrentItem();
         if (currentStep != 0) {
            // From the password step, go back to the email step
            if (currentStep == 1) {
               // Clearing the password keeps a later email-step submit, which still sends
               // password, from carrying the abandoned value.
               this.password = "";
               this.passwordFragment.clearInput();
               this.viewPager.setCurrentItem(0, true);
            }
         } else {
            this.finish();
         }
      } catch (Exception e) {
         ErrorLogger.log(e);
      }

   }

   public void onClickBack(View view) {
      this.onBackPressed();
   }

   public void onClickDoneStep1(View view) {
      try {
         // A null input makes the click do nothing. Otherwise the field stays disabled until
         // onComplete or onFailure re-enables it.
         if (this.emailFragment.getInputText() != null) {
            this.email = this.emailFragment.getInputText();
            this.emailFragment.setInputEnabled(false);
            this.submitLogin(view, true);
         }
      } catch (Exception e) {
         ErrorLogger.log(e);
      }

   }

   public void onClickDoneStep2(View view) {
      try {
         // The password field is re-enabled by onFailure, or by onComplete only when need_password
         // is 0.
         if (this.passwordFragment.getInputText() != null) {
            this.password = this.passwordFragment.getInputText();
            this.passwordFragment.setInputEnabled(false);
            this.submitLogin(view, false);
         }
      } catch (Exception e) {
         ErrorLogger.log(e);
      }

   }

   /**
    * Resend reposts the email step with an empty password. The resend tag changes how onStart and
    * onComplete treat this button, and it stays on the view afterwards.
    */
   public void onClickReSendEmail(View view) {
      this.password = "";
      view.setTag("resend");
      this.submitLogin(view, true);
   }

   @Override
   protected final void onDestroy() {
      super.onDestroy();
      // Cancelling a showing dialog here keeps it from outliving the activity's window.
      if (this.progressDialog != null && this.progressDialog.isShowing()) {
         this.progressDialog.cancel();
      }

   }

   @Override
   public final void onStart() {
      super.onStart();
      // Pairs with removeAuthStateListener in onStop, so the listener only fires while the
      // activity is started.
      this.auth.addAuthStateListener(this.authListener);
   }

   @Override
   public final void onStop() {
      super.onStop();
      FirebaseAuth.AuthStateListener listener = this.authListener;
      if (listener != null) {
         this.auth.removeAuthStateListener(listener);
      }

   }

   /**
    * Fixed two-page adapter: page 0 is the email step and page 1 the password step. Page titles
    * are empty because the toolbar shows the step title instead.
    */
   private final class StepPagerAdapter extends FragmentPagerAdapter {
      @Override
      public final int getCount() {
         return 2;
      }

      @Override
      public final CharSequence getPageTitle(int position) {
         return "";
      }

      public StepPagerAdapter(FragmentManager manager) {
         super(manager);
      }

      @Override
      public final Fragment getItem(int position) {
         final Fragment fragment;
         // Each page gets the current email or password as its text argument and is stored on the
         // activity for the click handlers. With getCount at 2, only positions 0 and 1 are
         // requested, so the null branch is not reached through the count.
         if (position != 0) {
            if (position != 1) {
               fragment = null;
            } else {
               LoginEmailV2Activity activity = LoginEmailV2Activity.this;
               final String savedPassword = activity.password;
               PasswordStepFragment passwordStep = new PasswordStepFragment();
               Bundle arguments = new Bundle();
               arguments.putString("text", savedPassword);
               passwordStep.setArguments(arguments);
               activity.passwordFragment = passwordStep;
               fragment = LoginEmailV2Activity.this.passwordFragment;
            }
         } else {
            LoginEmailV2Activity activity = LoginEmailV2Activity.this;
            final String savedEmail = activity.email;
            EmailStepFragment emailStep = new EmailStepFragment();
            Bundle arguments = new Bundle();
            arguments.putString("text", savedEmail);
            emailStep.setArguments(arguments);
            activity.emailFragment = emailStep;
            fragment = LoginEmailV2Activity.this.emailFragment;
         }

         return fragment;
      }
   }
}
