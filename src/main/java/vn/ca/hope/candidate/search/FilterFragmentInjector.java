/*
 * Contract that the generated component is cast to when HiltFilterFragment injects on attach.
 */
package vn.ca.hope.candidate.search;

public interface FilterFragmentInjector {

    public abstract void inject();
}
