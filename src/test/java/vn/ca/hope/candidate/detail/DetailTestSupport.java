package vn.ca.hope.candidate.detail;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Pair;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;

import tracking.EventTracker;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.objects.User;

/** What the job page tests share: a signed-in candidate, asking the server, waiting on it. */
final class DetailTestSupport {
    private DetailTestSupport() {
    }

    /** Signs in as a seeded candidate, as the e-mail sign-in stores it: the local user and the token. */
    static User signIn(Context context, String email, String password) throws Exception {
        JSONObject login = new JSONObject(new CandidateApiClient(context).loginWithEmail(email, password));
        User user = User.getFromJson(login.getJSONObject("data"));
        user.setSigned_in("1");
        user.saveToLocal(context);
        EventTracker.saveHopeToken(context, login.getString("hope_token"));
        return user;
    }

    /** A server path as the signed-in candidate. */
    static JSONObject ask(Context context, String path, String... pairs) throws Exception {
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        for (int i = 0; i < pairs.length; i += 2) {
            params.add(new Pair<>(pairs[i], pairs[i + 1]));
        }
        return new JSONObject(new CandidateApiClient(context).postRequest(path, params));
    }

    /** The ids of the candidate's jobs marked with this action (apply, love, ...). */
    static String jobsMarked(Context context, String action) {
        try {
            JSONArray jobs = ask(context, "api/candidate-ref/list-job-by-action", "action", action).getJSONArray("data");
            StringBuilder ids = new StringBuilder();
            for (int i = 0; i < jobs.length(); i++) {
                ids.append(jobs.getJSONObject(i).getString("job_id")).append(' ');
            }
            return ids.toString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A screen of the app by name, started with the intent the app uses. */
    static Activity open(Context context, String screen, Intent intent) {
        Class<? extends Activity> type;
        try {
            type = Class.forName(screen).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(screen + " is not built", e);
        }
        intent.setClass(context, type);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
