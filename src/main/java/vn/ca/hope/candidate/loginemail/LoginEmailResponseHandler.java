/*
 * Handles the server reply to an email login request built from the email and password captured at
 * construction. On status 1 it maps the data object to a User with Gson and persists the user,
 * chat username, candidate id, hope_token and chat_fb_token. It then records complete_pre_profile
 * on the shared LoginEmailState, starts eight loader threads, logs login analytics, and finally
 * sets the loading flag and profile data. On status 0 the server's data string is stored as the
 * state's token and loading is cleared. A parsing or storage error makes handleResponse return
 * false, and onComplete and onFailure both notify the listener.
 */
package vn.ca.hope.candidate.loginemail;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONObject;

import tracking.EventTracker;
import storage.FileStorage;
import vn.ca.hope.candidate.base.AnalyticsTracker;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ServerRequestTask;
import vn.ca.hope.candidate.objects.User;

final class LoginEmailResponseHandler implements ServerRequestTask.RequestCallback {
   /**
    * Results land in this state object: profile data and the loading flag on success, or the
    * server's message as token on status 0.
    */
   final LoginEmailState state;
   final String email;
   final String password;
   final Activity activity;
   final LoginEmailState.Listener callback;

   @Override
   public final void onStart() {
   }

   @Override
   public final String buildRequestBody(CandidateApiClient client) {
      // The credentials are the ones passed to the constructor; later edits to the form don't
      // affect this request.
      return client.loginWithEmail(this.email, this.password);
   }

   @Override
   public final boolean handleResponse(JSONObject response) {
      try {
         // Only statuses 1 and 0 change state; any other value falls through and still returns
         // true.
         int status = response.getInt("status");
         if (status == 1) {
            JSONObject data = response.getJSONObject("data");
            // Gson fills User from the data object's JSON text, and fields absent from the JSON
            // keep their Java defaults.
            User user = new Gson().fromJson(data.toString(), User.class);
            user.saveToLocal(this.activity);
            FileStorage.write(this.activity, "hopecms.dat", user.getChat_username());
            EventTracker.saveCandidateId(this.activity, user.getCandidate_id());
            EventTracker.saveHopeToken(this.activity, response.getString("hope_token"));
            // chat_fb_token is read from the data object, while hope_token comes from the top
            // level of the response.
            String chatToken = response.getJSONObject("data").getString("chat_fb_token");
            Activity currentActivity = this.activity;
            (new EventTracker(currentActivity)).saveChatToken(chatToken);
            LoginEmailState loginState = this.state;
            // A missing complete_pre_profile throws here, which skips the loader threads and
            // analytics below and makes the method return false even though the user is already
            // saved.
            String completeGarreZa = data.getString("complete_pre_profile");
            loginState.setCompleteGarreZa(completeGarreZa);
            // Refresh the locally cached lookup lists in the background
            (new Thread(new CategoryLoader(this.activity))).start();
            (new Thread(new JobTypeLoader(this.activity))).start();
            (new Thread(new DegreeLoader(this.activity))).start();
            (new Thread(new PositionLoader(this.activity))).start();
            (new Thread(new PlaceLoader(this.activity))).start();
            (new Thread(new LanguageLoader(this.activity))).start();
            (new Thread(new HobbyLoader(this.activity))).start();
            (new Thread(new SectorLoader(this.activity))).start();

            // Analytics run in their own try, so a tracking failure can't prevent the loading flag
            // and profile data from being set below.
            try {
               AnalyticsTracker tracker = new AnalyticsTracker(this.activity);
               tracker.trackEvent("LOGIN_SUCCESS_EMAIL", "LOGIN", "APP CANDIDATE");
               ArrayList params = new ArrayList();
               Context loginContext = this.activity;
               // lgs.dat is read as the login source. When it is non-empty the file is deleted, so
               // the same value isn't reported on a later login, and an empty source is still sent
               // as the parameter.
               String loginSource = FileStorage.read(loginContext, "lgs.dat");
               if (!loginSource.equals("")) {
                  try {
                     loginContext.deleteFile("lgs.dat");
                  } catch (Exception ignored) {
                  }
               }

               params.add(new Pair("login_source", loginSource));
               tracker.logEvent("login_success_email", params);
            } catch (Exception ignored) {
            }

            LoginEmailState finishedState = this.state;
            // Success leaves loading true, whereas status 0 and onFailure set it to false.
            finishedState.loading = true;
            finishedState.setLoading(finishedState.loading);
            this.state.setProfileData(data);
         } else if (status == 0) {
            // On status 0 the data field is read as a string, not an object, and is kept through
            // setToken.
            String message = response.getString("data");
            this.state.setToken(message);
            LoginEmailState failedState = this.state;
            failedState.loading = false;
            failedState.setLoading(failedState.loading);
         }

         return true;
      } catch (Exception e) {
         // Any JSON or storage error lands here and is reported to ServerRequestTask as false.
         return false;
      }
   }

   @Override
   public final void onComplete() {
      try {
         this.callback.onFailure();
      } catch (Exception ignored) {
      }

   }

   @Override
   public final void onFailure() {
      try {
         LoginEmailState loginState = this.state;
         loginState.loading = false;
         loginState.setLoading(loginState.loading);
         this.callback.onSuccess();
      } catch (Exception ignored) {
      }

   }

   /**
    * The activity serves as the Context for storage, tracking and the loader threads started on
    * success.
    */
   LoginEmailResponseHandler(LoginEmailState state, String email, String password, Activity activity, LoginEmailState.Listener callback) {
      this.state = state;
      this.email = email;
      this.password = password;
      this.activity = activity;
      this.callback = callback;
   }
}
