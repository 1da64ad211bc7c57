/*
 * Asks for install sessions for a list of module names and reports the outcome through an
 * InstallCallback.
 */
package app.splitinstall;

import java.util.List;

public interface SplitInstallRequester {
    void requestSessions(List moduleNames, InstallCallback callback);
}
