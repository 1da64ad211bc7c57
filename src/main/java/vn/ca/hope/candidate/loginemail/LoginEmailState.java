/*
 * Mutable holder for one email login attempt, shared by LoginEmailResponseHandler and
 * ProfileFetchHandler. It keeps credentials, the raw profile JSON, a loading flag, a token or
 * server message, the profile's name, date of birth and city, and the complete_pre_profile value.
 * Setters only assign, with no validation or synchronisation.
 */
package vn.ca.hope.candidate.loginemail;

import app.login.LoginFormListener;

import org.json.JSONObject;

public final class LoginEmailState implements LoginFormListener {
   private String email;
   private JSONObject profileData;
   /**
    * loading, name, dateOfBirth and city are package-private, so the handlers in this package read
    * them directly as well as through the setters.
    */
   boolean loading = false;
   private String token;
   /**
    * Name, date of birth and city start as empty strings, so they read as "" rather than null
    * before a profile is fetched; the other object fields start null.
    */
   String name = "";
   String dateOfBirth = "";
   String city = "";
   private String password;
   private String completeGarreZa;

   public final String getCity() {
      return this.city;
   }

   public final String getEmail() {
      return this.email;
   }

   public final JSONObject getProfileData() {
      return this.profileData;
   }

   public final boolean isLoading() {
      return this.loading;
   }

   public final String getToken() {
      return this.token;
   }

   public final String getName() {
      return this.name;
   }

   public final String getPassword() {
      return this.password;
   }

   public final String getCompleteGarreZa() {
      return this.completeGarreZa;
   }

   public final void setCity(String city) {
      this.city = city;
   }

   public final void setDateOfBirth(String dateOfBirth) {
      this.dateOfBirth = dateOfBirth;
   }

   public final void setEmail(String email) {
      this.email = email;
   }

   public final void setProfileData(JSONObject profileData) {
      this.profileData = profileData;
   }

   public final void setLoading(boolean loading) {
      this.loading = loading;
   }

   public final void setToken(String token) {
      this.token = token;
   }

   public final void setName(String name) {
      this.name = name;
   }

   public final void setPassword(String password) {
      this.password = password;
   }

   public final void setCompleteGarreZa(String completeGarreZa) {
      this.completeGarreZa = completeGarreZa;
   }

   /**
    * Callback that the handlers in this package notify once a request has finished.
    */
   public interface Listener {
      void onSuccess();

      void onFailure();
   }
}
