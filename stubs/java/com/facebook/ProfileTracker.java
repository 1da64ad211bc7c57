package com.facebook;

/** Stand-in for the Facebook profile tracker (facebook-core; see Profile): tracks from creation. */
public abstract class ProfileTracker {
    protected ProfileTracker() {
        startTracking();
    }

    protected abstract void onCurrentProfileChanged(Profile currentProfile);

    public void startTracking() {
        if (!Profile.trackers.contains(this)) {
            Profile.trackers.add(this);
        }
    }

    public void stopTracking() {
        Profile.trackers.remove(this);
    }
}
