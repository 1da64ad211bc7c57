/*
 * Robolectric tests of Home's profile tab, each against its own stub server. Before any Home is
 * built, the home tip is marked as already shown. openProfileTab builds HomeActivity, taps the
 * profile tab and idles. child() then finds the fragment that tab added, either HomeFragment with
 * the profile sections or SignInFragment for a signed-out user. The tests read the sections' lists
 * and labels, and check which editor or picker a tap starts, with its extras and request code.
 */
package vn.ca.hope.candidate.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;

import java.util.ArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import app.profile.fragments.HomeFragment;
import app.profile.fragments.SignInFragment;
import stubs.server.StubServer;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.home.HomeActivity;
import vn.ca.hope.candidate.login.activities.WelcomeActivity;
import vn.ca.hope.candidate.login.views.LoginView;
import vn.ca.hope.candidate.objects.User;
import vn.ca.hope.candidate.profile.controllers.ProfileEditController;
import vn.ca.hope.candidate.profile.views.ProfileSDTView;

/** The profile tab of HomeActivity: the sections of the candidate's profile, or the sign-in prompt. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTabTest {
    private StubServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("hope.server.url", server.baseUrl());
        // commit() writes the flag synchronously, so it is already stored when the first
        // HomeActivity reads preferences.
        context.getSharedPreferences("HINT", Context.MODE_PRIVATE).edit().putBoolean("HOME_TIP_SHOWED", true).commit();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("hope.server.url");
    }

    private ActivityController<HomeActivity> openProfileTab() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, new Intent(context, HomeActivity.class)).setup();
        controller.get().findViewById(R.id.tab_profile).performClick();
        ProfileTestSupport.idle();
        return controller;
    }

    /**
     * This returns the first added fragment of the given type. If none is present it fails with
     * the type's name rather than a null pointer later.
     */
    private static Fragment child(HomeActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not added");
    }

    /**
     * An unbound list counts as 0 rows, so callers can poll it before the adapter is set.
     */
    private static int rows(View sections, int recyclerId) {
        RecyclerView list = sections.findViewById(recyclerId);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void theTabShowsTheSectionsOfTheProfileTheServerHolds() throws Exception {
        ProfileTestSupport.signIn(context);
        HomeActivity activity = openProfileTab().get();

        View sections = child(activity, HomeFragment.class).requireView();
        // The test waits until both job categories are bound; the other sections are then checked
        // once. The education section shows its empty layout because the signed-in profile has no
        // school.
        ProfileTestSupport.waitUntil(() -> rows(sections, R.id.recycler_jobCategories) == 2);
        assertEquals(View.VISIBLE, sections.findViewById(R.id.layout_jobCategories).getVisibility());
        assertEquals(1, rows(sections, R.id.recycler_userPlaces));
        assertEquals("Ho Chi Minh", ((TextView) sections.findViewById(R.id.textAddress)).getText().toString());
        assertEquals(View.VISIBLE, sections.findViewById(R.id.layout_educationEmpty).getVisibility());
    }

    @Test
    public void aSignedOutUserSeesTheSignInPrompt() {
        // Without signIn, the tab shows SignInFragment holding a LoginView in its loginLayout
        // container.
        HomeActivity activity = openProfileTab().get();

        Fragment prompt = child(activity, SignInFragment.class);
        assertTrue(prompt.isVisible());
        assertTrue(prompt.getChildFragmentManager().findFragmentById(R.id.loginLayout) instanceof LoginView);
    }

    @Test
    public void aSectionOpensItsEditorAndTheTabReloadsAfterIt() throws Exception {
        ProfileTestSupport.signIn(context);
        ActivityController<HomeActivity> controller = openProfileTab();
        View sections = child(controller.get(), HomeFragment.class).requireView();

        sections.findViewById(R.id.layout_educationEmpty).performClick();
        ShadowActivity.IntentForResult editor = shadowOf(controller.get()).getNextStartedActivityForResult();
        assertEquals(ProfileEditController.class.getName(), editor.intent.getComponent().getClassName());
        // The education section starts ProfileEditController with Key 2 and request code 2102.
        assertEquals(2, editor.intent.getIntExtra("Key", -1));
        assertEquals(2102, editor.requestCode);

        // what the editor does on save: the education goes to the server and the candidate is stored again
        controller.pause().stop();
        new CandidateApiClient(context).postEducation("{\"data\":[{\"school_name\":\"Hanoi University\",\"degree_id\":\"2\",\"date_start\":\"2013-09-01\",\"date_end\":\"2017-06-01\"}]}");
        JSONObject profile = ProfileTestSupport.serverProfile(context);
        // The profile is stored locally as well as on the server, because the tab's reload shows
        // the stored candidate.
        User.getFromJson(profile).saveToLocal(context);
        controller.restart().resume();
        ProfileTestSupport.idle();

        assertEquals(1, rows(sections, R.id.recycler_education));
        assertEquals(View.VISIBLE, sections.findViewById(R.id.layout_education).getVisibility());
        RecyclerView educations = sections.findViewById(R.id.recycler_education);
        educations.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        educations.layout(0, 0, 1080, 2000);
        View row = educations.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Hanoi University", ((TextView) row.findViewById(R.id.edu_school)).getText().toString());
        // The row's date ends in the end year only: date_end "2017-06-01" is shown as ": 2017".
        assertTrue(((TextView) row.findViewById(R.id.edu_date)).getText().toString().endsWith(": 2017"));
    }

    @Test
    public void theNameOpensTheDetailsEditor() throws Exception {
        ProfileTestSupport.signIn(context);
        HomeActivity activity = openProfileTab().get();
        View name = child(activity, HomeFragment.class).requireView().findViewById(R.id.textProfileName);
        // The name is only checked and tapped once the loaded profile has filled it in.
        ProfileTestSupport.waitUntil(() -> ((TextView) name).getText().length() > 0);

        assertTrue(name.isShown() && name.isEnabled());
        name.performClick();
        Intent editor = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(WelcomeActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("update_profile", editor.getStringExtra("action"));
    }

    @Test
    public void aPickedCurrentAddressReachesTheTabThroughHomeAndIsSaved() throws Exception {
        ProfileTestSupport.signIn(context);
        HomeActivity activity = openProfileTab().get();

        child(activity, HomeFragment.class).requireView().findViewById(R.id.layout_address).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // The address section starts the place picker with request code 2103, and the chosen Place
        // comes back under "placeObj".
        assertEquals(2103, picker.requestCode);
        Place place = new Place("p-leloi", "Le Loi", "Le Loi, District 1, Ho Chi Minh City", new LatLng(10.7725, 106.6980));
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("placeObj", place));

        // The full address, not the place's name, is what reaches current_address. A failed read
        // of the server is treated as "not yet" so the wait keeps polling.
        ProfileTestSupport.waitUntil(() -> {
            try {
                return "Le Loi, District 1, Ho Chi Minh City".equals(ProfileTestSupport.serverProfile(context).optString("current_address"));
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void theHintOfAMissingPartOpensItsEditor() throws Exception {
        ProfileTestSupport.signIn(context);
        ArrayList<Pair<String, String>> noPhone = new ArrayList<>();
        // An empty tel makes the phone the missing part, so the hint asks for it and opens
        // ProfileSDTView.
        noPhone.add(new Pair<>("tel", ""));
        new CandidateApiClient(context).updateCandidateProfile(noPhone);
        HomeActivity activity = openProfileTab().get();

        TextView hint = child(activity, HomeFragment.class).requireView().findViewById(R.id.textLocation);
        ProfileTestSupport.waitUntil(() -> "Add your phone number".equals(hint.getText().toString()));
        assertTrue(hint.isShown() && hint.isEnabled());
        hint.performClick();
        ShadowActivity.IntentForResult editor = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ProfileSDTView.class.getName(), editor.intent.getComponent().getClassName());
    }
}
