/*
 * Shows one image full screen in a PhotoView, with a toolbar and a fade transition on entry and on
 * back. onCreate reads the "data" URL, the "title" and the "noHelper" flag from the launching
 * Intent and hands the URL to the image loader and display options inherited from BaseActivity.
 * The static start helper is the in-file way to launch it and always sets noHelper to true. Any
 * exception during setup is logged through ErrorLogger instead of crashing, which can leave the
 * screen partly built.
 */
package vn.ca.hope.candidate.detail.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.detail.ui.photoview.PhotoView;

public class ImageActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    try {
            setContentView(R.layout.activity_image);
            // Called right after setContentView so the fade animation applies to this activity's
            // entry.
            overridePendingTransition(R.anim.faded_in, R.anim.view_out);
            
            Intent intent = getIntent();
            PhotoView imageView = (PhotoView) findViewById(R.id.image_view);
            String imageUrl;
            com.nostra13.universalimageloader.core.ImageLoader imagevLoader;
            com.nostra13.universalimageloader.core.DisplayImageOptions imageOptions;
            
            boolean noHelper = intent.getBooleanExtra("noHelper", false);
            // With noHelper the URL is used exactly as passed, so start() callers get their URL
            // unchanged.
            if (noHelper){
                imageUrl = intent.getStringExtra("data");
                imagevLoader = this.imageLoader;
                imageOptions = this.imageOptions;
            }
            else{
                // Without noHelper, "&w=600" is appended as-is, so the incoming URL must already
                // contain a query string for the result to stay a valid URL.
                imageUrl = intent.getStringExtra("data") + "&w=600";
                imagevLoader = this.imageLoader;
                imageOptions = this.imageOptions;
            }
            imagevLoader.displayImage(imageUrl, imageView, imageOptions);		
            String title = intent.getStringExtra("title");
            
            // Toolbar
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Clearing the title first keeps the default activity label from showing when no
            // "title" extra was sent.
            getSupportActionBar().setTitle("");
            Drawable upDrawable = getResources().getDrawable(R.drawable.arrow_back_24);
            getSupportActionBar().setHomeAsUpIndicator(upDrawable);
            
            if (title != null) getSupportActionBar().setTitle(title);
        }
        catch (Exception e) {
            ErrorLogger.log(e);
        }
	}
	
    /**
     * Launches this screen for an already complete image URL; noHelper=true makes onCreate skip
     * the "&w=600" suffix.
     */
    public static void start(Activity context, String url, String title){
        android.content.Intent intent = new android.content.Intent();
        intent.setClass(context, ImageActivity.class);
        intent.putExtra("data", url);
        intent.putExtra("title", title);
        intent.putExtra("noHelper", true);
        context.startActivity(intent);
    }
	
	@Override
	public void onBackPressed() {
	    super.onBackPressed();
	    // Runs after super.onBackPressed so the same fade pair also plays when the screen closes.
	    overridePendingTransition(R.anim.faded_in, R.anim.view_out);
	}
	
    public void onClickBack(View v) {
        // Routes through onBackPressed so this close path also gets the exit animation.
        onBackPressed();
    }
}
