/*
 * Shows the installed app's version name in a text view under a toolbar whose navigation icon
 * closes the screen.
 */
package vn.ca.hope.candidate.profile.views;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;

public class VersionInfoActivity extends BaseActivity {
    private TextView versionText;
    private Toolbar toolbar;

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_version_info);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar_layout_id);
        this.versionText = (TextView) findViewById(R.id.app_version_text);
        try {
            this.toolbar.setTitle(getString(R.string.app_version));
            this.toolbar.setNavigationIcon(R.drawable.ic_clear_white_24dp);
            // -1 is the ARGB int for opaque white.
            this.toolbar.setTitleTextColor(-1);
            // versionName is read from the package manager for this package and formatted into the
            // your_app_version string; a failure anywhere in this try skips the remaining steps,
            // leaving the text unset.
            String str = getBaseContext().getPackageManager().getPackageInfo(getBaseContext().getPackageName(), 0).versionName;
            this.versionText.setText(String.format(getString(R.string.your_app_version), new Object[]{str}));
        } catch (Exception ignored) {

        }
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes directly, so the navigation icon closes the screen the same way as
                // back.
                VersionInfoActivity.this.finish();
            }
        });
    }
}
