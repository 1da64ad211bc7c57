package io.selvedex.sdk.inappmessage.view;

import android.view.View;

/**
 * Gives the view window insets are applied to.
 */
public interface InsetsCallback {
    View asView();
}
