/*
 * Shows or hides the phone hint controls on a ProfileSDTView, based on the server's check-profile
 * reply. buildRequestBody supplies the check-profile request. handleResponse reads data.tel, and
 * onFailure hides the controls. When tel.status is "1", the close button and the hide icon are
 * made visible and tel.hint is passed to the view through setMessage. Any other tel.status, or a
 * top-level status other than 1, hides both. A reply missing "status", "data" or "tel" throws
 * inside the try and is only logged, so both controls keep their previous visibility.
 */
package vn.ca.hope.candidate.profile.views;

import android.view.View;
import android.widget.ImageView;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import org.json.JSONObject;

import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;

public final class CallViewProfile implements ApiRequest.ApiCallback {
    /**
     * The screen whose close button and hide icon are toggled, reached only through
     * ProfileSDTView's static getters.
     */
    final ProfileSDTView view;

    @Override
    public final void handleResponse(JSONObject jSONObject) {
        try {
            // getInt throws when "status" is absent or not numeric; the catch then logs it and
            // leaves visibility untouched.
            if (jSONObject.getInt("status") == 1) {
                JSONObject jSONObject2 = jSONObject.getJSONObject("data");
                // Compared as text, so only a tel.status whose string form is exactly "1" takes
                // the visible path.
                if (Intrinsics.areEqual(jSONObject2.getJSONObject("tel").getString("status"), "1")) {
                    View hintButton = ProfileSDTView.getCloseButton(this.view);
                    // checkNotNull throws NullPointerException on a null view. Here that lands in
                    // the catch, so nothing after it runs: if the icon getter returned null, the
                    // close button would already be visible but no message set.
                    Intrinsics.checkNotNull(hintButton);
                    hintButton.setVisibility(View.VISIBLE);
                    ImageView hintIcon = ProfileSDTView.getHideTelIcon(this.view);
                    Intrinsics.checkNotNull(hintIcon);
                    hintIcon.setVisibility(View.VISIBLE);
                    ProfileSDTView profileView = this.view;
                    String string = jSONObject2.getJSONObject("tel").getString("hint");
                    Intrinsics.checkNotNullExpressionValue(string, "data.getJSONObject(\"tel\").getString(\"hint\")");
                    ProfileSDTView.setMessage(profileView, string);
                    ProfileSDTView profileView2 = this.view;
                    // The suggest_value lookup still throws when the key is absent, after both
                    // controls were shown and the message set; the catch only logs that.
                    Intrinsics.checkNotNullExpressionValue(jSONObject2.getJSONObject("tel").getString("suggest_value"), "data.getJSONObject(\"tel\"\u2026etString(\"suggest_value\")");
                    Objects.requireNonNull(profileView2);
                    return;
                }
                View hintButton = ProfileSDTView.getCloseButton(this.view);
                Intrinsics.checkNotNull(hintButton);
                hintButton.setVisibility(View.GONE);
                ImageView hintIcon = ProfileSDTView.getHideTelIcon(this.view);
                Intrinsics.checkNotNull(hintIcon);
                hintIcon.setVisibility(View.GONE);
                return;
            }
            // A status other than 1 reuses onFailure to hide both views.
            onFailure();
            return;
        }
        catch (Exception exception) {
            ErrorLogger.log(exception);
            return;
        }
    }

    CallViewProfile(ProfileSDTView profileSDTView) {
        this.view = profileSDTView;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final String buildRequestBody(CandidateApiClient candidateApiClient) {
        // A null from getCheckProfile throws NullPointerException here instead of returning a
        // body.
        String string = candidateApiClient.getCheckProfile();
        Intrinsics.checkNotNullExpressionValue(string, "hopeClient.checkProfile");
        return string;
    }

    @Override
    public final void onFailure() {
        // No try here, so a null view throws out of onFailure. When onFailure is reached from
        // handleResponse, that catch logs it.
        View view = ProfileSDTView.getCloseButton(this.view);
        Intrinsics.checkNotNull(view);
        view.setVisibility(View.GONE);
        ImageView imageView = ProfileSDTView.getHideTelIcon(this.view);
        Intrinsics.checkNotNull(imageView);
        imageView.setVisibility(View.GONE);
    }
}
