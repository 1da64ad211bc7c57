package com.facebook.share.widget;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

/** Stand-in for the Facebook SDK's ShareDialog (facebook-share): shares a link through the Facebook app. */
public final class ShareDialog extends FacebookDialogBase<ShareContent, Sharer.Result> {
    public ShareDialog(Activity activity) {
        super(activity, "com.facebook.katana");
    }

    /**
     * Results go to the host activity here, whereas the SDK starts the dialog from the fragment so
     * that the fragment gets them.
     */
    public ShareDialog(Fragment fragment) {
        this(fragment.requireActivity());
    }

    public static void show(Activity activity, ShareContent content) {
        new ShareDialog(activity).show(content);
    }

    public static void show(Fragment fragment, ShareContent content) {
        new ShareDialog(fragment).show(content);
    }
}
