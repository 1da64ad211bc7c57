/*
 * Injection entry point used by HomeActivityBase to fill HomeActivity's dependencies.
 */
package vn.ca.hope.candidate.home;

public interface HomeInjector {
   void inject(HomeActivity activity);
}
