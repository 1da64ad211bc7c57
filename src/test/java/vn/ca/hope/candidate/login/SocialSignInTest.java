/*
 * Robolectric tests of the Google and Facebook buttons on LoginActivity and of a first run from
 * the launcher through to the pre-profile wizard. Each test takes the request the button starts
 * for a result, answers it with an Intent of account extras, and then uses nextOpened to wait for
 * the screen the activity opens. LoginScreenTest calls nextOpened as well. One StubServer serves
 * the whole class, and the app reaches it through the hope.server.url property.
 */
package vn.ca.hope.candidate.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import org.json.JSONObject;

import app.garreza.screens.PlacePickerFragment;
import stubs.server.StubServer;
import tracking.EventTracker;
import vn.ca.hope.candidate.MainActivityV2;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.login.activities.WelcomeActivity;
import vn.ca.hope.candidate.garreza.controller.GarreZaController;
import vn.ca.hope.candidate.loginemailv2.activities.LoginSuccessActivity;
import vn.ca.hope.candidate.objects.ListChucvu;
import vn.ca.hope.candidate.objects.ListJobType;
import vn.ca.hope.candidate.objects.SuggestSkill;
import vn.ca.hope.candidate.objects.User;
import vn.ca.hope.candidate.registeremail.RegisterAndResetTest;

/**
 * LoginActivity's Google and Facebook buttons: the account the sign-in hands back signs in against
 * stubs/server (api/candidate-login/login-by-google, loginfb), the session is stored, and a new
 * account goes on to the first-profile screen.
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

    /**
     * On each poll it drains every intent the activity has started so far and keeps the class name
     * of the last one with a component, so a later screen wins over an earlier one; polling stops
     * once a name is found.
     */
    public static String nextOpened(Activity activity) throws Exception {
        // A one-element array lets the lambda store the result, since a captured local must be
        // effectively final.
        String[] opened = {null};
        RegisterAndResetTest.waitFor(() -> {
            Intent next;
            while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
                // Intents without a component are passed over.
                if (next.getComponent() != null) opened[0] = next.getComponent().getClassName();
            }
            return opened[0] != null;
        });
        return opened[0];
    }

    @Test
    public void googleAccountHandedBackSignsIn() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.google_button).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The account is handed back as the extras id, email, displayName and idToken.
        Intent account = new Intent().putExtra("id", "g-42").putExtra("email", "lan@example.com")
                .putExtra("displayName", "Lan Pham").putExtra("idToken", "google-id-token");
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, account);
        String opened = nextOpened(activity);

        Context context = RuntimeEnvironment.getApplication();
        // A non-empty hope token shows the server accepted the Google account and the session was
        // stored.
        assertFalse(EventTracker.getHopeToken(context).isEmpty());
        assertEquals("lan@example.com", User.getLocalUser(context).getEmail());
        // This account is new, so the next screen is WelcomeActivity, the first-profile screen.
        assertEquals(WelcomeActivity.class.getName(), opened);
    }

    /**
     * A new install: the launcher's first run, a Google sign-in, then the pre-profile wizard from
     * the signed-in card, on the lists the start-up and the sign-in stored.
     */
    @Test
    public void afterAFirstRunAndAGoogleSignInThePreProfileWizardOpens() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The intent is the launcher's MAIN action with the LAUNCHER category, as for a first run
        // from the home screen.
        MainActivityV2 launcher = Robolectric.buildActivity(MainActivityV2.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // Waits until the launcher has started its next screen before signing in.
        nextOpened(launcher);
        // The Google test body runs here as a step, signing in on the same application and
        // asserting its outcome.
        googleAccountHandedBackSignsIn();
        // ListChucvu, ListJobType and SuggestSkill are stored asynchronously, so the test waits
        // for all three before opening the card.
        RegisterAndResetTest.waitFor(() -> ListChucvu.getLocalListChucvu(context) != null
                && ListJobType.getLocalListJobType(context) != null && SuggestSkill.getLocalSuggestSkill(context) != null);

        // visible() attaches the activity's window, so isShown() reports real visibility.
        LoginSuccessActivity card = Robolectric.buildActivity(LoginSuccessActivity.class).setup().visible().get();
        View open = card.findViewById(R.id.open_candidate);
        assertTrue(open.isShown() && open.isEnabled());
        open.performClick();
        Intent wizardIntent = shadowOf(card).getNextStartedActivity();
        assertEquals(GarreZaController.class.getName(), wizardIntent.getComponent().getClassName());
        GarreZaController wizard = Robolectric.buildActivity(GarreZaController.class, wizardIntent).setup().get();
        // The wizard is ready once a PlacePickerFragment with a view has a non-empty list in its
        // recycler; while there is none, the poll returns false.
        RegisterAndResetTest.waitFor(() -> {
            for (Fragment f : wizard.getSupportFragmentManager().getFragments()) {
                if (f instanceof PlacePickerFragment && f.getView() != null) {
                    RecyclerView places = f.getView().findViewById(R.id.recycler);
                    return places.getAdapter() != null && places.getAdapter().getItemCount() > 0;
                }
            }
            return false;
        });
        // The wizard must still be open after loading, not finished by itself.
        assertFalse(wizard.isFinishing());
    }

    @Test
    public void facebookAccountHandedBackSignsIn() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.facebook_button).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The Facebook account is handed back as user_id, access_token and name.
        Intent account = new Intent().putExtra("user_id", "fb-77").putExtra("access_token", "fb-token")
                .putExtra("name", "Hoa Le");
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, account);
        String opened = nextOpened(activity);

        // The session stored is the one of the account the server made for that Facebook id.
        Context context = RuntimeEnvironment.getApplication();
        // The profile is read with the session the app stored, so fb_user_id shows which account
        // that session belongs to.
        JSONObject profile = new JSONObject(new CandidateApiClient(context).readCandidateProfile()).getJSONObject("data");
        assertEquals("fb-77", profile.getString("fb_user_id"));
        assertEquals(WelcomeActivity.class.getName(), opened);
    }
}
