package com.facebook;

import android.content.Intent;

/** Stand-in for the Facebook SDK's activity-result router (facebook-core; see login.LoginManager). */
public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
