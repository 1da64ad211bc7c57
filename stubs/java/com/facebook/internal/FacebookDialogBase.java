package com.facebook.internal;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

/**
 * Stand-in for the Facebook SDK's dialog base (facebook-core), as the share dialogs use it: show
 * hands the link to the Facebook client app (a text share aimed at its package); the registered
 * callback hears of the outcome through the CallbackManager's activity results, or of an error
 * when no such app is installed.
 */
public abstract class FacebookDialogBase<CONTENT, RESULT> {
    static final int SHARE_REQUEST_CODE = 64206 + 1;
    private final Activity activity;
    private final String clientPackage;
    private FacebookCallback<RESULT> callback;

    protected FacebookDialogBase(Activity activity, String clientPackage) {
        this.activity = activity;
        this.clientPackage = clientPackage;
    }

    public final void registerCallback(CallbackManager callbackManager, final FacebookCallback<RESULT> callback) {
        this.callback = callback;
        if (callbackManager instanceof CallbackManagerImpl) {
            ((CallbackManagerImpl) callbackManager).registerCallback(SHARE_REQUEST_CODE, new CallbackManagerImpl.Callback() {
                @Override
                public boolean onActivityResult(int resultCode, Intent data) {
                    if (resultCode == Activity.RESULT_OK) {
                        callback.onSuccess(result());
                    } else {
                        callback.onCancel();
                    }
                    return true;
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    private RESULT result() {
        return (RESULT) new Sharer.Result(null);
    }

    public void show(CONTENT content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, String.valueOf(((ShareContent) content).getContentUrl()));
        intent.setPackage(clientPackage);
        try {
            activity.startActivityForResult(intent, SHARE_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            if (callback != null) {
                callback.onError(new FacebookException("The Facebook app is not installed"));
            }
        }
    }
}
