/*
 * Declares a single no-argument inject() hook for types that perform injection on request.
 */
package vn.ca.hope.candidate;

public interface ApplicationInjector {
    void inject();
}
