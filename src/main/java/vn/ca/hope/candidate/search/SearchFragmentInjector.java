/*
 * Contract that the generated component is cast to when HiltSearchFragment injects on attach.
 */
package vn.ca.hope.candidate.search;

public interface SearchFragmentInjector {

    public abstract void inject();
}
