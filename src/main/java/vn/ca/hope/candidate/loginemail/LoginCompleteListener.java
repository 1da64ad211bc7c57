/*
 * Completion handler for the Firebase custom-token sign-in started by
 * LoginEmailActivity.signInWithChatToken. It first reports a failed sign-in with a toast and a
 * login_fail_firebase analytics event that carries the error message. It then always continues
 * into the app: the home screen when the form's completion flag is "1", the profile fragment
 * otherwise, and finally any shared job.
 */
package vn.ca.hope.candidate.loginemail;

import android.content.Intent;
import android.util.Pair;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

import java.util.ArrayList;

import vn.ca.hope.candidate.base.AnalyticsTracker;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.home.HomeActivity;

/**
 * Continues the email login after the Firebase chat sign-in finished,
 * whether or not that sign-in succeeded.
 */
final class LoginCompleteListener
implements OnCompleteListener<AuthResult> {
    final LoginEmailActivity activity;

    @Override
    public void onComplete(Task<AuthResult> task) {
        // This block is kept apart from the navigation below, so an exception while reporting the
        // failure is logged and does not stop the navigation.
        try {
            task.isSuccessful();
            if (!task.isSuccessful()) {
                task.getException();
                Toast toast = Toast.makeText(this.activity.activity, "Authentication failed.", Toast.LENGTH_SHORT);
                toast.show();
                AnalyticsTracker analyticsTracker = new AnalyticsTracker(this.activity);
                ArrayList keyValues = new ArrayList();
                String string2 = task.getException().getMessage();
                keyValues.add(new Pair("error", string2));
                analyticsTracker.logEvent("login_fail_firebase", keyValues);
            }
        }
        catch (Exception exception) {
            ErrorLogger.log(exception);
        }
        try {
            // "1" opens HomeActivity, and finishAffinity closes this activity and those below it
            // with the same affinity. Any other value hides both login fragments, shows the
            // profile fragment and loads its profile. This is the same branch attemptLogin takes
            // when Play services are not available.
            if (this.activity.loginForm.getCompleteGarreZa().equals("1")) {
                this.activity.progressFragment.showIdle();
                Intent intent = new Intent();
                intent.setClass(this.activity.activity, HomeActivity.class);
                this.activity.startActivity(intent);
                ActivityCompat.finishAffinity(this.activity);
            } else {
                this.activity.progressFragment.showIdle();
                this.activity.removeFragments();
                this.activity.showFragment(this.activity.socialFragment);
                this.activity.socialFragment.loadProfile();
            }
            LoginEmailActivity.showSharedJob(this.activity, this.activity.loginForm.getProfileData());
        }
        catch (Exception exception) {
            // Navigation errors are logged.
            ErrorLogger.log(exception);
            return;
        }
    }

    LoginCompleteListener(LoginEmailActivity loginEmailActivity) {
        this.activity = loginEmailActivity;
    }
}
