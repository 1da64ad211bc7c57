package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

/** Stand-in for the Facebook SDK's MessageDialog (facebook-share): sends a link through Messenger. */
public final class MessageDialog extends FacebookDialogBase<ShareContent, Sharer.Result> {
    public MessageDialog(Activity activity) {
        super(activity, "com.facebook.orca");
    }

    public static void show(Activity activity, ShareContent content) {
        new MessageDialog(activity).show(content);
    }
}
