/*
 * Shows plain text from the "content" extra in a TextView under a toolbar titled from the "title"
 * extra. Like the HTML variant, it tags the scroll container with the "readmore" transition name
 * for a shared element transition.
 */
package vn.ca.hope.candidate.detail.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;

public class ReadMoreTextCardActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
            setContentView(R.layout.activity_readmore_text_card);
            
            Intent intent = getIntent();		
            String title = intent.getStringExtra("title");
            String content = intent.getStringExtra("content");
            
		    // Toolbar
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(title);

            View sv = findViewById(R.id.scroll_body);			
            // This name must equal the launching screen's shared view name for the shared element
            // transition to match.
            ViewCompat.setTransitionName(sv, "readmore");

            TextView contentView = (TextView)findViewById(R.id.tv_content);
    	    // The content is shown as plain text, so any markup in it appears literally.
    	    contentView.setText(content);
	    }
	    catch (Exception e) {
	        ErrorLogger.log(e);
        }
	}
}
