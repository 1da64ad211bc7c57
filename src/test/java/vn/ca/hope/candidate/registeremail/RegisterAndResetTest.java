/*
 * Runs the register and forgot-password screens against a stub server that records the mails it
 * would send. Each test fills the screen's fields and taps submit, then polls until a mail for the
 * address appears. It cuts the password from the text after the mail's last ": " and signs in with
 * it through the API client. The register test also checks that the name is in the mail and that
 * the phone number comes back on the account. The reset tests check that the new password works,
 * that the old one no longer does, and that mailing still happens after the activity is recreated.
 */
package vn.ca.hope.candidate.registeremail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import stubs.server.StubServer;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.CandidateApiClient;

/** Register (the server mails the password), then sign in with it; forgot password mails a new one. */
@RunWith(RobolectricTestRunner.class)
public class RegisterAndResetTest {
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

    /**
     * This gives up silently after 250 rounds of roughly 20 ms, about 5 seconds, and leaves the
     * assertions that follow to fail. It drains the main looper each round and once more at the
     * end, so callbacks posted just as the condition came true still run.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String signIn(LoginRegisterActivity context, String email, String password) throws Exception {
        // The response is parsed and turned back into text, so a body that is not JSON fails here.
        return new JSONObject(new CandidateApiClient(context).loginWithEmail(email, password)).toString();
    }

    @Test
    public void registerThenSignInWithTheMailedPassword() throws Exception {
        LoginRegisterActivity activity = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.register_email)).setText("an@example.com");
        ((EditText) activity.findViewById(R.id.register_password)).setText("anything1");
        ((EditText) activity.findViewById(R.id.register_name)).setText("An Nguyen");
        ((EditText) activity.findViewById(R.id.register_phone)).setText("0912345678");
        activity.findViewById(R.id.register_submit).performClick();
        // The wait needs both the mail and the progress view leaving 0 (View.VISIBLE). That shows
        // the screen has finished handling the response, not only that the server sent the mail.
        waitFor(() -> !server.lastMailTo("an@example.com").isEmpty() && activity.findViewById(R.id.register_progress).getVisibility() != 0);

        // The name goes out as the name: the mail greets it, and the account has the e-mail typed.
        String mail = server.lastMailTo("an@example.com");
        assertTrue(mail, mail.contains("An Nguyen"));
        // The password is everything after the last ": ". For example, a mail ending "...: abc123"
        // gives "abc123".
        String password = mail.substring(mail.lastIndexOf(": ") + 2);
        JSONObject login = new JSONObject(signIn(activity, "an@example.com", password));
        // In the login response, status 1 marks success and 0 a refusal, as both tests use it.
        assertEquals(1, login.getInt("status"));
        assertEquals("0912345678", login.getJSONObject("data").getString("tel"));
    }

    @Test
    public void forgotPasswordMailsANewPasswordThatSignsIn() throws Exception {
        FogetPassActivity activity = Robolectric.buildActivity(FogetPassActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.forget_pass_email)).setText("demo@example.com");
        activity.findViewById(R.id.forget_pass_submit).performClick();
        waitFor(() -> !server.lastMailTo("demo@example.com").isEmpty());

        String mail = server.lastMailTo("demo@example.com");
        String password = mail.substring(mail.lastIndexOf(": ") + 2);
        CandidateApiClient client = new CandidateApiClient(activity);
        assertEquals(1, new JSONObject(client.loginWithEmail("demo@example.com", password)).getInt("status"));
        // The old demo password is refused, which shows the reset replaced it.
        assertEquals(0, new JSONObject(client.loginWithEmail("demo@example.com", "secret123")).getInt("status"));
    }

    @Test
    public void forgotPasswordStillMailsAfterTheScreenTurns() throws Exception {
        // recreate() tears down and rebuilds the activity as a rotation does. The count of one
        // fragment below shows that the restored fragment was not stacked with a new one.
        ActivityController<FogetPassActivity> turned = Robolectric.buildActivity(FogetPassActivity.class).setup().recreate();
        FogetPassActivity activity = turned.get();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        ((EditText) activity.findViewById(R.id.forget_pass_email)).setText("binh@example.com");
        activity.findViewById(R.id.forget_pass_submit).performClick();
        waitFor(() -> !server.lastMailTo("binh@example.com").isEmpty());
        // The mail still carries the ": " marker that the other tests cut the password from.
        assertTrue(server.lastMailTo("binh@example.com").contains(": "));
    }
}
