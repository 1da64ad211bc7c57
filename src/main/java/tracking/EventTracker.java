package tracking;

import android.content.Context;
import android.content.SharedPreferences;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.UUID;

import storage.FileStorage;
import vn.ca.hope.candidate.base.ErrorLogger;

/**
 * The session store: the device token, the server's hope-token, the signed-in candidate's id
 * (hopetid.dat, which is also the login token), the chat token and the small session flags.
 */
public final class EventTracker {
    private static final String PREFS = "hope_session";
    private static final String CANDIDATE_FILE = "hopetid.dat";
    private static final String NOTICE_FILE = "mrs.dat";

    private final Context context;

    public EventTracker(Context context) {
        this.context = context;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** A random id made on first use and kept for the installation. */
    public static String getDeviceToken(Context context) {
        SharedPreferences prefs = prefs(context);
        String token = prefs.getString("device_token", "");
        if (token.isEmpty()) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString("device_token", token).apply();
        }
        return token;
    }

    public static String getHopeToken(Context context) {
        return prefs(context).getString("hope_token", "");
    }

    public static void saveHopeToken(Context context, String token) {
        prefs(context).edit().putString("hope_token", token).apply();
    }

    public static void saveCandidateId(Context context, String candidateId) {
        FileStorage.write(context, CANDIDATE_FILE, candidateId);
    }

    /** "" while no candidate is signed in. */
    public static String getLoginToken(Context context) {
        return FileStorage.read(context, CANDIDATE_FILE);
    }

    public static void clearLogin(Context context) {
        context.deleteFile(CANDIDATE_FILE);
    }

    /** Called when a signed-in candidate enters the app: a forced restart is over. */
    public static void init(Context context) {
        setRestartFlag(context, false);
    }

    /** Signs the candidate out: the stored user, ids, tokens and remembered sign-in are removed. */
    public static boolean clearSession(Context context) {
        try {
            context.deleteFile("user.dat");
            context.deleteFile("hopecms.dat");
            clearLogin(context);
            prefs(context).edit().remove("hope_token").remove("chat_token").remove("show_job_id")
                    .remove("firebase_signed_in").apply();
            context.getSharedPreferences("usrlg", Context.MODE_PRIVATE).edit().remove("n").remove("d").apply();
            return true;
        } catch (Exception e) {
            ErrorLogger.log(e);
            return false;
        }
    }

    public static void setRestartFlag(Context context, boolean restart) {
        prefs(context).edit().putBoolean("restart", restart).apply();
    }

    public static void setResetSource(Context context, String source) {
        prefs(context).edit().putString("source", source).apply();
    }

    public static void setNoticeFlag(Context context, boolean show) {
        FileStorage.write(context, NOTICE_FILE, show ? "1" : "0");
    }

    public static void showJob(Context context, String jobId) {
        prefs(context).edit().putString("show_job_id", jobId).apply();
    }

    /**
     * Kept where the two-step e-mail sign-in (LoginEmailV2Activity) reads it back: "usrlg" "n". The
     * password is not kept, and one that an earlier version kept under "d" is dropped.
     */
    public static void saveLoginCredentials(Context context, String email) {
        context.getSharedPreferences("usrlg", Context.MODE_PRIVATE).edit().putString("n", email).remove("d").apply();
    }

    /** MD5 of the text, in hex. */
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            ErrorLogger.log(e);
            return text;
        }
    }

    public void saveChatToken(String token) {
        prefs(context).edit().putString("chat_token", token).apply();
    }

    public String getFirebaseToken() {
        return prefs(context).getString("chat_token", "");
    }

    /** The source recorded when the session was last reset ("apply", "notification"), or "". */
    public String getSource() {
        return prefs(context).getString("source", "");
    }

    /** Applying waits while a forced restart is pending. */
    public boolean isApplyBlocked() {
        return prefs(context).getBoolean("restart", false);
    }

    public void trackLogin() {
        prefs(context).edit().putBoolean("firebase_signed_in", true).apply();
    }

    public void trackAction(String action) {
        prefs(context).edit().putString("last_action", action).apply();
    }
}
