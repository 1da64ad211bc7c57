/*
 * Handles the reply to the request built by readCandidateProfile. A status 1 reply copies name,
 * date of birth and current city from its data object into the shared LoginEmailState. The
 * listener is then notified whatever the status was, and JSON errors and request failures are also
 * passed on to the listener.
 */
package vn.ca.hope.candidate.loginemail;

import org.json.JSONException;
import org.json.JSONObject;

import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;

final class ProfileFetchHandler implements ApiRequest.ApiCallback {
   final LoginEmailState state;
   final LoginEmailState.Listener callback;

   @Override
   public final void handleResponse(JSONObject response) {
      try {
         // All three keys are read before any setter runs, so if one is missing a JSONException
         // leaves the state unchanged.
         if (response.getInt("status") == 1) {
            JSONObject data = response.getJSONObject("data");
            String name = data.getString("name");
            String dateOfBirth = data.getString("date_of_birth");
            String city = data.getString("current_city");
            this.state.setName(name);
            this.state.setDateOfBirth(dateOfBirth);
            this.state.setCity(city);
         } else {
            LoginEmailState nameState = this.state;
            nameState.setName(nameState.name);
            LoginEmailState cityState = this.state;
            cityState.setCity(cityState.city);
            LoginEmailState birthState = this.state;
            birthState.setDateOfBirth(birthState.dateOfBirth);
         }

         this.callback.onFailure();
      } catch (JSONException e) {
         ErrorLogger.log(e);
         this.callback.onSuccess();
      }

   }

   @Override
   public final void onStart() {
   }

   @Override
   public final String buildRequestBody(CandidateApiClient client) {
      return client.readCandidateProfile();
   }

   @Override
   public final void onFailure() {
      this.callback.onSuccess();
   }

   ProfileFetchHandler(LoginEmailState state, LoginEmailState.Listener callback) {
      this.state = state;
      this.callback = callback;
   }
}
