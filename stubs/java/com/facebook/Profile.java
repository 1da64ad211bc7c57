package com.facebook;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Facebook user profile (facebook-core; see login.LoginManager): the signed-in
 * user's id and name, and the trackers that hear when it changes.
 */
public class Profile {
    public static final Companion Companion = new Companion();
    static final List<ProfileTracker> trackers = new CopyOnWriteArrayList<>();
    private static Profile current;
    private final String id;
    private final String name;

    public Profile(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public static Profile getCurrentProfile() {
        return current;
    }

    /**
     * Kept only in memory; trackers are called synchronously even when the profile is unchanged,
     * whereas the SDK caches it and broadcasts only changes.
     */
    public static void setCurrentProfile(Profile profile) {
        current = profile;
        for (ProfileTracker tracker : trackers) {
            tracker.onCurrentProfileChanged(profile);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Profile getCurrentProfile() {
            return current;
        }

        public void setCurrentProfile(Profile profile) {
            Profile.setCurrentProfile(profile);
        }
    }
}
