/*
 * Receives the outcome of the Facebook feed share started by showShareDialogWithCallback; success,
 * cancellation and errors all return without any action.
 */
package app.share;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import com.facebook.share.Sharer;

final class ShareResultCallback implements FacebookCallback<Sharer.Result> {
    ShareResultCallback() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(FacebookException facebookException) {
    }

    @Override
    public void onSuccess(Sharer.Result shareResult) {
    }
}
