/*
 * Shows one employer's jobs as rows with the employer logo, the job title, a short description
 * line and the salary text. setJobs replaces the employer and the list together and redraws every
 * row. A tap passes that row's Job to the listener given at construction.
 */
package app.search.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.objects.Job;
import vn.ca.hope.candidate.objects.JobEmployer;

/**
 * An employer's jobs as rows (logo, title, place and salary); a tap goes to the listener.
 */
public final class JobListAdapter extends RecyclerView.Adapter<JobListAdapter.JobViewHolder> {
    private final OnJobClickListener jobClickListener;
    /**
     * Shared by every row, so all rows show the same logo. It must be non-null whenever jobs is
     * non-empty, because onBindViewHolder calls getLogo on it.
     */
    private JobEmployer employer;
    /**
     * Starts empty, so the adapter shows nothing before setJobs and never binds while employer is
     * still null.
     */
    private List<Job> jobs = new ArrayList<>();

    public interface OnJobClickListener {
        void onJobClick(Job job);
    }

    public JobListAdapter(OnJobClickListener listener) {
        this.jobClickListener = listener;
    }

    public final OnJobClickListener getJobClickListener() {
        return jobClickListener;
    }

    public final void setJobs(JobEmployer employer, List<Job> jobs) {
        this.employer = employer;
        // The caller's list is kept by reference, not copied, and must not be null, because
        // getItemCount calls size on it.
        this.jobs = jobs;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return jobs.size();
    }

    @Override
    public JobViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching keeps the row's XML layout params.
        return new JobViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_company_job, parent, false));
    }

    @Override
    public void onBindViewHolder(JobViewHolder holder, int position) {
        final Job job = jobs.get(position);
        holder.title.setText(job.getJob_title());
        holder.place.setText(job.getJob_short_description_1());
        holder.salary.setText(job.getSalary_description());
        // Uses the global ImageLoader with its default display options rather than any activity's
        // options.
        ImageLoader.getInstance().displayImage(employer.getLogo(), holder.logo);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler captures the bound Job itself, so the listener gets the item shown,
                // not one looked up by position at tap time.
                jobClickListener.onJobClick(job);
            }
        });
    }

    static final class JobViewHolder extends RecyclerView.ViewHolder {
        final ImageView logo;
        final TextView title;
        final TextView place;
        final TextView salary;

        JobViewHolder(View view) {
            super(view);
            logo = view.findViewById(R.id.imgJobLogo);
            title = view.findViewById(R.id.txtJobTitle);
            place = view.findViewById(R.id.txtJobPlace);
            salary = view.findViewById(R.id.txtJobSalary);
        }
    }
}
