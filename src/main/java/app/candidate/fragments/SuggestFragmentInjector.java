package app.candidate.fragments;

/**
 * The fragment component's entry that injects SuggestFragment.
 */
public interface SuggestFragmentInjector {
    void inject();
}
