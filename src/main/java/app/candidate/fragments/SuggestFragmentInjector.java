package app.candidate.fragments;

/**
 * The fragment component's entry that injects BrowseJobFragment.
 */
public interface SuggestFragmentInjector {
    void inject();
}
