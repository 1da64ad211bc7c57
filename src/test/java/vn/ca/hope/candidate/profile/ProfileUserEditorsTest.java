/*
 * Drives the profile editors as a user would, against a StubServer, and checks the saved result
 * through the server's profile and, where it applies, the locally stored User. Each test signs an
 * account in, builds the editor activity with Robolectric, fills its fields and taps its button.
 * Requests answer on worker threads, so each test then polls isFinishing before serverProfile
 * reads the outcome back. The e-mail editor also passes through EmailVerifyActivity, and the test
 * hands that screen's result back to the editor with receiveResult.
 */
package vn.ca.hope.candidate.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.ca.hope.candidate.profile.ProfileTestSupport.idle;
import static vn.ca.hope.candidate.profile.ProfileTestSupport.serverProfile;
import static vn.ca.hope.candidate.profile.ProfileTestSupport.waitUntil;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;

import java.util.Set;
import java.util.TreeSet;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;
import tracking.EventTracker;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.objects.User;
import vn.ca.hope.candidate.profile.activities.EmailVerifyActivity;
import vn.ca.hope.candidate.profile.controllers.ProfileGioithieuInfoController;
import vn.ca.hope.candidate.profile.views.ProfileEditUserView;
import vn.ca.hope.candidate.profile.views.ProfileEmailView;
import vn.ca.hope.candidate.profile.views.ProfileGioithieuView;
import vn.ca.hope.candidate.ui.GoogleAutoCompletePlaceActivity;

