/*
 * Shows the active jobs of one employer as a list, or a plain no-jobs text when there are none.
 * The employer comes from the field set in newInstance or, after re-creation, from the JSON in the
 * arguments. Tapping a job records a tracking action and opens the job detail screen for that
 * job's id.
 */
package app.company.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import app.search.adapter.JobListAdapter;
import tracking.EventTracker;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.detail.JobDetailActivity;
import vn.ca.hope.candidate.objects.Job;
import vn.ca.hope.candidate.objects.JobEmployer;

public class CompanyJobsFragment extends Fragment {
    private JobEmployer employer;
    private BaseActivity activity;

    /**
     * The employer is also kept in the arguments, from which onCreateView reads it back when the
     * system re-creates this fragment through the empty constructor.
     */
    public static CompanyJobsFragment newInstance(JobEmployer jobEmployer) {
        CompanyJobsFragment companyJobsFragment = new CompanyJobsFragment();
        companyJobsFragment.employer = jobEmployer;
        Bundle arguments = new Bundle();
        arguments.putString("employer", new Gson().toJson(jobEmployer));
        companyJobsFragment.setArguments(arguments);
        return companyJobsFragment;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The field is null when the system rebuilt the fragment through the empty constructor, so
        // the employer is parsed back from the Gson JSON that newInstance stored.
        if (this.employer == null) {
            this.employer = new Gson().fromJson(requireArguments().getString("employer"), JobEmployer.class);
        }
        this.activity = (BaseActivity) getActivity();
        // An empty active-job list skips the layout entirely and returns a bare TextView built in
        // code.
        if (this.employer.getActive_job().size() > 0) {
            View inflate = layoutInflater.inflate(R.layout.fragment_company_jobs, viewGroup, false);
            RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.list);
            JobListAdapter.OnJobClickListener listener = new JobListAdapter.OnJobClickListener() {
                @Override
                public final void onJobClick(Job job) {
                    new EventTracker(CompanyJobsFragment.this.activity).trackAction("company_profile");
                    JobDetailActivity.startForResult(CompanyJobsFragment.this.getActivity(), job.getJob_id());
                }
            };
            JobListAdapter jobListAdapter = new JobListAdapter(listener);
            getActivity();
            // Orientation 1 is LinearLayoutManager.VERTICAL, and false means the order is not
            // reversed.
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), 1, false));
            recyclerView.setAdapter(jobListAdapter);
            // Nested scrolling is turned off so the list moves with an enclosing scrolling parent
            // rather than scrolling on its own.
            recyclerView.setNestedScrollingEnabled(false);
            // The adapter receives the employer together with its jobs.
            jobListAdapter.setJobs(this.employer, this.employer.getActive_job());
            return inflate;
        }
        TextView textView = new TextView(getContext());
        textView.setText(getString(R.string.no_jobs_yet));
        return textView;
    }
}
