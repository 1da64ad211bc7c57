/*
 * Graph request callback that tells the owning ErrorReport it was sent only when the response
 * carries no error and its JSON body has a true success field.
 */
package app.crashreport;

import com.facebook.GraphRequest;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.ApiResponse;

final class ReportSendCallback implements GraphRequest.Callback {
    final ErrorReport owner;

    ReportSendCallback(ErrorReport owner) {
        this.owner = owner;
    }

    @Override
    public final void onCompleted(ApiResponse response) {
        try {
            if (response.getError() == null) {
                final JSONObject data = response.getJsonObject();
                // A body without a success key makes getBoolean throw JSONException, which is
                // swallowed, so onSent is not called.
                if (data != null && data.getBoolean("success")) {
                    owner.onSent();
                }
            }
        } catch (JSONException ignored) {
        }
    }
}
