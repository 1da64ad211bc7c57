package app.profile.fragments;

import android.app.Dialog;
import android.content.Context;

/**
 * Plain dialog whose content the opening screen sets; the screen's close button dismisses it.
 */
public final class MessageDialog extends Dialog {

    public MessageDialog(Context context) {
        super(context);
    }
}
