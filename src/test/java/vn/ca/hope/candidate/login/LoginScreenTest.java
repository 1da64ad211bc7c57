package vn.ca.hope.candidate.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StubServer;
import tracking.EventTracker;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.home.HomeActivity;
import vn.ca.hope.candidate.home.HomeActivityTest;
import vn.ca.hope.candidate.login.views.EditPopupActivity;
import vn.ca.hope.candidate.objects.User;
import vn.ca.hope.candidate.registeremail.RegisterAndResetTest;

/**
 * LoginActivity: the coach-mark slider, PC sign-in from the install referrer, the sign-in link and
 * the edit popup.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {
    private static StubServer server;
    private final Context app = RuntimeEnvironment.getApplication();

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
    public void coachMarksAdvanceEveryFourSecondsAndWrapAfterTheFifth() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ViewPager slider = activity.findViewById(R.id.vpCoachmarkSlider);
        // Five steps of four seconds each: after step i the slider is on page i % 5, so pages 1 to
        // 4 come first and step 5 wraps back to page 0.
        for (int i = 1; i <= 5; i++) {
            // The looper's clock advances four seconds and runs the tasks that fall due, which
            // must move the slider one page per call.
            ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
            assertEquals(i % 5, slider.getCurrentItem());
        }
    }

    @Test
    public void pcSignInTakesTheAccountOfTheStoredReferrer() throws Exception {
        // The referrer names a session opened on the web site.
        String webToken = new JSONObject(new CandidateApiClient(app).loginWithEmail("demo@example.com", "secret123"))
                .getString("hope_token");
        // commit() writes synchronously, so the token is already in the ref preferences when
        // LoginActivity is built.
        app.getSharedPreferences("ref", Context.MODE_PRIVATE).edit().putString("ref", webToken).commit();

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // nextOpened waits until the activity has started some screen and returns the last one,
        // which must be HomeActivity.
        assertEquals(HomeActivity.class.getName(), SocialSignInTest.nextOpened(activity));
        // The stored user is the account behind the web token, so its email matches the login
        // above.
        assertEquals("demo@example.com", User.getLocalUser(app).getEmail());
        assertNotEquals("", EventTracker.getHopeToken(app));
    }

    @Test
    public void theSignInLinkSignsOutAndReopensTheSignInScreen() throws Exception {
        // A session exists first so the link has something to sign out of.
        HomeActivityTest.signIn(app);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("hope://candidate-login"));
        assertEquals(LoginActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, link).setup().get();
        // Opening with the link must clear the stored token and delete user.dat.
        assertEquals("", EventTracker.getHopeToken(app));
        assertFalse(app.getFileStreamPath("user.dat").exists());
        // The activity then starts LoginActivity again, a fresh sign-in screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editPopupSavesNameBirthdayGenderAndAddress() throws Exception {
        HomeActivityTest.signIn(app);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The edit button starts EditPopupActivity for a result; the recorded intent builds the
        // popup here and later carries its result back.
        activity.findViewById(R.id.edit_button).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();
        EditPopupActivity popup = Robolectric.buildActivity(EditPopupActivity.class, edit.intent).setup().get();

        ((EditText) popup.findViewById(R.id.txtName)).setText("Tran Binh");
        popup.findViewById(R.id.txtDateOfBirth).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from 0, so (2001, 2, 9) is 9 March 2001 and must be saved
        // as 2001-03-09.
        picker.updateDate(2001, 2, 9);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the date callback the dialog posted before the form is read.
        ShadowLooper.idleMainLooper();
        ((RadioButton) popup.findViewById(R.id.rd_female)).setChecked(true);
        popup.findViewById(R.id.txt_address).performClick();
        // Clicking the address starts a picker for a result; the test answers it directly with a
        // Place in the placeObj extra.
        ShadowActivity.IntentForResult pick = shadowOf(popup).getNextStartedActivityForResult();
        Place place = new Place("p-1", "Kim Ma", "12 Kim Ma, Ba Dinh, Ha Noi", new LatLng(21.03, 105.82));
        shadowOf(popup).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("placeObj", place));
        ViewGroup form = (ViewGroup) popup.findViewById(R.id.txtName).getParent();
        // The save control is the last child of the form that holds txtName, so it is found by
        // position, not by id.
        form.getChildAt(form.getChildCount() - 1).performClick();
        // Waits for the popup to finish before the profile is read from the server.
        RegisterAndResetTest.waitFor(popup::isFinishing);

        JSONObject saved = HomeActivityTest.profile(app);
        assertEquals("Tran Binh", saved.getString("name"));
        assertEquals("2001-03-09", saved.getString("date_of_birth"));
        assertEquals("female", saved.getString("gender"));
        // current_city holds the full address of the picked place.
        assertEquals("12 Kim Ma, Ba Dinh, Ha Noi", saved.getString("current_city"));
        // Back on the sign-in screen the profile card shows the saved name and district.
        shadowOf(activity).receiveResult(edit.intent, shadowOf(popup).getResultCode(), shadowOf(popup).getResultIntent());
        assertEquals("Tran Binh", ((EditText) activity.findViewById(R.id.nameEdit)).getText().toString());
        // Only the end of the city field is checked, where the district from the address must
        // appear.
        assertTrue(((EditText) activity.findViewById(R.id.cityEdit)).getText().toString().endsWith("Ba Dinh"));
    }
}
