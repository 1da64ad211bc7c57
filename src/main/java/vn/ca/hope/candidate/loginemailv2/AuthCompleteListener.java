/*
 * Reacts to a finished Firebase sign-in task. On failure it shows a short toast. In every case it
 * then tags the user tracker with the locally stored candidate id and passes the profile JSON,
 * given at construction, to the activity's post-login navigation.
 */
package vn.ca.hope.candidate.loginemailv2;

import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

import org.json.JSONObject;

import tracking.UserTracker;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.User;

final class AuthCompleteListener implements OnCompleteListener<AuthResult> {
    final JSONObject profileJson;
    final LoginEmailV2Activity activity;

    AuthCompleteListener(LoginEmailV2Activity activity, JSONObject jSONObject) {
        this.activity = activity;
        this.profileJson = jSONObject;
    }

    @Override
    public final void onComplete(Task<AuthResult> task) {
        try {
            if (!task.isSuccessful()) {
                // Any exception from building or showing the toast is logged and swallowed, so the
                // tracking and navigation below still run.
                Toast.makeText(this.activity.getApplicationContext(), "Authentication failed.", Toast.LENGTH_SHORT)
                     .show();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        // Continues with the login flow whether or not the auth task succeeded
        UserTracker.setUserId(User.getLocalUser(this.activity)
                         .getCandidate_id());
        this.activity.navigateAfterLogin(this.profileJson);
    }
}
