/*
 * Helpers for the onboarding tests. startSession posts to the start-config endpoint, keeps the
 * returned tokens and saves a local user that is not signed in. profile reads back the candidate
 * the server holds. waitUntil polls a condition while draining the Robolectric main looper.
 * fragment and views look up UI pieces by type.
 */
package vn.ca.hope.candidate.onboarding;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;

import tracking.EventTracker;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.objects.User;

/** What the onboarding tests share: the start-up's session, waiting on the server, finding views. */
final class OnboardingTestSupport {
    /**
     * The class holds only static helpers and is never instantiated.
     */
    private OnboardingTestSupport() {
    }

    /** As StartupCallback does for a device that is not signed in: the tokens and the local user. */
    static String startSession(Context context) throws Exception {
        // The call posts with no parameters. A response without hope_token, chat_fb_token or
        // data.candidate_id makes the getters throw a JSONException, which reaches the caller
        // through the throws clause.
        JSONObject start = new JSONObject(new CandidateApiClient(context).postRequest("api/config/get-start", new ArrayList<>()));
        EventTracker.saveHopeToken(context, start.getString("hope_token"));
        new EventTracker(context).saveChatToken(start.getString("chat_fb_token"));
        User user = new User();
        user.setCandidate_id(start.getJSONObject("data").getString("candidate_id"));
        // "0" marks the saved user as not signed in; the candidate id is the only other field set
        // before saving.
        user.setSigned_in("0");
        user.saveToLocal(context);
        return user.getCandidate_id();
    }

    /** The candidate as the server now stores it. */
    static JSONObject profile(Context context) throws Exception {
        // Only the data object is returned, so a response without it throws a JSONException
        // instead of yielding null.
        return new JSONObject(new CandidateApiClient(context).readCandidateProfile()).getJSONObject("data");
    }

    /**
     * Polls about every 20 ms and fails with "timed out" once more than 15 seconds have passed. A
     * condition that is already true returns after a single looper drain.
     */
    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // The main looper is drained before each sleep so that callbacks posted by background
            // work can change what the condition sees.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupted sleep fails the test rather than being swallowed.
                throw new AssertionError(e);
            }
        }
        // The last drain runs anything queued after the condition turned true, so the caller sees
        // a settled UI.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only fragments at the top level of the support fragment manager are searched, and the first
     * match wins. With no match the test fails naming the type.
     */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * The walk is depth-first and pre-order, and the root counts too. For a LinearLayout with two
     * EditText children, asking for EditText returns both in child order, while asking for
     * ViewGroup returns just the layout.
     */
    static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
}
