/*
 * Sets up the activity_youtube layout with a toolbar titled from the "title" extra, and plays a
 * fade animation on entry and when going back. Setup errors are logged instead of thrown.
 */
package vn.ca.hope.candidate.detail.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;

public class YoutubeActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
		    setContentView(R.layout.activity_youtube);
		    overridePendingTransition(R.anim.faded_in, R.anim.view_out);
            Intent intent = getIntent();
            String title = intent.getStringExtra("title");
            
            // Toolbar
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Clearing first keeps the default activity label off the toolbar when no title is
            // passed.
            getSupportActionBar().setTitle("");
            if (title != null) getSupportActionBar().setTitle(title);

		}
		catch (Exception e) {
		    ErrorLogger.log(e);
		}
	}
	
	@Override
	public void onBackPressed() {
	   super.onBackPressed();
	   // Runs after super.onBackPressed so the fade pair applies to the closing transition.
	   overridePendingTransition(R.anim.faded_in, R.anim.view_out);
	}
	
    public void onClickBack(View v) {
        // Goes through onBackPressed so this path plays the same exit animation.
        onBackPressed();
    }
}
