/*
 * Robolectric tests of the two-step e-mail sign-in and of the screen shown after signing in, both
 * against a StubServer shared by the class through the hope.server.url property. The first test
 * types an address and waits for the pager to reach the password page. It takes the code from the
 * last mail the stub server recorded for that address and submits it. It then checks the opened
 * screen and the stored session, and that a fresh activity starts with the address filled in. The
 * second test seeds a session through HomeActivityTest.signIn, then checks the card text and the
 * button to the next screen.
 */
package vn.ca.hope.candidate.loginemailv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.LocalDate;
import java.time.Period;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;
import tracking.EventTracker;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.garreza.controller.GarreZaController;
import vn.ca.hope.candidate.home.HomeActivityTest;
import vn.ca.hope.candidate.login.SocialSignInTest;
import vn.ca.hope.candidate.login.activities.WelcomeActivity;
import vn.ca.hope.candidate.loginemailv2.activities.LoginSuccessActivity;
import vn.ca.hope.candidate.objects.User;
import vn.ca.hope.candidate.registeremail.RegisterAndResetTest;

/**
 * LoginEmailV2Activity: the e-mail step mails a code, the password step takes it and signs in.
 * LoginSuccessActivity: the signed-in card (name, age and city) and on to the pre-profile.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginEmailV2Test {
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
     * Clicks the step's button by its position in the step layout. It is child 1, right after the
     * input, when the step has no step_message view, and child 2 when it has one, as on the
     * password page whose message names the address.
     */
    private static void submit(View step, String text) {
        ((EditText) step.findViewById(R.id.step_input)).setText(text);
        ((ViewGroup) step).getChildAt(step.findViewById(R.id.step_message) == null ? 1 : 2).performClick();
    }

    @Test
    public void emailThenTheMailedCodeSignsIn() throws Exception {
        LoginEmailV2Activity activity = Robolectric.buildActivity(LoginEmailV2Activity.class).setup().get();
        submit(activity.emailFragment.getView(), "binh@example.com");
        RegisterAndResetTest.waitFor(() -> activity.viewPager.getCurrentItem() == 1);
        String mail = server.lastMailTo("binh@example.com");
        TextView message = activity.passwordFragment.getView().findViewById(R.id.step_message);
        assertTrue(message.getText().toString().contains("binh@example.com"));

        // The code is whatever follows the last ": " in the mail body, so a body ending in "code:
        // 4821" submits "4821".
        submit(activity.passwordFragment.getView(), mail.substring(mail.lastIndexOf(": ") + 2));
        assertEquals(WelcomeActivity.class.getName(), SocialSignInTest.nextOpened(activity));
        assertEquals("binh@example.com", User.getLocalUser(activity).getEmail());
        assertNotEquals("", EventTracker.getHopeToken(activity));
        assertFalse(activity.getSharedPreferences("usrlg", 0).contains("d"));

        // the next e-mail sign-in starts from the address it remembers
        LoginEmailV2Activity again = Robolectric.buildActivity(LoginEmailV2Activity.class).setup().get();
        EditText address = again.emailFragment.getView().findViewById(R.id.step_input);
        assertEquals("binh@example.com", address.getText().toString());
    }

    @Test
    public void loginSuccessShowsAgeAndCityThenGoesToThePreProfile() throws Exception {
        // The session stored here supplies the name, birth date and city that the card is expected
        // to show.
        HomeActivityTest.signIn(RuntimeEnvironment.getApplication());
        LoginSuccessActivity activity = Robolectric.buildActivity(LoginSuccessActivity.class).setup().get();
        assertEquals("Nguyen Van An", ((TextView) activity.findViewById(R.id.person_name)).getText().toString());
        // The expected age is worked out from today's date in the same way, so the test stays
        // right as years pass: the day before the birthday gives one year less than the birthday
        // itself.
        int age = Period.between(LocalDate.of(1995, 5, 20), LocalDate.now()).getYears();
        assertEquals(activity.getString(R.string.age_format, age, "Ho Chi Minh"),
                ((TextView) activity.findViewById(R.id.person_location)).getText().toString());
        activity.findViewById(R.id.open_candidate).performClick();
        assertEquals(GarreZaController.class.getName(), SocialSignInTest.nextOpened(activity));
    }
}
