package vn.ca.hope.candidate.base;

import android.app.Activity;
import android.view.View;

/**
 * Shows a screen's progress view while a request runs and hides it afterwards.
 */
public final class ProgressHelper {
    private final View progressView;

    public ProgressHelper(Activity activity, View progressView) {
        this.progressView = progressView;
    }

    public void setLoading(boolean loading) {
        progressView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }
}
