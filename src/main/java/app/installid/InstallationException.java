/*
 * A final StringStatus subtype with a no-argument constructor and a message constructor.
 */
package app.installid;

import app.errors.StringStatus;

public final class InstallationException extends StringStatus {
    public InstallationException() { super(); }
    public InstallationException(String message) { super(message); }
}
