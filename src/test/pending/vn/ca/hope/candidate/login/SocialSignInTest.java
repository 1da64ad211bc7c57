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

import stubs.server.StubServer;
import tracking.EventTracker;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.login.activities.WelcomeActivity;
import vn.ca.hope.candidate.objects.User;
import vn.ca.hope.candidate.registeremail.RegisterAndResetTest;

/**
 * LoginActivity's Google button: the account the sign-in hands back signs in against stubs/server
 * (api/candidate-login/login-by-google), the session is stored, and a new account goes on to the
 * first-profile screen.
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

    @Test
    public void googleAccountHandedBackSignsIn() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.google_button).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        Intent account = new Intent().putExtra("id", "g-42").putExtra("email", "lan@example.com")
                .putExtra("displayName", "Lan Pham").putExtra("idToken", "google-id-token");
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, account);
        String[] opened = {null};
        RegisterAndResetTest.waitFor(() -> {
            Intent next;
            while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
                if (next.getComponent() != null) opened[0] = next.getComponent().getClassName();
            }
            return opened[0] != null;
        });

        Context context = RuntimeEnvironment.getApplication();
        assertFalse(EventTracker.getHopeToken(context).isEmpty());
        assertEquals("lan@example.com", User.getLocalUser(context).getEmail());
        assertEquals(WelcomeActivity.class.getName(), opened[0]);
    }
}
