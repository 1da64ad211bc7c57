/*
 * Lists the places of one job in a vertical RecyclerView. The job arrives as a JSON string in the
 * "data" extra, Gson turns it into a Job, and its place list is handed to JobPlaceAdapter.
 */
package vn.ca.hope.candidate.detail.activities;

import app.candidate.adapters.JobPlaceAdapter;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.Job;
import vn.ca.hope.candidate.objects.JobPlace;

public class MorePlacesActivity extends BaseActivity {

    private RecyclerView recyclerView;
    /**
     * Starts as an empty list so the adapter still gets a non-null list when parsing below fails.
     */
    private List<JobPlace> jobPlaces = new ArrayList();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try
        {
            setContentView(R.layout.activity_more_place);
            
            // Toolbar
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            
            Job jobInfo = null;
            // Kept in its own try so a bad or missing "data" extra only leaves the list empty and
            // the RecyclerView is still set up below.
            try {
                String jobData = getIntent().getStringExtra("data");
                Gson gson = new Gson();
                // Gson returns null for a null string, so a missing extra makes the next line
                // throw and fall into the catch.
                jobInfo = gson.fromJson(jobData, Job.class);
                jobPlaces = jobInfo.getJob_place();
            }
            catch (Exception ex){
                ErrorLogger.log(ex);
            }
            
            recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
            LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(llm);
            recyclerView.setAdapter(new JobPlaceAdapter(this, jobPlaces));
        }
        catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