/** The name/birth date/address, e-mail and short-bio editors against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileUserEditorsTest {
    /**
     * Each test starts its own server in setUp and stops it in tearDown, unlike the per-class
     * servers of the other profile tests.
     */
    private StubServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        // The server's base URL goes into the hope.server.url system property before any client is
        // made, and tearDown clears it again.
        System.setProperty("hope.server.url", server.baseUrl());
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("hope.server.url");
    }

    /**
     * Does what ProfileTestSupport.signIn does, but for any account: it stores the logged-in user
     * locally and saves its hope_token, and the later User.getLocalUser checks read that user
     * back.
     */
    private void signIn(String email, String password) throws Exception {
        JSONObject login = new JSONObject(new CandidateApiClient(context).loginWithEmail(email, password));
        User.getFromJson(login.getJSONObject("data")).saveToLocal(context);
        EventTracker.saveHopeToken(context, login.getString("hope_token"));
    }

    @Test
    public void nameBirthDateGenderAndPickedPlaceAreSaved() throws Exception {
        signIn("demo@example.com", "secret123");
        ProfileEditUserView view = Robolectric.buildActivity(ProfileEditUserView.class).setup().get();
        ((EditText) view.findViewById(R.id.profile_edit_inf_edit)).setText("Le Thi Hoa");
        view.findViewById(R.id.female_radio).performClick();
        view.findViewById(R.id.birthday_edit).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so (1996, 2, 7) is 7 March 1996. The field shows it
        // day-month-year as 7-3-1996, and the server later holds 1996-3-7: year first and without
        // zero padding.
        picker.updateDate(1996, 2, 7);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the dialog's queued callbacks so the field is updated before it is read.
        idle();
        assertEquals("7-3-1996", ((TextView) view.findViewById(R.id.birthday_edit)).getText().toString());

        view.findViewById(R.id.address_text).performClick();
        // The address field opens the place search for a result instead of taking typed text, and
        // the test plays that screen's answer with receiveResult.
        ShadowActivity.IntentForResult opened = shadowOf(view).getNextStartedActivityForResult();
        assertEquals(GoogleAutoCompletePlaceActivity.class.getName(), opened.intent.getComponent().getClassName());
        Place place = new Place("p-leloi", "Le Loi", "Le Loi, District 1, Ho Chi Minh City", new LatLng(10.7725, 106.6980));
        // The Place goes back with RESULT_OK under the placeObj extra, and the asserts below show
        // the editor takes the address and coordinates from it.
        shadowOf(view).receiveResult(opened.intent, Activity.RESULT_OK, new Intent().putExtra("placeObj", place));
        view.findViewById(R.id.profile_edit_inf_finishbutton).performClick();
        // Saving answers on a worker thread, so the test polls until the editor finishes before it
        // reads the server.
        waitUntil(view::isFinishing);

        JSONObject profile = serverProfile(context);
        assertEquals("Le Thi Hoa", profile.getString("name"));
        assertEquals("1996-3-7", profile.getString("date_of_birth"));
        assertEquals("female", profile.getString("gender"));
        assertEquals("Le Loi, District 1, Ho Chi Minh City", profile.getString("current_address"));
        // The latitude comes back as the string 10.7725, the value given to the LatLng above.
        assertEquals("10.7725", profile.getString("current_geo_lat"));
        // The new name must also reach the locally stored user, not just the server.
        assertEquals("Le Thi Hoa", User.getLocalUser(context).getName());
    }

    @Test
    public void aChangedEmailIsVerifiedWithTheMailedCodeThenSaved() throws Exception {
        signIn("demo@example.com", "secret123");
        String email = "an.nguyen@example.com";
        ProfileEmailView view = Robolectric.buildActivity(ProfileEmailView.class).setup().get();
        ((EditText) view.findViewById(R.id.team_new_email_text)).setText(email);
        // A changed address is not saved at once. A dialog appears, and its email_delete_button
        // leads on to verification, which is started for a result with request code 209.
        view.findViewById(R.id.profile_email_finishbutton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.email_delete_button).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(view).getNextStartedActivityForResult();
        assertEquals(209, opened.requestCode);

        // The verify screen is built from the very intent the editor started, so it sees the same
        // extras.
        EmailVerifyActivity verify = Robolectric.buildActivity(EmailVerifyActivity.class, opened.intent).setup().get();
        idle();
        verify.findViewById(R.id.email_verify_send_button).performClick();
        View codeEdit = verify.findViewById(R.id.email_verify_code_edit);
        // The code field is not yet shown right after the send tap, so the test polls until it is.
        waitUntil(codeEdit::isShown);
        ((EditText) codeEdit).setText(server.lastMailTo(email).replaceAll("\\D", ""));
        verify.findViewById(R.id.email_verify_code_button).performClick();
        waitUntil(verify::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());

        // The verify screen's RESULT_OK is handed back to the editor with no data. The editor then
        // finishes, and afterwards the server shows the new address with email_verified set to 1.
        shadowOf(view).receiveResult(opened.intent, shadowOf(verify).getResultCode(), null);
        waitUntil(view::isFinishing);
        JSONObject profile = serverProfile(context);
        assertEquals(email, profile.getString("email"));
        assertEquals("1", profile.getString("email_verified"));
        assertEquals(email, User.getLocalUser(context).getEmail());
    }

    @Test
    public void anInvalidEmailIsRefusedBeforeAnyRequest() throws Exception {
        signIn("demo@example.com", "secret123");
        ProfileEmailView view = Robolectric.buildActivity(ProfileEmailView.class).setup().get();
        ((EditText) view.findViewById(R.id.team_new_email_text)).setText("an.nguyen at example.com");
        view.findViewById(R.id.profile_email_finishbutton).performClick();

        Dialog shown = ShadowDialog.getLatestDialog();
        // Expects a showing AlertDialog with the invalid-email message, and the editor still open.
        assertTrue(shown instanceof AlertDialog && shown.isShowing());
        assertEquals(context.getString(R.string.invalid_email_message),
                ((TextView) shown.findViewById(android.R.id.message)).getText().toString());
        assertFalse(view.isFinishing());
        // The server still holds the old address, which shows nothing was sent.
        assertEquals("demo@example.com", serverProfile(context).getString("email"));
    }

    @Test
    public void dismissingTheEmailHintMarksTheFieldChecked() throws Exception {
        // binh@example.com has not verified her e-mail, so check-profile asks for it
        signIn("binh@example.com", "password1");
        ProfileEmailView view = Robolectric.buildActivity(ProfileEmailView.class).setup().get();
        View delete = view.findViewById(R.id.delete_email_button);
        // Polls until the hint button turns VISIBLE, since it is not shown yet right after setup.
        waitUntil(() -> delete.getVisibility() == View.VISIBLE);
        delete.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(View.GONE, delete.getVisibility());
        CandidateApiClient client = new CandidateApiClient(context);
        // Polls the server because the dismissal goes out on a worker thread. A failed request or
        // a missing key counts as not yet, and the loop keeps retrying until waitUntil's 30-second
        // limit. Status 0 is the answer that ends the wait.
        waitUntil(() -> {
            try {
                return new JSONObject(client.getCheckProfile()).getJSONObject("data").getJSONObject("email").getString("status").equals("0");
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void theShortBioIsSavedAndItsHashtagsColouredWhenReopened() throws Exception {
        signIn("demo@example.com", "secret123");
        // Mixes two hashtags with plain words: only the #-words are expected to be coloured, not 5
        // or years.
        String bio = "Mobile developer #android #kotlin, 5 years";
        ProfileGioithieuView view = Robolectric.buildActivity(ProfileGioithieuView.class).setup().get();
        ((EditText) view.findViewById(R.id.profile_gioithieu_ban_edit)).setText(bio);
        view.findViewById(R.id.profile_gioithieu_botton).performClick();
        waitUntil(view::isFinishing);
        // Besides saving the text, the editor reports RESULT_OK to whoever opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(view).getResultCode());
        assertEquals(bio, serverProfile(context).getString("short_bio"));

        // A fresh editor must load the saved bio itself and colour its hashtags.
        ProfileGioithieuView again = Robolectric.buildActivity(ProfileGioithieuView.class).setup().get();
        Editable shown = ((EditText) again.findViewById(R.id.profile_gioithieu_ban_edit)).getText();
        // A TreeSet sorts its entries and drops duplicates, so the comparison holds whatever the
        // order of the spans or however many cover the same tag.
        Set<String> coloured = new TreeSet<>();
        for (ForegroundColorSpan span : shown.getSpans(0, shown.length(), ForegroundColorSpan.class)) {
            coloured.add(shown.subSequence(shown.getSpanStart(span), shown.getSpanEnd(span)).toString());
        }
        assertEquals("[#android, #kotlin]", coloured.toString());

        // The info button starts the tips screen. The test builds that screen from the intent it
        // started and expects three pages.
        again.findViewById(R.id.short_bio_info_button).performClick();
        ProfileGioithieuInfoController tips = Robolectric.buildActivity(ProfileGioithieuInfoController.class,
                shadowOf(again).getNextStartedActivity()).setup().get();
        assertEquals(3, ((ViewPager) tips.findViewById(R.id.view_pager)).getAdapter().getCount());
    }
}
