package app.share;

import facebook.FacebookCallback;
import facebook.FacebookException;

import sharer.ShareResult;

/**
 * Receives the Facebook share outcome. All three methods are empty, so cancel, error and success
 * are treated alike here.
 */
final class ShareResultCallback implements FacebookCallback<ShareResult> {
    ShareResultCallback() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(FacebookException facebookException) {
    }

    @Override
    public void onSuccess(ShareResult shareResult) {
    }
}
