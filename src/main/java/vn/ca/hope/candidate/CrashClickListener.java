package vn.ca.hope.candidate;

import android.view.View;

/**
 * Throws on every click so that crash reporting can be checked.
 */
 final class CrashClickListener implements View.OnClickListener {
    CrashClickListener() {
    }

    @Override
    public final void onClick(View view) {
        throw new RuntimeException("Test Crash");
    }
}
