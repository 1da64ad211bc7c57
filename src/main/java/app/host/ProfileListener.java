package app.host;

/**
 * Marks the listener the profile tab may be given; the tab only checks that it is set.
 */
public interface ProfileListener {
}
