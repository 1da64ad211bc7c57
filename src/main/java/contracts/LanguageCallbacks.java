package contracts;

/**
 * Host of the language screens: ProfileLanguageContentView (its fragments and adapters call it
 * through casts).
 */
public interface LanguageCallbacks {
}
