/*
 * Shows an HTML string from the "content" extra in a WebView under a toolbar titled from the
 * "title" extra. The scroll container gets the "readmore" transition name so it can take part in a
 * shared element transition from the launching screen. Setup errors are logged, not thrown.
 */
package vn.ca.hope.candidate.detail.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;

public class ReadMoreHtmlCardActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
            setContentView(R.layout.activity_readmore_html_card);
            
            Intent intent = getIntent();
            String title = intent.getStringExtra("title");
            String content = intent.getStringExtra("content");
            
            // Toolbar
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Drawable upArrow = getResources().getDrawable(R.drawable.arrow_back_24);
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
            
            WebView webView = (WebView) findViewById(R.id.webView);
            // shared element transition name
            ViewCompat.setTransitionName(findViewById(R.id.scroll_body), "readmore");
            
            getSupportActionBar().setTitle(title);
    	    // A null base URL means relative links and resources in the HTML have no base to
    	    // resolve against; the content is rendered as UTF-8 text/html.
    	    webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
	    }
	    catch (Exception e) {
	        ErrorLogger.log(e);
        }
	}
}
