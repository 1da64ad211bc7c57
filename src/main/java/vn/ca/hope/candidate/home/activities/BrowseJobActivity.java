package vn.ca.hope.candidate.home.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;

import app.candidate.fragments.SuggestJobFragment;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;

public class BrowseJobActivity extends BaseActivity {
    private ImageView backButton;
    private SuggestJobFragment jobFragment;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_job);

        backButton = (ImageView) findViewById(R.id.back_btn);

        jobFragment = new SuggestJobFragment();

        Bundle args = new Bundle();
        // IS_NEW_TAB is passed as true to the fragment for this screen.
        args.putBoolean("IS_NEW_TAB", true);
        jobFragment.setArguments(args);

        SuggestJobFragment fragment = jobFragment;
        // If g() throws IllegalStateException, a fresh transaction repeats the same step on
        // container and ends with h() instead.
        try {
            FragmentTransaction transaction = getSupportFragmentManager().l();
            transaction.b(R.id.container, fragment);
            transaction.g();
        } catch (IllegalStateException e) {
            FragmentTransaction transaction = getSupportFragmentManager().l();
            transaction.b(R.id.container, fragment);
            transaction.h();
        }

        // Runs after the b() step on the same fragment instance, with the same g()/h() retry.
        SuggestJobFragment fragment2 = jobFragment;
        try {
            FragmentTransaction transaction = getSupportFragmentManager().l();
            transaction.u(fragment2);
            transaction.g();
        } catch (IllegalStateException e) {
            FragmentTransaction transaction = getSupportFragmentManager().l();
            transaction.u(fragment2);
            transaction.h();
        }

        // The back button only closes this activity.
        backButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                BrowseJobActivity.this.finish();
            }
        });
    }
}
