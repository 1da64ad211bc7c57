/*
 * Puts a SuggestJobFragment, with the IS_NEW_TAB argument set, into the container view, then shows
 * it, and makes the back button finish the activity. If the fragment manager already has a
 * SuggestJobFragment in the container, as after recreation, that one is used in place of the new
 * instance, and the add step is skipped because it is already added.
 */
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

        // Arguments go on the new instance even when it is then replaced by a restored fragment,
        // which keeps its own arguments.
        Bundle args = new Bundle();
        args.putBoolean("IS_NEW_TAB", true);
        jobFragment.setArguments(args);

        // instanceof is false for null, so when the container is empty the new fragment is kept.
        if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof SuggestJobFragment) {
            jobFragment = (SuggestJobFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }

        SuggestJobFragment fragment = jobFragment;
        // If commit() throws IllegalStateException, a fresh transaction repeats the same step on
        // container and ends with commitAllowingStateLoss() instead.
        if (!fragment.isAdded()) {
            try {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.container, fragment);
                transaction.commit();
            } catch (IllegalStateException e) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.container, fragment);
                transaction.commitAllowingStateLoss();
            }
        }

        // Runs after the add step on the same fragment instance, with the same commit retry.
        SuggestJobFragment fragment2 = jobFragment;
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // show is committed for a fragment that is already added, whether new or restored, so
            // it ends up visible even if it had been hidden.
            transaction.show(fragment2);
            transaction.commit();
        } catch (IllegalStateException e) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.show(fragment2);
            transaction.commitAllowingStateLoss();
        }

        // The back button closes only this activity.
        backButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                BrowseJobActivity.this.finish();
            }
        });
    }
}
