/*
 * Shows one job of an employer. onCreate reads the employer and job ids from the intent and runs
 * an ApiRequest. Its callback builds the request from those ids, parses the employer from the
 * response and puts a JobDetailFragment for the employer's first active job into the fragment
 * container. The loading view shown at start is hidden only after a response with status 1.
 * Activity results are forwarded to that fragment.
 */
package vn.ca.hope.candidate.detail;

import app.company.detail.JobDetailFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;

import org.json.JSONObject;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.JobEmployer;

public class DetailActivity extends BaseActivity {
    private View loadingView;

    String employerId, jobId;

    JobEmployer employer;

    /**
     * The callback reads employerId and jobId, so the request must run after onCreate has set
     * them.
     */
    ApiRequest.ApiCallback loadCallback = new ApiRequest.ApiCallback() {
        @Override
        public void onStart() {
            loadingView.setVisibility(View.VISIBLE);
        }

        @Override
        public void handleResponse(JSONObject object) {
            try {
                // Only status 1 counts as success; any other status leaves the loading view up
                // with no fragment.
                if (object.getInt("status") == 1) {
                    Gson gson = new Gson();
                    // Gson maps the data object to JobEmployer, and the fragment is built from the
                    // first active job. An empty active-job list therefore throws, and the catch
                    // below logs it.
                    employer = gson.fromJson(object.getJSONObject("data").toString(), JobEmployer.class);

                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    jobFragment = JobDetailFragment.newInstance(employer, employer.getActive_job().get(0), 0);
                    // replace, so a fragment restored after re-creation does not stay under the new one
                    transaction.replace(R.id.fragment, jobFragment);
                    // Once the state is saved, commit() would throw, so the fragment is committed
                    // allowing state loss.
                    if (getSupportFragmentManager().isStateSaved()) {
                        transaction.commitAllowingStateLoss();
                    } else {
                        transaction.commit();
                    }

                    loadingView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }

        @Override
        public String buildRequestBody(CandidateApiClient client) {
            // The request body carries both intent ids, which may be null when the extras are
            // missing.
            return client.getEmployer(employerId, jobId);
        }

        @Override
        public void onFailure() {
        }
    };
    /**
     * Set only after a successful load; onActivityResult calls it directly.
     */
    JobDetailFragment jobFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ep_detail);

        Intent intent = getIntent();
        employerId = intent.getStringExtra("employer_id");
        jobId = intent.getStringExtra("job_id");
        int type = intent.getIntExtra("item_type", 0);
        loadingView = findViewById(R.id.loading_view);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        new ApiRequest(this, loadCallback).execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        jobFragment.onActivityResult(requestCode, resultCode, data);
    }
}
