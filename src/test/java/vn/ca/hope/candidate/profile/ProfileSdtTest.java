/*
 * Robolectric tests drive the phone-number editor against a stub server that each test starts
 * fresh and publishes under the "hope.server.url" system property. Every test signs in and opens
 * ProfileSDTView through open(), sets the number with enter(), and answers the dialog that
 * follows. They then check the activity result, the server's profile and the user stored on the
 * device. The server must be running before open() builds the activity, and the property is
 * cleared once the server stops.
 */
package vn.ca.hope.candidate.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;

import stubs.server.StubServer;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.login.activities.PhoneNumberActivity;
import vn.ca.hope.candidate.objects.User;
import vn.ca.hope.candidate.profile.views.ProfileSDTView;

/** The phone editor as the profile screen opens it: save, refuse, verify by code, hide. */
@RunWith(RobolectricTestRunner.class)
public class ProfileSdtTest {
    private StubServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        // A new server for each test means a number saved by one test never appears in the next.
        server = StubServer.start(0);
        System.setProperty("hope.server.url", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        // Clearing the property after stopping means nothing built later is handed the URL of a
        // stopped server.
        System.clearProperty("hope.server.url");
    }

    private ProfileSDTView open() throws Exception {
        ProfileTestSupport.signIn(context);
        // setup() takes the activity through create, start and resume, and idle() then runs
        // whatever the screen posted while opening.
        ProfileSDTView view = Robolectric.buildActivity(ProfileSDTView.class, new Intent(context, ProfileSDTView.class)).setup().get();
        ProfileTestSupport.idle();
        return view;
    }

    /** Types the number and taps the save button. */
    private static void enter(ProfileSDTView view, String tel) {
        ((EditText) view.findViewById(R.id.sdt_edit_text)).setText(tel);
        view.findViewById(R.id.add_number_button).performClick();
    }

    @Test
    public void numberSavedWithoutVerifying() throws Exception {
        ProfileSDTView view = open();
        // A ten-digit local number passes the check, and the confirm button saves it as it stands,
        // so tel_verified stays "0".
        enter(view, "0912345678");
        ShadowDialog.getLatestDialog().findViewById(R.id.sdt_confirm_btn).performClick();
        // The result code is read only after the editor is finishing, because the save is not
        // finished at the moment of the click.
        ProfileTestSupport.waitUntil(view::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(view).getResultCode());
        assertEquals("0912345678", ProfileTestSupport.serverProfile(context).getString("tel"));
        assertEquals("0", ProfileTestSupport.serverProfile(context).getString("tel_verified"));
        assertEquals("0912345678", User.getLocalUser(context).getTel());
    }

    @Test
    public void nineDigitNumberOrOneWithLettersRefused() throws Exception {
        ProfileSDTView view = open();
        // Nine digits and a number containing letters are both refused with the same message. Each
        // dialog is dismissed so that getLatestDialog on the next pass returns the new one.
        for (String tel : new String[] {"091234567", "0912abc345"}) {
            enter(view, tel);
            TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            assertEquals(tel, view.getString(R.string.invalid_phone_message), message.getText().toString());
            ShadowDialog.getLatestDialog().dismiss();
        }
        assertFalse(view.isFinishing());
        // The server still holds the number signIn set up, so neither refused entry reached it.
        assertEquals("0901234567", ProfileTestSupport.serverProfile(context).getString("tel"));
    }

    @Test
    public void numberVerifiedByCode() throws Exception {
        String phone = "+84912345678";
        ProfileSDTView view = open();
        enter(view, phone);
        // Choosing cancel in the dialog leads to verification: the editor starts
        // PhoneNumberActivity for a result, passing the number as "phone_number".
        ShadowDialog.getLatestDialog().findViewById(R.id.sdt_cancel_btn).performClick();
        ShadowActivity.IntentForResult started = shadowOf(view).getNextStartedActivityForResult();
        assertEquals(PhoneNumberActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(phone, started.intent.getStringExtra("phone_number"));

        // the code PhoneNumberActivity has the server send (PhoneStepTest runs that screen)
        new URL(server.baseUrl() + "api/candidate-verify/zalo-otp?phone=%2B84912345678").openStream().close();
        String mail = server.lastMailTo(phone);
        Intent result = new Intent().putExtra("phone", phone).putExtra("sms_code", mail.substring(mail.lastIndexOf(": ") + 2));
        // Handing back "phone" and "sms_code" with RESULT_OK stands in for PhoneNumberActivity,
        // and the editor then saves the number with tel_verified "1".
        shadowOf(view).receiveResult(started.intent, Activity.RESULT_OK, result);
        ProfileTestSupport.waitUntil(view::isFinishing);
        assertEquals(phone, ProfileTestSupport.serverProfile(context).getString("tel"));
        assertEquals("1", ProfileTestSupport.serverProfile(context).getString("tel_verified"));
        assertEquals("1", User.getLocalUser(context).getTel_verified());
    }

    @Test
    public void hidingTheNumberIsSaved() throws Exception {
        ProfileTestSupport.signIn(context);
        // Forcing hide_tel to "0" before the view opens makes the switch start from the shown
        // state, whose label is display_info_option.
        new CandidateApiClient(context).updateCandidateField("hide_tel", "0");
        ProfileSDTView view = open();
        TextView status = view.findViewById(R.id.status_hide_tel_phone);
        assertEquals(view.getString(R.string.display_info_option), status.getText().toString());
        view.findViewById(R.id.simple_switch_hide_tel).performClick();
        // The local user is updated first. The test then idles before reading the server, and
        // waits separately for the label to change to hide_info_option.
        ProfileTestSupport.waitUntil(() -> User.getLocalUser(context).getHide_tel() == 1);
        ProfileTestSupport.idle();
        assertEquals(1, ProfileTestSupport.serverProfile(context).getInt("hide_tel"));
        ProfileTestSupport.waitUntil(() -> view.getString(R.string.hide_info_option).equals(status.getText().toString()));
    }
}
