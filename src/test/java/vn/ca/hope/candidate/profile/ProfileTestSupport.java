package vn.ca.hope.candidate.profile;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.json.JSONObject;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import tracking.EventTracker;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.objects.User;

/** Signing in the seeded candidate and waiting for the app's background requests. */
final class ProfileTestSupport {
    private ProfileTestSupport() {
    }

    /** Signs demo@example.com in the way the sign-in screen stores it. */
    static User signIn(Context context) throws Exception {
        JSONObject login = new JSONObject(new CandidateApiClient(context).loginWithEmail("demo@example.com", "secret123"));
        User user = User.getFromJson(login.getJSONObject("data"));
        user.saveToLocal(context);
        EventTracker.saveHopeToken(context, login.getString("hope_token"));
        return user;
    }

    /** The candidate's profile as the server holds it. */
    static JSONObject serverProfile(Context context) throws Exception {
        return new JSONObject(new CandidateApiClient(context).readCandidateProfile()).getJSONObject("data");
    }

    /** Runs the main looper, its clock too, until the condition holds (requests answer on worker threads). */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }
}
