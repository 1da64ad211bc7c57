/*
 * Robolectric tests of the e-mail and password sign-in screen, run against a StubServer shared by
 * the whole class. The server's base URL goes into the hope.server.url system property before any
 * activity is built and is removed after the last test. signIn builds the activity, types both
 * fields, clicks sign-in and waits for the button to show again. The tests then read what the
 * screen left behind: the next started activity, the locally saved user and token, or the latest
 * toast.
 */
package vn.ca.hope.candidate.loginemail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;
import tracking.EventTracker;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.home.HomeActivity;
import vn.ca.hope.candidate.objects.User;
import vn.ca.hope.candidate.registeremail.RegisterAndResetTest;

/** LoginEmailActivity: e-mail and password, right (on to Home, session stored) and wrong. */
@RunWith(RobolectricTestRunner.class)
public class EmailSignInTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0);
        // The address is read from the running server rather than fixed, and stopServer clears the
        // property so later test classes do not see it.
        System.setProperty("hope.server.url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("hope.server.url");
    }

    private static LoginEmailActivity signIn(String email, String password) throws Exception {
        LoginEmailActivity activity = Robolectric.buildActivity(LoginEmailActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.emailInput)).setText(email);
        ((EditText) activity.findViewById(R.id.passwordInput)).setText(password);
        activity.findViewById(R.id.signInButton).performClick();
        // The checks that follow run only once this condition holds, so they see the outcome of
        // the click rather than the screen as it was before it.
        RegisterAndResetTest.waitFor(() -> activity.findViewById(R.id.signInButton).isShown());
        return activity;
    }

    @Test
    public void rightPasswordStoresTheSessionAndOpensHome() throws Exception {
        LoginEmailActivity activity = signIn("demo@example.com", "secret123");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("demo@example.com", User.getLocalUser(activity).getEmail());
        assertFalse(EventTracker.getHopeToken(activity).isEmpty());
    }

    @Test
    public void wrongPasswordStaysWithTheServerMessage() throws Exception {
        LoginEmailActivity activity = signIn("demo@example.com", "wrong-one");
        // Null means the screen started nothing, so a wrong password leaves the user on the
        // sign-in screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
    }
}
