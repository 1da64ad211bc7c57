package app.jobs.list;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import adapter.BaseRecyclerAdapter;
import tracking.EventTracker;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.AnalyticsTracker;
import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.detail.JobDetailActivity;
import vn.ca.hope.candidate.login.LoginActivity;
import vn.ca.hope.candidate.objects.JobSkipObj;

/**
 * Adapter for skipped jobs, the twin of JobLoveAdapter: one row per job plus a footer row. Each
 * job row swipes open to show view, un-skip and apply actions.
 */
public final class JobSkipAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {
    BaseActivity activity;
    AnalyticsTracker jobSkipHelper;
    LayoutInflater inflater;

    ArrayList<JobSkipObj> jobs;

    public JobSkipAdapter(BaseActivity activity, ArrayList<JobSkipObj> jobs) {
        this.activity = activity;
        this.jobs = jobs;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setHasStableIds(true);
    }

    @Override
    public int getSwipeLayoutId() {
        return R.id.swipe_layout;
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer.
        return jobs.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a job row and 1 is the footer.
        return position > (jobs.size() - 1) ? 1 : 0;
    }

    public void bindJobItem(JobLoveAdapter.JobLoveViewHolder holder, final int position) {
        final JobSkipObj job = jobs.get(position);

        this.itemManager.bindView(holder.itemView, position);

        activity.imageLoader.displayImage(job.getJob_employer() == null ? null : job.getJob_employer().getLogo(), holder.logo, activity.imageOptions);
        holder.employerName.setText(job.getJob_employer() == null ? "" : job.getJob_employer().getName());
        holder.salaryText.setText(job.getSalary_description());
        holder.jobTitle.setText(job.getJob_title());

        // Up to three place names; the fourth view only marks that there are more.
        TextView[] placeViews = {holder.placeOneText, holder.placeTwoText, holder.placeThreeText};
        for (int i = 0; i < placeViews.length; i++) {
            if (i < job.getJob_place().size()) {
                placeViews[i].setText(job.getJob_place().get(i).getPlace_name());
                placeViews[i].setVisibility(View.VISIBLE);
            } else {
                placeViews[i].setVisibility(View.GONE);
            }
        }
        holder.placeFourText.setVisibility(job.getJob_place().size() > 3 ? View.VISIBLE : View.GONE);

        holder.swipeContent.setOnClickListener(new SwipeToggleListener(holder));

        holder.viewDetailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    new EventTracker(activity).trackAction("job_ignore");

                    itemManager.closeAllItems();

                    Intent intent = new Intent();
                    intent.setClass(activity, JobDetailActivity.class);
                    intent.putExtra("employer_id", job.getEmployer_id());
                    intent.putExtra("job_id", job.getJob_id());
                    activity.startActivity(intent);
                } catch (Exception exception) {
                    ErrorLogger.log(exception);
                }
            }
        });

        // Un-skipping asks for confirmation first. Only the accept button sends a request.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage(activity.getString(R.string.confirm_remove_ignore));
                    builder.setPositiveButton(activity.getString(R.string.common_accept), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            new ApiRequest(activity, new RemoveIgnoreCallback(JobSkipAdapter.this, job.getJob_id(), job.getEmployer_id(), job)).execute();
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton(activity.getString(R.string.common_cancel), new DeleteCancelListener());
                    builder.show();
                } catch (Exception exception) {
                    ErrorLogger.log(exception);
                }
            }
        });

        holder.applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage(activity.getString(R.string.confirm_apply_job));
                    builder.setPositiveButton(activity.getString(R.string.common_accept), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // An expired session shows the restart dialog and sends no apply
                            // request.
                            if (new EventTracker(activity).isApplyBlocked()) {
                                LoginActivity.showRestartDialog(activity);
                                return;
                            }
                            new ApiRequest(activity, new IgnoredApplyCallback(JobSkipAdapter.this, job.getJob_id(), job.getEmployer_id(), job, activity)).execute();
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton(activity.getString(R.string.common_cancel), new ApplyCancelListener());
                    builder.show();
                } catch (Exception exception) {
                    ErrorLogger.log(exception);
                }
            }
        });

        holder.loveTimeText.setText(job.getIgnore_time());
    }

    /**
     * Drops the job at position and refreshes the list. An out-of-range position is logged and
     * leaves the list unchanged.
     */
    public void removeItem(int position) {
        try {
            jobs.remove(position);
            notifyItemRemoved(position);
            notifyDataSetChanged();
        } catch (Exception exception) {
            ErrorLogger.log(exception);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            bindJobItem((JobLoveAdapter.JobLoveViewHolder) holder, position);
        } catch (Exception exception) {
            // the footer row fails the cast and is left as it is
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new JobLoveAdapter.JobLoveViewHolder(inflater.inflate(R.layout.item_job_loved, parent, false));
        }
        return new FooterViewHolder(inflater.inflate(R.layout.bottom_view, parent, false));
    }

    final class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
