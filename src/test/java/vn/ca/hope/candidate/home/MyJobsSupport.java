package vn.ca.hope.candidate.home;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;
import tracking.EventTracker;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.objects.User;

/** Shared by the my-jobs tests: the server, the signed-in demo account, waiting for the app's requests. */
final class MyJobsSupport {
    static final String EMAIL = "demo@example.com";

    static StubServer start() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("hope.server.url", server.baseUrl());
        return server;
    }

    /** Signs the demo candidate in as the login screens do: the user file and the session token. */
    static CandidateApiClient signIn() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        JSONObject login = new JSONObject(new CandidateApiClient(context).loginWithEmail(EMAIL, "secret123"));
        User.getFromJson(login.getJSONObject("data")).saveToLocal(context);
        EventTracker.saveHopeToken(context, login.getString("hope_token"));
        return new CandidateApiClient(context);
    }

    /** Runs the main looper until the condition holds (the app's requests answer on other threads). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(25);
        }
        fail("timed out");
    }

    static JSONObject json(String answer) throws Exception {
        return new JSONObject(answer);
    }
}
