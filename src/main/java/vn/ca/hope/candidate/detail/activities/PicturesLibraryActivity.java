/*
 * Shows a company's media in a swipeable pager. The raw "data" string goes straight to
 * MediaPagerAdapter, "item" picks the page to open on, and "title" sets the toolbar title when
 * present.
 */
package vn.ca.hope.candidate.detail.activities;

import app.candidate.adapters.MediaPagerAdapter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.detail.ui.ViewPagerFixed;

public class PicturesLibraryActivity extends BaseActivity {
	
	ViewPagerFixed viewPager;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_media_library);
            
            // Init data
            Intent intent = getIntent();
            String company_details = intent.getStringExtra("data");
            String companyName = intent.getStringExtra("title");
            // Defaults to the first page when the caller sends no "item" extra.
            int selectedIdx = intent.getIntExtra("item", 0);
            
            viewPager = (ViewPagerFixed) findViewById(R.id.viewPager);
            viewPager.setAdapter(new MediaPagerAdapter(getSupportFragmentManager(), company_details));
            // Must follow setAdapter, since the pager has no pages to select before an adapter is
            // attached.
            viewPager.setCurrentItem(selectedIdx);
            
            // Toolbar
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // When the extra is missing, the toolbar keeps its default title.
            if (companyName != null) getSupportActionBar().setTitle(companyName);
        }
        catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
