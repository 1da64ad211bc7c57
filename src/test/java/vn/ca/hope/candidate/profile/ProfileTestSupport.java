package vn.ca.hope.candidate.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.profile.fragments.HomeFragment;
import tracking.EventTracker;
import vn.ca.hope.candidate.MainActivityV2;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.home.HomeActivity;
import vn.ca.hope.candidate.home.HomeActivityTest;
import vn.ca.hope.candidate.objects.ListDegree;
import vn.ca.hope.candidate.objects.ListSector;
import vn.ca.hope.candidate.objects.User;
import vn.ca.hope.candidate.profile.activities.UploadFileActivity;

/** Signing in the seeded candidate and waiting for the app's background requests. */
public final class ProfileTestSupport {
    private ProfileTestSupport() {
    }

    /** Signs demo@example.com in the way the sign-in screen stores it. */
    static User signIn(Context context) throws Exception {
        JSONObject login = new JSONObject(new CandidateApiClient(context).loginWithEmail("demo@example.com", "secret123"));
        User user = User.getFromJson(login.getJSONObject("data"));
        user.saveToLocal(context);
        EventTracker.saveHopeToken(context, login.getString("hope_token"));
        return user;
    }

    /** The reference lists the home screen stores at start: job titles and degrees. */
    public static void storeReferenceLists(Context context) throws Exception {
        CandidateApiClient client = new CandidateApiClient(context);
        ListSector.getFromJson(new JSONObject(client.searchJobRoles()).getJSONArray("data")).saveToLocal(context);
        ListDegree.getFromJson(new JSONObject(client.getDegreeTypes()).getJSONArray("data")).saveToLocal(context);
    }

    /** Runs what the main looper has queued, screen changes included. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A view of the given fragment of the editor (its screens share view ids). */
    public static View viewOf(FragmentActivity activity, Class<? extends Fragment> screen, int id) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (screen.isInstance(f)) {
                return f.requireView().findViewById(id);
            }
        }
        throw new AssertionError(screen.getSimpleName() + " not shown");
    }

    /** Lays the list out and taps the view with viewId in the row for which rowMatches holds. */
    static void tapInRow(RecyclerView list, int viewId, java.util.function.Predicate<View> rowMatches) {
        row(list, rowMatches).findViewById(viewId).performClick();
    }

    /** Lays the list out and gives the row for which rowMatches holds. */
    static View row(RecyclerView list, java.util.function.Predicate<View> rowMatches) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && rowMatches.test(holder.itemView)) {
                return holder.itemView;
            }
        }
        throw new AssertionError("no such row");
    }

    /** The row of the list that shows text in its view textId. */
    static View row(RecyclerView list, int textId, String text) {
        return row(list, r -> text.contentEquals(((android.widget.TextView) r.findViewById(textId)).getText()));
    }

    /** Taps the view as a user can: it must be shown and enabled. */
    static void tap(View view) {
        if (!view.isShown() || !view.isEnabled()) {
            throw new AssertionError("not shown or not enabled");
        }
        view.performClick();
        idle();
    }

    /** Starts the app from its launcher as the signed-in candidate and opens Home's profile tab. */
    static ActivityController<HomeActivity> startOnProfileTab(Context context) throws Exception {
        HomeActivityTest.signIn(context);
        context.getSharedPreferences("HINT", Context.MODE_PRIVATE).edit().putBoolean("HOME_TIP_SHOWED", true).commit();
        MainActivityV2 launcher = Robolectric.buildActivity(MainActivityV2.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        Intent[] home = new Intent[1];
        waitUntil(() -> (home[0] = shadowOf(launcher).getNextStartedActivity()) != null);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, home[0]).setup();
        tap(controller.get().findViewById(R.id.tab_profile));
        return controller;
    }

    /** A view of the profile tab's sections. */
    static View tabView(ActivityController<HomeActivity> home, int id) {
        return viewOf(home.get(), HomeFragment.class, id);
    }

    /** Taps the first shown of the tab's views and opens the screen it starts, Home going to the back. */
    static Activity openFromTab(ActivityController<HomeActivity> home, int... ids) throws Exception {
        for (int id : ids) {
            if (tabView(home, id).isShown()) {
                tap(tabView(home, id));
                return open(home, shadowOf(home.get()).getNextStartedActivityForResult().intent);
            }
        }
        throw new AssertionError("no such section shown");
    }

    /** Opens the screen Home started, Home going to the back. */
    static Activity open(ActivityController<HomeActivity> home, Intent started) throws Exception {
        home.pause().stop();
        Activity screen = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
        idle();
        return screen;
    }

    /** Waits for the screen to finish, then Home comes back with its result, as Android does. */
    static void finishInto(ActivityController<HomeActivity> home, Activity screen) throws Exception {
        waitUntil(screen::isFinishing);
        home.restart();
        shadowOf(home.get()).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        home.resume();
        idle();
    }

    /** Uploads a PDF from the files screen as a user does: its add button, then the upload screen. */
    static void uploadFile(Activity files, String title) throws Exception {
        tap(files.findViewById(R.id.add_file));
        ShadowDialog.getLatestDialog().findViewById(R.id.action_left).performClick();
        File pdf = new File(files.getCacheDir(), "resume.pdf");
        Files.write(pdf.toPath(), "%PDF-1.4 resume".getBytes());
        Activity upload = upload(shadowOf(files).getNextStartedActivity(), pdf, title);
        assertEquals("pdf", ((TextView) upload.findViewById(R.id.extensionLabel)).getText().toString());
    }

    /** The upload screen a files screen started: the file picked, a title, done; the screen finishes. */
    static Activity upload(Intent started, File file, String title) throws Exception {
        return upload(started, Uri.fromFile(file), title);
    }

    /** The same, with the document the picker hands back. */
    static Activity upload(Intent started, Uri document, String title) throws Exception {
        ActivityController<UploadFileActivity> upload = Robolectric.buildActivity(UploadFileActivity.class, started).setup();
        ShadowActivity.IntentForResult picker = shadowOf(upload.get()).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        shadowOf(upload.get()).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(document));
        ((EditText) upload.get().findViewById(R.id.titleField)).setText(title);
        shadowOf(upload.get()).clickMenuItem(R.id.doneMenuButton);
        waitUntil(() -> upload.get().isFinishing());
        return upload.get();
    }

    /** The candidate's profile as the server holds it. */
    static JSONObject serverProfile(Context context) throws Exception {
        return new JSONObject(new CandidateApiClient(context).readCandidateProfile()).getJSONObject("data");
    }

    /** Runs the main looper, its clock too, until the condition holds (requests answer on worker threads). */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }
}
