/*
 * Sign-in model listener whose accept and decline callbacks do nothing, for callers that need a
 * listener but ignore its outcome.
 */
package app.profile.fragments;

import app.signin.model.SignInModel;

final class NoopSignInListener implements SignInModel.SignInModelListener {
    NoopSignInListener() {}

    @Override
    public void onAccept() {}

    @Override
    public void onDecline() {}
}
