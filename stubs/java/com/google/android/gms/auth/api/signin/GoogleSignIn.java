package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for Google Sign-In (play-services-auth, whose account picker needs the Play services
 * app and Google's servers): the sign-in intent's result hands back the account the run supplies
 * in its extras ("id", "email", "displayName", "idToken", "photoUrl"). A result without an id is
 * a cancelled sign-in.
 */
public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || TextUtils.isEmpty(data.getStringExtra("id"))) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.CANCELED)));
        }
        try {
            JSONObject account = new JSONObject();
            account.put("id", data.getStringExtra("id"));
            account.put("tokenId", data.getStringExtra("idToken"));
            account.put("email", data.getStringExtra("email"));
            account.put("displayName", data.getStringExtra("displayName"));
            account.put("photoUrl", data.getStringExtra("photoUrl"));
            account.put("expirationTime", String.valueOf(System.currentTimeMillis() / 1000 + 3600));
            account.put("obfuscatedIdentifier", data.getStringExtra("id"));
            account.put("grantedScopes", new JSONArray());
            return Tasks.forResult(GoogleSignInAccount.zaa(account.toString()));
        } catch (Exception e) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.INTERNAL_ERROR)));
        }
    }
}
