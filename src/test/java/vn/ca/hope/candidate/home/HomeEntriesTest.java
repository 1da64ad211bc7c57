/*
 * Exercises Home's entries from the launcher, against a fresh stub server with a signed-in
 * candidate for each test. An activity started by one screen is built by hand from the recorded
 * intent, and its result is fed back through receiveResult. The home field keeps Home's
 * controller, so the menu helpers can stop, restart and resume Home around the menu. Intents that
 * the app starts by URI alone are given a concrete class through the package manager in resolved.
 * Effects on the server are checked by polling the stub server's API with waitUntil.
 */
package vn.ca.hope.candidate.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.ca.hope.candidate.home.HomeActivityTest.profile;
import static vn.ca.hope.candidate.home.HomeActivityTest.waitUntil;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.jobs.list.SuggestJobPagerAdapter;
import stubs.server.StubServer;
import vn.ca.hope.candidate.MainActivityV2;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.home.activities.JobLoveActivity;
import vn.ca.hope.candidate.home.activities.NotificationActivity;
import vn.ca.hope.candidate.home.menu.HomeMenuActivity;
import vn.ca.hope.candidate.jobinvited.JobsInvitedActivity;
import vn.ca.hope.candidate.nearby.NearbyActivity;
import vn.ca.hope.candidate.profile.views.ProfileGioithieuView;

