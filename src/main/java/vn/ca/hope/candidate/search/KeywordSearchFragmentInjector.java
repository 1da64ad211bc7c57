/*
 * Component contract that HiltKeywordSearchFragment casts to on the first attach to run injection.
 */
package vn.ca.hope.candidate.search;

public interface KeywordSearchFragmentInjector {

    public abstract void inject();
}
