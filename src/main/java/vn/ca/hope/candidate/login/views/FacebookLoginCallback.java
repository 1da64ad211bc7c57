/*
 * Receives the Facebook login button's outcome for the login view. Cancel and error hide the
 * view's content view, and success stores the Facebook token and profile id on the view, then
 * sends a server request whose callback also comes from the view. When no Facebook profile is
 * loaded yet, success hands the work to a FacebookProfileCallback stored on the view as its host
 * listener, which repeats the same steps once a profile arrives.
 */
package vn.ca.hope.candidate.login.views;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.LoginResult;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.ErrorLogger;

/**
 * Handles the result of the Facebook login button.
 */
public final class FacebookLoginCallback
implements FacebookCallback<LoginResult> {
    final LoginView fragment;

    @Override
    public void onCancel() {
        View view = LoginView.getContentView(this.fragment);
        view.setVisibility(View.GONE);
    }

    @Override
    public void onError(FacebookException error) {
        try {
            View view = LoginView.getContentView(this.fragment);
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            Activity activity = this.fragment.getActivity();
            // The toast uses the hosting activity's application context, and any exception while
            // hiding the view or showing the message is logged rather than thrown to the caller.
            Toast.makeText(activity != null ? activity.getApplication() : null, R.string.facebook_login_error, Toast.LENGTH_LONG).show();
        }
        catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        Profile.Companion companion = Profile.Companion;
        Profile profile = companion.getCurrentProfile();
        if (profile == null) {
            // The profile is not loaded yet; finish the login once it arrives.
            LoginView.setHostListener(this.fragment, new FacebookProfileCallback(this.fragment, loginResult));
        } else {
            try {
                profile = companion.getCurrentProfile();
                LoginView.getLoginConfig(this.fragment);
                // A null login result or a null access token stores a null token on the view
                // instead of throwing.
                AccessToken accessToken = loginResult != null ? loginResult.getAccessToken() : null;
                this.fragment.setFacebookToken(accessToken != null ? accessToken.getToken() : null);
                LoginView loginView = this.fragment;
                String string2 = profile != null ? profile.getId() : null;
                loginView.setFacebookId(string2);
                // The server answer is handled by the callback the view supplies. Any exception
                // while filling the view or creating the request is logged, and no request is
                // sent.
                new ApiRequest(this.fragment.getActivity(), LoginView.getFacebookCallback(this.fragment)).execute();
            }
            catch (Exception ex) {
                ErrorLogger.log(ex);
            }
        }
    }

    FacebookLoginCallback(LoginView loginView) {
        this.fragment = loginView;
    }
}
