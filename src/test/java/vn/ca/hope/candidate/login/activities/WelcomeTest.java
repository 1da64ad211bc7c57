/*
 * Robolectric test of WelcomeActivity opened with action new_profile. It first makes a session by
 * logging in by email and storing the user and hope token, then fills in the form and submits it.
 * Once the activity finishes, the test checks that OnboardingActivity was started and that both
 * the server profile and the locally stored user carry the entered values.
 */
package vn.ca.hope.candidate.login.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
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
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.objects.User;
import vn.ca.hope.candidate.onboarding.OnboardingActivity;
import vn.ca.hope.candidate.registeremail.RegisterAndResetTest;

/** WelcomeActivity, as LoginEmailV2Activity opens it for a new profile, saves the first profile. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {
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
    public void firstProfileIsSavedThenOnboardingOpens() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        JSONObject login = new JSONObject(new CandidateApiClient(context).loginWithEmail("binh@example.com", "password1"));
        // The user and token are stored before the activity is built so the form submits under
        // this account.
        User.getFromJson(login.getJSONObject("data")).saveToLocal(context);
        EventTracker.saveHopeToken(context, login.getString("hope_token"));

        Intent intent = new Intent(context, WelcomeActivity.class).putExtra("action", "new_profile");
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.edit_name)).setText("Binh Tran");
        ((ViewGroup) activity.findViewById(R.id.gender_control_wrapper)).getChildAt(1).performClick();
        ((TextView) activity.findViewById(R.id.text_selected_birthday)).setText("5-3-1990");
        // The second child of gender_control_wrapper must save as female, and the birthday text
        // 5-3-1990, in day-month-year order, must reach the server as 1990-03-05.
        activity.findViewById(R.id.button_submit).performClick();
        // Submitting saves asynchronously; waiting for the activity to finish lets the server and
        // local reads below see the save.
        RegisterAndResetTest.waitFor(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals(OnboardingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        JSONObject profile = new JSONObject(new CandidateApiClient(context).readCandidateProfile()).getJSONObject("data");
        assertEquals("Binh Tran", profile.getString("name"));
        assertEquals("female", profile.getString("gender"));
        assertEquals("1990-03-05", profile.getString("date_of_birth"));
        // The locally stored user must carry the new name too, not only the server record.
        assertEquals("Binh Tran", User.getLocalUser(context).getName());
    }
}
