/*
 * Shows the job list passed in the "list" intent extra through JobListAdapter. A row is marked
 * applied when a screen started for result code 100 returns OK, and the scroll position is kept
 * across pause and resume. onCreate must run first, because the result and resume handlers use
 * recyclerView and items. onPause stores the layout manager's state in savedListState, which
 * onResume restores.
 */
package vn.ca.hope.candidate.home.activities;

import app.jobs.list.JobListAdapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.ca.hope.candidate.HopeApplication;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.objects.browse.ItemObj;

public class SimillarJobActivity extends BaseActivity {

    /**
     * Scroll state saved by this instance when it is paused, restored when it resumes.
     */
    private Bundle savedListState;

    //Layout
    private ImageView backButton;
    private RecyclerView recyclerView;
    private JobListAdapter adapter;
    private List<ItemObj> items;

    // Variables
    private int pendingPosition = -1;

    // Override
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes and cancelled results are passed to the superclass only.
        if ((requestCode == 100) && (resultCode == Activity.RESULT_OK)) {
            pendingPosition = data.getIntExtra("selected_position", -1);
            // Position 0 is the header row, so only positive positions map to items. For example,
            // position 3 updates items index 2.
            if (pendingPosition > 0) {
                // Changes the on-screen button at once. setApplied below keeps the state when the
                // row is bound again.
                View view = recyclerView.getLayoutManager().findViewByPosition(pendingPosition);
                Button applyButton = (Button) view.findViewById(R.id.apply_btn);
                applyButton.setBackgroundResource(R.drawable.button_input_false);
                applyButton.setText(getString(R.string.applied));

                // Update value; adapter position 0 is the header row
                ItemObj item = items.get(pendingPosition - 1);
                item.setApplied(true);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simillar_jobs);

        //Layout
        recyclerView = (RecyclerView)this.findViewById(R.id.recycler);
        backButton = (ImageView) this.findViewById(R.id.back_btn);
        // The same list instance is handed to the adapter, so the applied flag set later is seen
        // there.
        items = (List<ItemObj>) getIntent().getSerializableExtra("list");

        //Button Back
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //BindData
        adapter = new JobListAdapter(this, items);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        //Track
        HopeApplication.trackEvent("similar", "VIEW_SIMILAR_JOB");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A fresh bundle on every pause, so onResume restores the most recent scroll position.
        savedListState = new Bundle();
        Parcelable listState = recyclerView.getLayoutManager().onSaveInstanceState();
        savedListState.putParcelable("recycler_state", listState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Null on the first resume, so nothing is restored before the screen has been paused once.
        if(savedListState != null){
            Parcelable listState = savedListState.getParcelable("recycler_state");
            recyclerView.getLayoutManager().onRestoreInstanceState(listState);
        }
    }
}
