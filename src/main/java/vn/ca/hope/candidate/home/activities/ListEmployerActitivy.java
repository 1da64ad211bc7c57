package vn.ca.hope.candidate.home.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.jobs.list.EmployerAdapter;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.ServerRequestTask;
import vn.ca.hope.candidate.objects.JobEmployer;

/**
 * Employers found for a keyword, opened by the search screens for the "employer" search type
 * (extras keyword, search_type, location, category, salary, distance).
 */
public class ListEmployerActitivy extends BaseActivity {

    private final ArrayList<JobEmployer> employers = new ArrayList<>();
    private EmployerAdapter adapter;
    private View progressView;
    private View emptyView;
    private String keyword = "";

    ServerRequestTask.RequestCallback callback = new ServerRequestTask.RequestCallback() {
        @Override
        public void onStart() {
            progressView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }

        @Override
        public String buildRequestBody(CandidateApiClient client) {
            return client.searchEmployers(keyword);
        }

        @Override
        public boolean handleResponse(JSONObject json) {
            try {
                if (json.getInt("status") == 1) {
                    List<JobEmployer> found = new Gson().fromJson(json.getJSONArray("data").toString(),
                            new TypeToken<List<JobEmployer>>() {}.getType());
                    employers.clear();
                    employers.addAll(found);
                    return true;
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
            return false;
        }

        @Override
        public void onFailure() {
            progressView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onComplete() {
            progressView.setVisibility(View.GONE);
            emptyView.setVisibility(employers.isEmpty() ? View.VISIBLE : View.GONE);
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_employer);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.search_employers);

        progressView = findViewById(R.id.progress_view);
        emptyView = findViewById(R.id.empty_view);
        adapter = new EmployerAdapter(this, employers);
        RecyclerView list = findViewById(R.id.employer_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);

        String extra = getIntent().getStringExtra("keyword");
        keyword = extra == null ? "" : extra;
        new ServerRequestTask(getApplicationContext(), callback).execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
