/*
 * Runnable that ApplyCvCallback posts to the UI thread once the server accepts a CV application.
 */
package vn.ca.hope.candidate.profile.views.apply;

final class ApplyCvResultRunnable implements Runnable {
    ApplyCvResultRunnable() {
    }

    @Override
    public final void run() {
    }
}
