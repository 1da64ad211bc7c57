package vn.ca.hope.candidate.profile.views;

import android.view.View;
import android.widget.ImageView;

import java.util.Objects;

import org.json.JSONObject;

import app.reflect2.m_2;
import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;

/**
 * Shows or hides the phone-number hint button and icon from the "tel" entry of the checkProfile
 * response.
 */
public final class CallViewProfile implements ApiRequest.ApiCallback {
    final ProfileSDTView view;

    @Override
    public final void onSuccess(JSONObject jSONObject) {
        try {
            if (jSONObject.getInt("status") == 1) {
                JSONObject jSONObject2 = jSONObject.getJSONObject("data");
                if (m_2.a(jSONObject2.getJSONObject("tel").getString("status"), "1")) {
                    // ProfileSDTView exposes its views through static accessors that take the view
                    // instance.
                    View hintButton = ProfileSDTView.getHintButton(this.view);
                    m_2.c(hintButton);
                    hintButton.setVisibility(0);
                    ImageView hintIcon = ProfileSDTView.getHintIcon(this.view);
                    m_2.c(hintIcon);
                    hintIcon.setVisibility(0);
                    ProfileSDTView profileView = this.view;
                    // The hint is stored only while status is "1". When the views are hidden, the
                    // previous hint stays.
                    String string = jSONObject2.getJSONObject("tel").getString("hint");
                    m_2.e(string, "data.getJSONObject(\"tel\").getString(\"hint\")");
                    ProfileSDTView.setHint(profileView, string);
                    ProfileSDTView profileView2 = this.view;
                    // suggest_value is read after the views are shown and the hint is set. If that
                    // key is missing, the exception is logged with the UI already changed.
                    m_2.e(jSONObject2.getJSONObject("tel").getString("suggest_value"), "data.getJSONObject(\"tel\"\u2026etString(\"suggest_value\")");
                    Objects.requireNonNull(profileView2);
                    return;
                }
                View hintButton = ProfileSDTView.getHintButton(this.view);
                m_2.c(hintButton);
                hintButton.setVisibility(8);
                ImageView hintIcon = ProfileSDTView.getHintIcon(this.view);
                m_2.c(hintIcon);
                hintIcon.setVisibility(8);
                return;
            }
            // A status other than 1 reuses onError to hide both views.
            onError();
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
    public final String buildRequest(CandidateApiClient candidateApiClient) {
        String string = candidateApiClient.checkProfile();
        m_2.e(string, "hopeClient.checkProfile");
        return string;
    }

    @Override
    public final void onError() {
        // Hides the same two views as a status that is not "1".
        View view = ProfileSDTView.getHintButton(this.view);
        m_2.c(view);
        view.setVisibility(8);
        ImageView imageView = ProfileSDTView.getHintIcon(this.view);
        m_2.c(imageView);
        imageView.setVisibility(8);
    }
}
