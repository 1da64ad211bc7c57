package vn.ca.hope.candidate.search;

/**
 * The fragment component's entry that injects the search host fragment (ResultsTabFragment).
 */
public interface ResultListener {
    public abstract void inject();
}
