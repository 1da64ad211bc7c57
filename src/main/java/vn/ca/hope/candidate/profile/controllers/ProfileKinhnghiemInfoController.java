/*
 * Information screen that slides up when opened and closes when its close button is pressed; it
 * keeps no data and sends no requests.
 */
package vn.ca.hope.candidate.profile.controllers;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.login.views.CirclePageIndicator;

public class ProfileKinhnghiemInfoController extends BaseActivity {

    /**
     * Kept as a field, but only onCreate uses it, to finish the activity on click.
     */
    private Button closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_kinhnghiem);

        // The slide-up transition is applied right after the layout is set.
        overridePendingTransition(R.anim.slide_up, R.anim.do_nothing);

        closeButton = (Button) findViewById(R.id.info_close_button);
        final ViewPager pager = (ViewPager) findViewById(R.id.profile_pager);
        final CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        closeButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                finish();
            }

        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
