package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.internal.CallbackManagerImpl;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for Facebook Login (facebook-login, whose login dialog needs the Facebook app or
 * Facebook's servers): logging in starts the login intent; its result hands back the account the
 * run supplies in its extras ("user_id", "access_token", "name"), which becomes the current access
 * token and profile. A result without them is a cancelled login, one with "error" a failed one.
 */
public class LoginManager {
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    private static final LoginManager INSTANCE = new LoginManager();
    private Set<String> permissions = new LinkedHashSet<>();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        this.permissions = new LinkedHashSet<>(permissions);
        fragment.startActivityForResult(new Intent(ACTION_LOGIN).setPackage(fragment.requireContext().getPackageName()),
                CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode());
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(),
                new CallbackManagerImpl.Callback() {
                    @Override
                    public boolean onActivityResult(int resultCode, Intent data) {
                        if (data != null && !TextUtils.isEmpty(data.getStringExtra("error"))) {
                            callback.onError(new FacebookException(data.getStringExtra("error")));
                        } else if (resultCode != Activity.RESULT_OK || data == null
                                || TextUtils.isEmpty(data.getStringExtra("user_id")) || TextUtils.isEmpty(data.getStringExtra("access_token"))) {
                            callback.onCancel();
                        } else {
                            AccessToken token = new AccessToken(data.getStringExtra("access_token"), data.getStringExtra("user_id"));
                            AccessToken.setCurrentAccessToken(token);
                            Profile.setCurrentProfile(new Profile(token.getUserId(), data.getStringExtra("name")));
                            callback.onSuccess(new LoginResult(token, permissions));
                        }
                        return true;
                    }
                });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }
}
