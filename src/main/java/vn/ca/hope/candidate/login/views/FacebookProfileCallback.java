/*
 * Facebook profile tracker used when the login succeeded before a profile was available. On a
 * profile change it stores the token and the new profile id on the login view and sends the same
 * server request as FacebookLoginCallback. It then stops the tracker kept on the view, so later
 * profile changes send nothing.
 */
package vn.ca.hope.candidate.login.views;

import com.facebook.AccessToken;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginResult;

import vn.ca.hope.candidate.HopeApplication;
import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.ErrorLogger;

/**
 * Waits for the Facebook profile to load and then finishes the login.
 */
public final class FacebookProfileCallback
extends ProfileTracker {
    final LoginResult loginManager;
    final LoginView fragment;

    @Override
    protected void onCurrentProfileChanged(Profile profile) {
        try {
            LoginView.getLoginConfig(this.fragment);
            AccessToken accessToken = this.loginManager != null ? this.loginManager.getAccessToken() : null;
            this.fragment.setFacebookToken(accessToken != null ? accessToken.getToken() : null);
            LoginView loginView = this.fragment;
            loginView.setFacebookId(profile.getId());
            new ApiRequest(this.fragment.getActivity(), LoginView.getFacebookCallback(this.fragment)).execute();
            // Stopping only happens after the request is sent. If an earlier step throws, for
            // example on a null profile, tracking goes on, the failure is logged and recorded as
            // LOGIN_FACEBOOK_FAIL, and the next profile change tries again.
            ProfileTracker hostListener = LoginView.getHostListener(this.fragment);
            if (hostListener != null) {
                hostListener.stopTracking();
            }
            return;
        }
        catch (Exception ex) {
            ErrorLogger.log(ex);
            HopeApplication.trackEvent("facebook", "LOGIN_FACEBOOK_FAIL");
        }
    }

    FacebookProfileCallback(LoginView loginView, LoginResult loginManager) {
        this.fragment = loginView;
        this.loginManager = loginManager;
    }
}
