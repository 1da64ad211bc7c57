/*
 * Shows the pages of a ProfilePagerAdapter in a ViewPager with a circle page indicator, plus a
 * back button that finishes the activity. onCreate builds the views and a first adapter. onResume,
 * which always follows it, installs a fresh adapter and only then binds the indicator to the
 * pager.
 */
package vn.ca.hope.candidate.profile.controllers;

import app.profile.adapters.ProfilePagerAdapter;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.login.views.CirclePageIndicator;

public class ProfileGioithieuInfoController extends BaseActivity{

    private ViewPager viewPager;
    private Button backButton;
    private CirclePageIndicator tabIndicator;
    /**
     * All three callbacks are empty, so registering this listener does not change paging.
     */
    private final class PageChangeListener implements ViewPager.OnPageChangeListener {

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageSelected(int currrentPage) {
        }

        public void onPageScrollStateChanged(int state) {
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_tips);
        // Replaces the default opening transition with the two given animations.
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_open_translate);
        // Adding UI
        backButton =  findViewById(R.id.back_btn);
        viewPager =  findViewById(R.id.view_pager);
        tabIndicator = findViewById(R.id.tabIndicator);
        ProfilePagerAdapter pagerAdapter = new ProfilePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new PageChangeListener());
        tabIndicator.setOnPageChangeListener(new PageChangeListener());
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected void onResume() {
        // A new adapter is installed on every resume, replacing the one set in onCreate or on the
        // previous resume.
        ProfilePagerAdapter pagerAdapter = new ProfilePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabIndicator.setViewPager(viewPager);
        super.onResume();
    }
}
