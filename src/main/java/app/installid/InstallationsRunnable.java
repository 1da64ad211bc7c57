/*
 * When run, passes the wrapped FirebaseInstallations instance and the forceRefresh flag to the
 * static d method. The constructor always sets the flag to false.
 */
package app.installid;

import com.google.firebase.installations.FirebaseInstallations;

public final class InstallationsRunnable implements Runnable {
    public final FirebaseInstallations installations;
    public final boolean forceRefresh;

    public InstallationsRunnable(FirebaseInstallations installations) {
        this.installations = installations;
        this.forceRefresh = false;
    }

    @Override
    public final void run() {
        FirebaseInstallations.d(this.installations, this.forceRefresh);
    }
}
