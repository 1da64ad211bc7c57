package vn.ca.hope.candidate.loginemail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;
import tracking.EventTracker;
import vn.ca.hope.candidate.base.ServerRequestTask;
import vn.ca.hope.candidate.objects.User;
import vn.ca.hope.candidate.registeremail.RegisterAndResetTest;

/** The e-mail sign-in request as LoginEmailActivity.attemptLogin sends it, right and wrong password. */
@RunWith(RobolectricTestRunner.class)
public class EmailSignInTest {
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

    /** Runs the sign-in; returns 1 when the screen would go on, -1 when the request failed. */
    private static int signIn(Activity host, LoginEmailState state, String email, String password) throws Exception {
        final int[] outcome = {0};
        LoginEmailState.Listener listener = new LoginEmailState.Listener() {
            @Override
            public void onSuccess() {
                outcome[0] = -1;
            }

            @Override
            public void onFailure() {
                outcome[0] = 1;
            }
        };
        new ServerRequestTask(host, new LoginEmailResponseHandler(state, email, password, host, listener)).execute();
        RegisterAndResetTest.waitFor(() -> outcome[0] != 0);
        return outcome[0];
    }

    @Test
    public void rightPasswordStoresTheSession() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginEmailState state = new LoginEmailState();
        assertEquals(1, signIn(host, state, "demo@example.com", "secret123"));
        assertTrue(state.isLoading());
        assertEquals("1", state.getCompleteGarreZa());
        assertEquals("demo@example.com", User.getLocalUser(host).getEmail());
        assertFalse(EventTracker.getHopeToken(host).isEmpty());
    }

    @Test
    public void wrongPasswordKeepsTheFormWithTheServerMessage() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginEmailState state = new LoginEmailState();
        assertEquals(1, signIn(host, state, "demo@example.com", "wrong-one"));
        assertFalse(state.isLoading());
        assertEquals("Wrong password", state.getToken());
    }
}
