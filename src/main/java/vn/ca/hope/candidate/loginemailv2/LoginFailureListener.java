/*
 * Firebase sign-in failure handler that shows the exception's message as a long toast on the
 * application context; the activity and the login reply are kept alongside.
 */
package vn.ca.hope.candidate.loginemailv2;

import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

import org.json.JSONObject;

final class LoginFailureListener implements OnFailureListener {
   final LoginEmailV2Activity activity;
   final JSONObject loginData;

   @Override
   public final void onFailure(Exception e) {
      Toast.makeText(this.activity.getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
   }

   LoginFailureListener(LoginEmailV2Activity activity, JSONObject loginData) {
      this.activity = activity;
      this.loginData = loginData;
   }
}
