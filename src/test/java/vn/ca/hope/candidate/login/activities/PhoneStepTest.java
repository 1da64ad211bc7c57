/*
 * Robolectric test of PhoneNumberActivity's two steps: sending a local number, then entering the
 * six-digit code the server issued. The code is read from the StubServer's last message to the
 * full number and typed one digit per field. The finished activity's result must carry both the
 * number with its prefix and that code.
 */
package vn.ca.hope.candidate.login.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.registeremail.RegisterAndResetTest;

/** PhoneNumberActivity: the number asks the server for a code, the code step hands both back. */
@RunWith(RobolectricTestRunner.class)
public class PhoneStepTest {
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
    public void numberThenCodeReturnsThePhoneAndCode() throws Exception {
        PhoneNumberActivity activity = Robolectric.buildActivity(PhoneNumberActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_text_number)).setText("912345678");
        // The number is typed without a country code; the result must still hold +84912345678, so
        // the activity adds the +84 prefix.
        activity.findViewById(R.id.send_button).performClick();
        // The verify button is shown only when the code step has appeared.
        RegisterAndResetTest.waitFor(() -> activity.findViewById(R.id.buttonVerify).isShown());
        assertTrue(activity.findViewById(R.id.buttonVerify).isShown());

        String mail = server.lastMailTo("+84912345678");
        // The code is whatever follows the last ": " in the message; a message ending in "code:
        // 123456" gives "123456".
        String code = mail.substring(mail.lastIndexOf(": ") + 2);
        int[] digits = {R.id.edt_digit1, R.id.edt_digit2, R.id.edt_digit3, R.id.edt_digit4, R.id.edt_digit5, R.id.edt_digit6};
        // Each of the six fields takes one character; a code shorter than six characters would
        // make substring throw.
        for (int i = 0; i < 6; i++) {
            ((EditText) activity.findViewById(digits[i])).setText(code.substring(i, i + 1));
        }
        activity.findViewById(R.id.buttonVerify).performClick();

        // Verifying finishes the activity at once, with no wait, so the result is set during the
        // click.
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("+84912345678", result.getStringExtra("phone"));
        assertEquals(code, result.getStringExtra("sms_code"));
    }
}
