package vn.ca.hope.candidate.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import org.json.JSONObject;

import stubs.server.StubServer;
import tracking.EventTracker;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.login.activities.WelcomeActivity;
import vn.ca.hope.candidate.objects.User;
import vn.ca.hope.candidate.registeremail.RegisterAndResetTest;

/**
 * LoginActivity's Google and Facebook buttons: the account the sign-in hands back signs in against
 * stubs/server (api/candidate-login/login-by-google, loginfb), the session is stored, and a new
 * account goes on to the first-profile screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialSignInTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("hope.server.url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("hope.server.url");
    }

    public static String nextOpened(Activity activity) throws Exception {
        String[] opened = {null};
        RegisterAndResetTest.waitFor(() -> {
            Intent next;
            while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
                if (next.getComponent() != null) opened[0] = next.getComponent().getClassName();
            }
            return opened[0] != null;
        });
        return opened[0];
    }

    @Test
    public void googleAccountHandedBackSignsIn() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.google_button).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        Intent account = new Intent().putExtra("id", "g-42").putExtra("email", "lan@example.com")
                .putExtra("displayName", "Lan Pham").putExtra("idToken", "google-id-token");
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, account);
        String opened = nextOpened(activity);

        Context context = RuntimeEnvironment.getApplication();
        assertFalse(EventTracker.getHopeToken(context).isEmpty());
        assertEquals("lan@example.com", User.getLocalUser(context).getEmail());
        assertEquals(WelcomeActivity.class.getName(), opened);
    }

    @Test
    public void facebookAccountHandedBackSignsIn() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.facebook_button).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        Intent account = new Intent().putExtra("user_id", "fb-77").putExtra("access_token", "fb-token")
                .putExtra("name", "Hoa Le");
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, account);
        String opened = nextOpened(activity);

        // The session stored is the one of the account the server made for that Facebook id.
        Context context = RuntimeEnvironment.getApplication();
        JSONObject profile = new JSONObject(new CandidateApiClient(context).readCandidateProfile()).getJSONObject("data");
        assertEquals("fb-77", profile.getString("fb_user_id"));
        assertEquals(WelcomeActivity.class.getName(), opened);
    }
}
