package tracking;

/**
 * The analytics user id: the signed-in candidate's id, set after a sign-in.
 */
public final class UserTracker {
    private static String userId;

    private UserTracker() {
    }

    public static void setUserId(String id) {
        userId = id;
    }
}
