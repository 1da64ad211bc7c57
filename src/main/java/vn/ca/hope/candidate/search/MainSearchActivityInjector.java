/*
 * Implemented by the component that injects MainSearchActivityV2; Hilt_MainSearchActivityV2 casts
 * its component to this type.
 */
package vn.ca.hope.candidate.search;

public interface MainSearchActivityInjector {

    public abstract void inject(MainSearchActivityV2 activity);
}
