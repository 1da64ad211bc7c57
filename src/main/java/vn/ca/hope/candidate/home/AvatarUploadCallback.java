/*
 * Callback for a ServerRequestTask that uploads a new avatar image. buildRequestBody sends the URI
 * through the API client. On status 1, handleResponse copies only the avatar from the returned
 * user data into the locally stored User and saves it. onComplete then shows that avatar in
 * HomeActivity's avatar view using the activity's image loader and display options.
 */
package vn.ca.hope.candidate.home;

import android.net.Uri;

import com.google.gson.Gson;

import org.json.JSONObject;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ServerRequestTask;
import de.hdodenhof.circleimageview.CircleImageView;
import vn.ca.hope.candidate.objects.User;

final class AvatarUploadCallback implements ServerRequestTask.RequestCallback {
   final HomeActivity activity;
   final Uri avatarUri;
   /**
    * Set only by a successful handleResponse and read by onComplete.
    */
   User user;

   AvatarUploadCallback(HomeActivity activity, Uri avatarUri) {
      super();
      this.activity = activity;
      this.avatarUri = avatarUri;
   }

   @Override
   public final boolean handleResponse(JSONObject response) {
      try {
         // Any status other than 1, or a missing or malformed field, yields false without changing
         // the stored user.
         if (response.getInt("status") == 1) {
            this.user = User.getInstance(this.activity.getApplicationContext());
            Gson gson = new Gson();
            String dataJson = response.getJSONObject("data").toString();
            User avatarUser = gson.fromJson(dataJson, User.class);
            this.user.setAvatar(avatarUser.getAvatar());
            this.user.saveToLocal(this.activity.getApplicationContext());
            return true;
         }
      } catch (Exception e) {
      }

      return false;
   }

   @Override
   public final void onStart() {
   }

   @Override
   public final String buildRequestBody(CandidateApiClient apiClient) {
      return apiClient.uploadAvatar(this.avatarUri);
   }

   @Override
   public final void onFailure() {
   }

   @Override
   public final void onComplete() {
      // If user is still null, the exception from getAvatar is swallowed and the view keeps its
      // old image.
      try {
         CircleImageView avatarView = this.activity.findViewById(R.id.avatar);
         CircleImageView profileAvatarView = this.activity.findViewById(R.id.profileAvatar);
         this.activity.imageLoader.displayImage(
                 this.user.getAvatar(),
                 avatarView,
                 this.activity.displayOptions
         );
      } catch (Exception ignored) {
      }

   }
}
