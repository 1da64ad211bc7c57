package vn.ca.hope.candidate.profile;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import tracking.EventTracker;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.objects.ListDegree;
import vn.ca.hope.candidate.objects.ListSector;
import vn.ca.hope.candidate.objects.User;

/** Signing in the seeded candidate and waiting for the app's background requests. */
final class ProfileTestSupport {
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
    static void storeReferenceLists(Context context) throws Exception {
        CandidateApiClient client = new CandidateApiClient(context);
        ListSector.getFromJson(new JSONObject(client.searchJobRoles()).getJSONArray("data")).saveToLocal(context);
        ListDegree.getFromJson(new JSONObject(client.getDegreeTypes()).getJSONArray("data")).saveToLocal(context);
    }

    /** Runs what the main looper has queued, screen changes included. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A view of the given fragment of the editor (its screens share view ids). */
    static View viewOf(FragmentActivity activity, Class<? extends Fragment> screen, int id) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (screen.isInstance(f)) {
                return f.requireView().findViewById(id);
            }
        }
        throw new AssertionError(screen.getSimpleName() + " not shown");
    }

    /** Lays the list out and taps the view with viewId in the row for which rowMatches holds. */
    static void tapInRow(RecyclerView list, int viewId, java.util.function.Predicate<View> rowMatches) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && rowMatches.test(holder.itemView)) {
                holder.itemView.findViewById(viewId).performClick();
                return;
            }
        }
        throw new AssertionError("no such row");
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
