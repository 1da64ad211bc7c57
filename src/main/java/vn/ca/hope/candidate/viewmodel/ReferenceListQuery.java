package vn.ca.hope.candidate.viewmodel;

import android.content.Context;

import java.util.HashMap;

import tracking.EventTracker;
import vn.ca.hope.candidate.objects.User;

/**
 * The query every Retrofit reference-list request starts from: the app language (stored choice,
 * "vi" by default), the app version the Retrofit side reports, the device token and, for a stored
 * user, the candidate id.
 */
public final class ReferenceListQuery {

    private ReferenceListQuery() {
    }

    public static HashMap<String, Object> of(Context context) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("lang", context.getSharedPreferences("LANGUAGE_PRE", Context.MODE_PRIVATE).getString("language", "vi"));
        params.put("app_version", "98");
        params.put("device_token", EventTracker.getDeviceToken(context));
        User user = User.getLocalUser(context);
        if (user != null) {
            params.put("candidate_id", user.getCandidate_id());
        }
        return params;
    }
}
