/*
 * Helpers for the chat tests. signIn repeats the e-mail sign-in's side effects: the stored user,
 * the chat username file, the tracker's candidate id, hope token and chat token, and the Firebase
 * custom-token sign-in. roomFor gets a room id the way the job page's chat button does. waitUntil
 * polls a condition while running the main looper, and texts lays out a view tree and collects its
 * visible text. Tests call signIn before roomFor or any screen, because those use what signIn
 * stores.
 */
package vn.ca.hope.candidate.chat;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import storage.FileStorage;
import tracking.EventTracker;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.objects.User;

/** What the chat tests share: signing in as the e-mail sign-in does, waiting, reading the screen. */
final class ChatTestSupport {
    private ChatTestSupport() {
    }

    /** A phone with Google Play services, as the room list requires. */
    @Implements(GoogleApiAvailability.class)
    public static class PlayServicesPresent {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    /** demo@example.com signed in as LoginEmailResponseHandler and the chat sign-in leave it; the chat user. */
    static String signIn(Context context) throws Exception {
        // The login is a real request to the stub server, which must have this account.
        JSONObject answer = new JSONObject(new CandidateApiClient(context).loginWithEmail("demo@example.com", "secret123"));
        JSONObject data = answer.getJSONObject("data");
        User user = new Gson().fromJson(data.toString(), User.class);
        user.saveToLocal(context);
        // The chat username is also written to the file hopecms.dat, apart from the saved user.
        FileStorage.write(context, "hopecms.dat", user.getChat_username());
        EventTracker.saveCandidateId(context, user.getCandidate_id());
        EventTracker.saveHopeToken(context, answer.getString("hope_token"));
        new EventTracker(context).saveChatToken(data.getString("chat_fb_token"));
        // The chat_fb_token from the same answer is both saved above and used here for the
        // Firebase custom-token sign-in.
        FirebaseAuth.getInstance().signInWithCustomToken(data.getString("chat_fb_token"));
        // Callers compare this chat username with a message's senderId.
        return user.getChat_username();
    }

    /** The room with the employer of a job, as the job page's chat button gets it. */
    static String roomFor(Context context, String jobId) throws Exception {
        return new JSONObject(new CandidateApiClient(context).chatWithEmployer(jobId)).getJSONObject("data").getString("room_id");
    }

    /**
     * Checks the condition about every 20 ms for up to 15 s, and fails with "timed out" after
     * that. Each pass idles the main looper, so posted callbacks and UI updates can run before the
     * next check. The final idle runs work posted by the change that made the condition true. If
     * the condition already holds, there is no sleep and just one idle.
     */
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

    /** The texts shown under a view, after laying it out. */
    static String texts(View root) {
        // A fixed 1080x1920 exact measure, so that a RecyclerView lays out and binds its rows
        // before they are read.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        // Only the view's own visibility is checked. A visible TextView inside an invisible group
        // is still collected, because groups are walked whatever their visibility. Each text is
        // followed by a newline.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            out.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
