package vn.ca.hope.candidate.search;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;

import tracking.EventTracker;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.objects.User;

/** What the search tests share: the start-up's session, waiting on the server, finding fragments. */
final class SearchTestSupport {
    private SearchTestSupport() {
    }

    /** As the start-up does for a device that is not signed in: the token and the local user. */
    static String startSession(Context context) throws Exception {
        JSONObject start = new JSONObject(new CandidateApiClient(context).postRequest("api/config/get-start", new ArrayList<>()));
        EventTracker.saveHopeToken(context, start.getString("hope_token"));
        User user = new User();
        user.setCandidate_id(start.getJSONObject("data").getString("candidate_id"));
        user.setSigned_in("0");
        user.saveToLocal(context);
        return user.getCandidate_id();
    }

    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first fragment of the type anywhere under the manager. */
    static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f) && f.isAdded()) {
                return type.cast(f);
            }
            T child = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }
}
