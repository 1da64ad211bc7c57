/*
 * Drives a new user's path to the wizard's place popup against a stub server that is started
 * before each test and stopped after it. The launcher and an e-mail sign-in fill the local lists
 * that the wizard reads, and then the wizard is opened. Its place search starts the popup for a
 * result. The popup's tapped row is handed back to the wizard by hand, since each activity is
 * built on its own. The test ends by reading the saved profile from the server and checking the
 * place stored in it.
 */
package vn.ca.hope.candidate.garreza.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.ca.hope.candidate.garreza.controller.GarreZaControllerTest.page;
import static vn.ca.hope.candidate.garreza.controller.GarreZaControllerTest.waitUntil;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.garreza.screens.DegreeListFragment;
import app.garreza.screens.PlacePickerFragment;
import stubs.server.StubServer;
import vn.ca.hope.candidate.MainActivityV2;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.loginemail.LoginEmailActivity;
import vn.ca.hope.candidate.objects.ListChucvu;
import vn.ca.hope.candidate.objects.ListPlace;
import vn.ca.hope.candidate.objects.SuggestSkill;

/** The pre-profile wizard's place popup (key_popup 1), reached as a new user reaches it: launcher, e-mail sign-in, wizard. */
@RunWith(RobolectricTestRunner.class)
public class PlacePopupTest {
    private StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        // Port 0 is passed and the address is read back through baseUrl, so the URL property can
        // only be set once the server is up.
        server = StubServer.start(0);
        System.setProperty("hope.server.url", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        // Clearing the property means a later test cannot reach this stopped server's address.
        System.clearProperty("hope.server.url");
    }

    /**
     * Fails the test instead of clicking when the view is hidden or disabled, since performClick
     * alone would fire even on a view a user could not tap.
     */
    private static void tap(View view) {
        assertTrue(view.isShown() && view.isEnabled());
        view.performClick();
    }

    @Test
    public void aPlaceTappedInThePopupIsTheWizardsPlace() throws Exception {
        // the launcher keeps the places and the suggested skills; the e-mail sign-in's loaders the positions
        Robolectric.buildActivity(MainActivityV2.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        // Both stored lists must be non-null before the sign-in starts.
        waitUntil(() -> ListPlace.getLocalListPlace(app) != null && SuggestSkill.getLocalSuggestSkill(app) != null);
        shadowOf(app).clearNextStartedActivities(); // the guest's onboarding
        LoginEmailActivity login = Robolectric.buildActivity(LoginEmailActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.emailInput)).setText("binh@example.com");
        ((EditText) login.findViewById(R.id.passwordInput)).setText("password1");
        // The sign-in talks to the stub server, and its loaders store the positions list that is
        // polled for on the next line.
        tap(login.findViewById(R.id.signInButton));
        waitUntil(() -> ListChucvu.getLocalListChucvu(app) != null);
        // as the sign-in's profile step opens it once name and city are filled (LoginEmailActivity.checkProfileThenProceed)
        Intent opened = new Intent(app, GarreZaController.class);
        // No extras are put on the wizard's intent, so it works only from what the earlier steps
        // stored locally.
        GarreZaController wizard = Robolectric.buildActivity(GarreZaController.class, opened).setup().get();

        waitUntil(() -> page(wizard, PlacePickerFragment.class) != null);
        View places = page(wizard, PlacePickerFragment.class).getView();
        tap(places.findViewById(R.id.searching_place));
        // The search tap starts the popup for a result, and the intent it used is kept so that the
        // result can later be fed back against the same intent.
        Intent popupIntent = shadowOf(wizard).getNextStartedActivityForResult().intent;
        // key_popup 1 selects the place popup; a missing extra would read as the default 0 and
        // fail here.
        assertEquals(1, popupIntent.getIntExtra("key_popup", 0));
        PrePopupController popup = Robolectric.buildActivity(PrePopupController.class, popupIntent).setup().get();
        RecyclerView grid = popup.findViewById(R.id.placeList);
        // More than two rows are needed because position 2 is read below.
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 2);
        // Measuring the grid and laying it out at 1080 by 2000 binds its rows, so the holder at
        // position 2 exists for the lookup below.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 2000);
        View daNang = grid.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Da Nang", ((TextView) daNang.findViewById(R.id.place_name)).getText().toString());
        tap(daNang);
        // Tapping a row finishes the popup, and its result code and intent are then read from the
        // popup's shadow.
        waitUntil(popup::isFinishing);
        // The popup and the wizard are separate Robolectric activities, so the popup's result is
        // delivered to the wizard by hand under the original request intent.
        shadowOf(wizard).receiveResult(popupIntent, shadowOf(popup).getResultCode(), shadowOf(popup).getResultIntent());

        // the popup's place alone is enough to go on, and it is what the wizard saves
        waitUntil(() -> places.findViewById(R.id.confirm_place).isShown());
        tap(places.findViewById(R.id.confirm_place));
        waitUntil(() -> page(wizard, DegreeListFragment.class) != null);
        // The saved profile is read back from the stub server, and job_place must hold exactly one
        // entry, the place tapped in the popup.
        JSONArray saved = new JSONObject(new CandidateApiClient(app).readCandidateProfile()).getJSONObject("data").getJSONArray("job_place");
        assertEquals(1, saved.length());
        assertEquals("Da Nang", saved.getJSONObject(0).getString("place_name"));
    }
}
