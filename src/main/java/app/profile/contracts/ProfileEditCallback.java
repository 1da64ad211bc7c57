package app.profile.contracts;

/**
 * Marks the editor host that a profile screen is handed; the screen casts it to the host.
 */
public interface ProfileEditCallback {
}
