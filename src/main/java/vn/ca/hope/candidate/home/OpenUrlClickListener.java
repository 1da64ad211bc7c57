/*
 * On click, wraps the stored URL in an Intent and passes it to HomeActivity.handleIntentData, so
 * the activity's own intent handling decides what the link opens.
 */
package vn.ca.hope.candidate.home;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

final class OpenUrlClickListener implements View.OnClickListener {
    final HomeActivity activity;
    final String url;

    OpenUrlClickListener(final HomeActivity mainActivity, final String url) {
        activity = mainActivity;
        this.url = url;
    }

    public final void onClick(final View view) {
        // A null or empty URL makes the click do nothing.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent();
            intent.setData(Uri.parse(url));
            activity.handleIntentData(intent);
        }
    }
}
