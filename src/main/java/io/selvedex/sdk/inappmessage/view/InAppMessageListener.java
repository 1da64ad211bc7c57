/*
 * Called when an in-app message closes, with its activity and the reason it closed.
 */
package io.selvedex.sdk.inappmessage.view;

import android.app.Activity;

import io.selvedex.sdk.domain.model.InAppMessageCloseType;

public interface InAppMessageListener {
    void onClose(Activity activity, InAppMessageCloseType closeType);
}
