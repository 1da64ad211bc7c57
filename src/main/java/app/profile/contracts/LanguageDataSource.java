package app.profile.contracts;

/**
 * Marks the profile store that a profile screen is handed; the screen casts it to the store.
 */
public interface LanguageDataSource {
}