/** Home's entries to the side menu, notifications, invited jobs, the avatar and profile links, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class HomeEntriesTest {
    private StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by home() and used by openMenu and choose, so those helpers work only after home() has
     * run in the same test.
     */
    private ActivityController<HomeActivity> home;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("hope.server.url", server.baseUrl());
        HomeActivityTest.signIn(app);
        app.getSharedPreferences("HINT", Context.MODE_PRIVATE).edit().putBoolean("HOME_TIP_SHOWED", true).commit();
        // jobStat is static and survives between tests, so nulling it makes openMenu wait for this
        // test's counters.
        HomeActivity.jobStat = null;
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("hope.server.url");
    }

    /** The launcher, for the stored signed-in user, opens Home. */
    private HomeActivity home() {
        MainActivityV2 launcher = Robolectric.buildActivity(MainActivityV2.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // The launcher starts its next screen only after its own start-up work, so the test waits
        // until a start has been recorded before reading it.
        waitUntil(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The controller is kept in the field so that later helpers can drive Home's lifecycle.
        home = Robolectric.buildActivity(HomeActivity.class, next).setup().visible();
        return home.get();
    }

    private static void click(View view) {
        // Clicks only a view a user could tap, meaning shown and enabled; otherwise the assertion
        // fails.
        assertTrue(view.isShown() && view.isEnabled());
        view.performClick();
    }

    /** Opens the side menu from Home's header, once the counters it shows are loaded; Home goes to the back. */
    private ShadowActivity.IntentForResult openMenu() {
        waitUntil(() -> HomeActivity.jobStat != null);
        click(home.get().findViewById(R.id.home_menu));
        ShadowActivity.IntentForResult menu = shadowOf(home.get()).getNextStartedActivityForResult();
        assertEquals(HomeMenuActivity.class.getName(), menu.intent.getComponent().getClassName());
        // Home is paused and stopped while the menu covers it, so that choose can bring it back
        // through restart and resume.
        home.pause().stop();
        return menu;
    }

    /** Taps a menu entry; the menu closes and Home comes back with its result. */
    private void choose(ShadowActivity.IntentForResult opened, int entry) {
        HomeMenuActivity menu = Robolectric.buildActivity(HomeMenuActivity.class, opened.intent).setup().visible().get();
        click(menu.findViewById(entry));
        assertTrue(menu.isFinishing());
        // The order restart, then result, then resume delivers the menu's result to Home before it
        // resumes.
        home.restart();
        shadowOf(home.get()).receiveResult(opened.intent, shadowOf(menu).getResultCode(), shadowOf(menu).getResultIntent());
        home.resume();
    }

    /** The activity that the system picks for an intent the app starts without naming a class. */
    private Intent resolved(Intent intent) {
        // MATCH_DEFAULT_ONLY limits the lookup to activities that accept the DEFAULT category, as
        // an implicit start needs; no match fails with the URI in the message.
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull("nothing opens " + intent.getData(), info);
        // A copy of the intent gets the resolved class name, so it can be built as that activity.
        return new Intent(intent).setClassName(app, info.activityInfo.name);
    }

    @Test
    public void theMenuRefreshesTheSuggestedJobsAndOpensTheNearbyMap() {
        HomeActivity home = home();
        click(home.findViewById(R.id.tab_jobs));
        // The jobs tab fragment, tagged tab1, holds the card pager.
        ViewPager pager = home.getSupportFragmentManager().findFragmentByTag("tab1").getView().findViewById(R.id.job_pager);
        waitUntil(() -> pager.getAdapter().getCount() > 1);
        String first = ((SuggestJobPagerAdapter) pager.getAdapter()).getItem(0).getJob().getJob_id();
        // swiping past the first card skips it on the server
        pager.setCurrentItem(1);
        waitUntil(() -> SuggestedJobsDeckTest.listed("ignore", first));

        ShadowActivity.IntentForResult menu = openMenu();
        // options is the bundle passed with the start, and it is non-null only when one was given.
        assertNotNull("the menu opens with its transition", menu.options);
        choose(menu, R.id.menu_refresh);

        // mode 0: the deck is asked again from its first card, without the skipped job
        waitUntil(() -> pager.getAdapter().getCount() > 0 && pager.getCurrentItem() == 0);
        // After the refresh, the new first card must differ from the skipped job.
        assertNotEquals(first, ((SuggestJobPagerAdapter) pager.getAdapter()).getItem(0).getJob().getJob_id());

        // mode 7, with the location permission granted and the location on
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Setting LOCATION_MODE to high accuracy makes the location count as on.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        choose(openMenu(), R.id.menu_nearby);
        assertEquals(NearbyActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    private int newNotifications() {
        try {
            // Reads count_new from the first notifications page, and any failure returns -1, which
            // never equals the 0 waited for.
            return new JSONObject(new CandidateApiClient(app).getNotifications(0)).getInt("count_new");
        } catch (Exception e) {
            return -1;
        }
    }

    @Test
    public void theBellCountsTheNewNotificationsAndOpensThemAllViewed() {
        // The employer's interview action on job 204 is put on the server before Home starts, so
        // that it is among the notifications Home counts.
        server.employerAction("demo@example.com", "204", "interview");
        HomeActivity home = home();
        TextView count = home.findViewById(R.id.home_notification_count);
        // The wait ends when the count view is shown.
        waitUntil(count::isShown);
        // the welcome and the interview invitation
        assertEquals("2", count.getText().toString());

        click(home.findViewById(R.id.home_notification));

        assertEquals(NotificationActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Opening the notifications hides the counter at once, while the server's count of new
        // notifications reaches 0 only later, so that count is polled.
        assertFalse(count.isShown());
        waitUntil(() -> newNotifications() == 0);
    }

    /** Taps the toolbar's up arrow as a user does: the shown navigation button of the screen's toolbar. */
    public static void tapUpArrow(Activity screen) {
        Toolbar bar = screen.findViewById(R.id.toolbar);
        // Looks for the child ImageButton whose drawable is the toolbar's navigation icon, and a
        // toolbar with no such child fails the test.
        for (int i = 0; i < bar.getChildCount(); i++) {
            View child = bar.getChildAt(i);
            if (child instanceof ImageButton && ((ImageButton) child).getDrawable() == bar.getNavigationIcon()) {
                click(child);
                return;
            }
        }
        throw new AssertionError("no up arrow");
    }

    @Test
    public void theUpArrowClosesTheNotifications() {
        click(home().findViewById(R.id.home_notification));
        NotificationActivity notifications = Robolectric.buildActivity(NotificationActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup().visible().get();

        tapUpArrow(notifications);

        assertTrue(notifications.isFinishing());
    }

    @Test
    public void anInvitationsNotificationOpensTheInvitedJobs() {
        // An introduce action on job 206 is set before Home starts, so its notification is in the
        // list.
        server.employerAction("demo@example.com", "206", "introduce");
        HomeActivity home = home();
        click(home.findViewById(R.id.home_notification));
        NotificationActivity notifications = Robolectric.buildActivity(NotificationActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().visible().get();
        RecyclerView rows = notifications.findViewById(R.id.recyclerView);
        // Rows are bound only after the notifications load, so the list is waited on before its
        // first row is read.
        waitUntil(() -> rows.getChildCount() > 0);

        click(rows.getChildAt(0).findViewById(R.id.notification_item));

        // The notification starts an intent by URI, and resolved turns it into the activity that
        // would open it.
        Intent link = resolved(shadowOf(notifications).getNextStartedActivity());
        assertEquals(JobsInvitedActivity.class.getName(), link.getComponent().getClassName());
        JobsInvitedActivity invited = Robolectric.buildActivity(JobsInvitedActivity.class, link).setup().visible().get();
        RecyclerView jobs = invited.findViewById(R.id.invited_list);
        waitUntil(() -> jobs.getChildCount() > 0);
        assertEquals("Shop manager", ((TextView) jobs.getChildAt(0).findViewById(R.id.invited_title)).getText().toString());
    }

    /** Taps Home's avatar: the big avatar's dialog. */
    private static Dialog avatarDialog(HomeActivity home) {
        click(home.findViewById(R.id.avatar));
        waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag("ViewAvatarDialog") != null);
        return ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("ViewAvatarDialog")).getDialog();
    }

    @Test
    public void theAvatarShowsTheBigAvatarWhoseGalleryPickIsUploadedAndWhoseCameraOpens() throws Exception {
        File picture = new File(app.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        }
        HomeActivity home = home();

        // action_left is the gallery pick, started for a result as ACTION_OPEN_DOCUMENT with
        // request code 2000.
        click(avatarDialog(home).findViewById(R.id.action_left));
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());
        assertEquals(2000, pick.requestCode);
        // The picked file's URI comes back as the pick's result, and the upload shows in the
        // profile's avatar ending with the file's name.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitUntil(() -> {
            try {
                return profile(app).getString("avatar").endsWith("/picked.jpg");
            } catch (Exception e) {
                return false;
            }
        });

        // The dialog's fragment must be gone before it is opened again; otherwise avatarDialog
        // could find the old one by its tag.
        waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag("ViewAvatarDialog") == null);
        click(avatarDialog(home).findViewById(R.id.action_right));
        ShadowActivity.IntentForResult camera = shadowOf(home).getNextStartedActivityForResult();
        // action_right starts the camera capture for a result with request code 2001.
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(2001, camera.requestCode);
    }

    @Test
    public void anApplyRefusalsUpdateProfileOpensTheEditorThroughTheProfileTab() throws Exception {
        // a saved job that asks for a short bio, which the candidate lacks
        new CandidateApiClient(app).submitJobDecision("210", "104", "love");
        home();
        ShadowActivity.IntentForResult menu = openMenu();
        HomeMenuActivity menuScreen = Robolectric.buildActivity(HomeMenuActivity.class, menu.intent).setup().visible().get();
        click(menuScreen.findViewById(R.id.menu_love));
        JobLoveActivity saved = Robolectric.buildActivity(JobLoveActivity.class, shadowOf(menuScreen).getNextStartedActivity()).setup().visible().get();
        RecyclerView list = saved.findViewById(R.id.recyclerview);
        // The list is waited on until its first row has bound an apply button.
        waitUntil(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.apply_button) != null);
        // a tap on the row shows its actions
        click(list.getChildAt(0).findViewById(R.id.swipe_content));
        click(list.getChildAt(0).findViewById(R.id.apply_button));
        // The apply button first asks for confirmation in an AlertDialog.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        // The refusal arrives as a new dialog, so the wait is for the latest dialog to change.
        waitUntil(() -> ShadowDialog.getLatestDialog() != confirm);
        AlertDialog refusal = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Update profile", refusal.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        // the screens started so far are left behind
        while (shadowOf(saved).getNextStartedActivity() != null) {
        }
        click(refusal.getButton(DialogInterface.BUTTON_POSITIVE));

        // The refusal's button starts an intent by URI.
        waitUntil(() -> shadowOf(saved).peekNextStartedActivity() != null);
        Intent link = resolved(shadowOf(saved).getNextStartedActivity());
        assertEquals("hope://candidate-edit/short_bio", link.getDataString());
        // Home built from that link shows the profile tab, tab4, and starts the short-bio editor
        // for a result with request code 2102.
        HomeActivity linked = Robolectric.buildActivity(HomeActivity.class, link).setup().visible().get();
        waitUntil(() -> shadowOf(linked).peekNextStartedActivityForResult() != null);
        Fragment profileTab = linked.getSupportFragmentManager().findFragmentByTag("tab4");
        assertTrue(profileTab.isVisible());
        ShadowActivity.IntentForResult editor = shadowOf(linked).getNextStartedActivityForResult();
        assertEquals(ProfileGioithieuView.class.getName(), editor.intent.getComponent().getClassName());
        assertEquals(2102, editor.requestCode);
    }
}
