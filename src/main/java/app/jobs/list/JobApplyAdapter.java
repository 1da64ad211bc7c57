/*
 * Lists the jobs the candidate has applied to, each shown as a swipeable card, followed by one
 * footer row. getItemCount adds one to the list size, and getItemViewType and onCreateViewHolder
 * turn that extra last position into the footer. bindJobApply fills each card and wires three
 * actions. A tap on the card opens or closes its swipe layout, and the detail button opens the job
 * detail screen. The delete button asks for confirmation before it sends a withdraw request. On a
 * successful response the application is removed from the list through removeItem and the rows are
 * refreshed.
 */
package app.jobs.list;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import adapter.BaseRecyclerAdapter;
import tracking.EventTracker;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.detail.JobDetailActivity;
import de.hdodenhof.circleimageview.CircleImageView;
import vn.ca.hope.candidate.objects.JobApplyObj;
import vn.ca.hope.candidate.objects.JobApplyPlaceObj;

public final class JobApplyAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    /**
     * Supplies the image loader and its options for the logos, and serves as the context for
     * dialogs, intents and API requests.
     */
    BaseActivity activity;

    /**
     * The list passed to the constructor is stored as is, not copied, so removeItem also removes
     * the entry from the caller's list. Row positions map to its indexes, and the footer sits at
     * index size.
     */
    private ArrayList<JobApplyObj> jobApplies;

    LayoutInflater inflater;

    public final class JobApplyViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout deleteButton;

        public TextView employerName;

        public RelativeLayout content;

        public LinearLayout detailButton;

        public TextView jobTitle;

        public CircleImageView logo;

        public TextView place1;

        public TextView place2;

        public TextView place3;

        public TextView place4;

        public TextView salary;

        public SwipeLayout swipeLayout;

        public RelativeLayout statusLayout;
        public TextView statusText;
        public TextView dateText;

        public JobApplyViewHolder(View view) {
            super(view);
            this.logo = (CircleImageView) view.findViewById(R.id.logoImage);
            this.content = (RelativeLayout) view.findViewById(R.id.contentLayout);
            this.employerName = (TextView) view.findViewById(R.id.employerNameText);
            view.findViewById(R.id.jobNameText);
            this.place1 = (TextView) view.findViewById(R.id.place1);
            this.place2 = (TextView) view.findViewById(R.id.place2);
            this.place3 = (TextView) view.findViewById(R.id.place3);
            this.place4 = (TextView) view.findViewById(R.id.place4);
            this.salary = (TextView) view.findViewById(R.id.salaryText);
            view.findViewById(R.id.onhotImage);
            this.jobTitle = (TextView) view.findViewById(R.id.jobNameText);
            this.swipeLayout = view.findViewById(R.id.swipe_container);
            this.detailButton = view.findViewById(R.id.buttonDetail);
            this.deleteButton = view.findViewById(R.id.buttonDelete);
            this.statusLayout = view.findViewById(R.id.jobStatusLayout);
            this.statusText = view.findViewById(R.id.jobStatusText);
            this.dateText = view.findViewById(R.id.jobDateText);
        }
    }
    final class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View view) {
            super(view);
        }
    }



    public JobApplyAdapter(BaseActivity activity, ArrayList<JobApplyObj> jobApplies) {
        this.activity = activity;
        this.jobApplies = jobApplies;
        this.inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
        // Stable ids must be set before the adapter gains observers, hence here in the
        // constructor. The ids come from each job id, and the footer has its own id.
        setHasStableIds(true);
    }

    // Id of the SwipeLayout inside each row
    @Override
    public int getSwipeLayoutId() {
        return R.id.swipe_container;
    }

    @Override
    public int getItemCount() {
        // Always one more than the list size, so an empty list still shows the footer row (a count
        // of 1).
        return this.jobApplies.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        // With 3 jobs, position 3 is the footer and returns Long.MAX_VALUE. Job rows use the
        // hashCode of their job id, and a null job id gives 0.
        if (position >= this.jobApplies.size()) {
            return Long.MAX_VALUE;
        }
        String jobId = this.jobApplies.get(position).getJob_id();
        return jobId == null ? 0L : (long) jobId.hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        // With a list of 3, positions 0 to 2 are type 0 and position 3, the footer, is type 1.
        if (position > this.jobApplies.size() - 1) {
            return 1;
        }
        return 0;
    }

    public void bindJobApply(final JobApplyViewHolder holder, int position) {
        final JobApplyObj obj = this.jobApplies.get(position);
        // The row view and its position go to the inherited itemManager before the fields are
        // filled. The detail and delete handlers below call closeAllItems on the same manager.
        this.itemManager.bindView(holder.itemView, position);
        // A missing employer passes a null logo to the image loader here and sets an empty
        // employer name below.
        this.activity.imageLoader.displayImage(obj.getJob_employer() == null ? null : obj.getJob_employer().getLogo(), holder.logo, this.activity.imageOptions);
        // All four place views are hidden first, so a recycled card shows only the places set for
        // this job.
        holder.place1.setVisibility(View.GONE);
        holder.place2.setVisibility(View.GONE);
        holder.place3.setVisibility(View.GONE);
        holder.place4.setVisibility(View.GONE);
        holder.statusLayout.setVisibility(View.VISIBLE);
        holder.employerName.setText(obj.getJob_employer() == null ? "" : obj.getJob_employer().getName());
        holder.salary.setText(obj.getSalary_description());
        holder.jobTitle.setText(obj.getJob_title());
        // One to three places fill place1 to place3 in order. With more than three, the first
        // three names are shown and place4 is made visible with whatever text it already holds,
        // since this method never sets its text. For example, five places show three names plus
        // place4.
        if (this.jobApplies.get(position).getJob_place().size() > 0) {
            if (this.jobApplies.get(position).getJob_place().size() == 1) {
                holder.place1.setText(this.jobApplies.get(position).getJob_place().get(0).getPlace_name());
                holder.place1.setVisibility(View.VISIBLE);
            }
            if (this.jobApplies.get(position).getJob_place().size() == 2) {
                holder.place1.setText(this.jobApplies.get(position).getJob_place().get(0).getPlace_name());
                holder.place1.setVisibility(View.VISIBLE);
                holder.place2.setText(this.jobApplies.get(position).getJob_place().get(1).getPlace_name());
                holder.place2.setVisibility(View.VISIBLE);
            }
            if (this.jobApplies.get(position).getJob_place().size() == 3) {
                holder.place1.setText(this.jobApplies.get(position).getJob_place().get(0).getPlace_name());
                holder.place1.setVisibility(View.VISIBLE);
                holder.place2.setText(this.jobApplies.get(position).getJob_place().get(1).getPlace_name());
                holder.place2.setVisibility(View.VISIBLE);
                holder.place3.setText(this.jobApplies.get(position).getJob_place().get(2).getPlace_name());
                holder.place3.setVisibility(View.VISIBLE);
            }
            if (this.jobApplies.get(position).getJob_place().size() > 3) {
                holder.place1.setText(this.jobApplies.get(position).getJob_place().get(0).getPlace_name());
                holder.place1.setVisibility(View.VISIBLE);
                holder.place2.setText(this.jobApplies.get(position).getJob_place().get(1).getPlace_name());
                holder.place2.setVisibility(View.VISIBLE);
                holder.place3.setText(this.jobApplies.get(position).getJob_place().get(2).getPlace_name());
                holder.place3.setVisibility(View.VISIBLE);
                holder.place4.setVisibility(View.VISIBLE);
            }
        } else {
            holder.place1.setVisibility(View.GONE);
            holder.place2.setVisibility(View.GONE);
            holder.place3.setVisibility(View.GONE);
            holder.place4.setVisibility(View.GONE);
        }
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the card switches the swipe layout, and the call made depends on
                // whether the layout is open.
                if (holder.swipeLayout.getOpenStatus() == SwipeLayout.Status.Open) {
                    holder.swipeLayout.close(true, true);
                } else {
                    holder.swipeLayout.open(true, true);
                }
            }
        });
        holder.detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception from tracking or starting the activity is logged instead of
                // propagating. closeAllItems runs before the detail screen starts, and the intent
                // carries this row's employer id and job id.
                try {
                    new EventTracker(activity).trackAction("job_apply");
                    JobApplyAdapter.this.itemManager.closeAllItems();
                    Intent intent = new Intent();
                    intent.setClass(activity, JobDetailActivity.class);
                    intent.putExtra("employer_id", obj.getEmployer_id());
                    intent.putExtra("job_id", obj.getJob_id());
                    activity.startActivity(intent);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Only the positive button of this confirmation dialog sends the withdraw
                    // request; the negative button just dismisses it.
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage("B\u1ea1n c\u00f3 mu\u1ed1n x\u00f3a c\u00f4ng vi\u1ec7c \u0111\u00e3 \u1ee9ng tuy\u1ec3n n\u00e0y ?");
                    builder.setPositiveButton("\u0110\u1ed3ng \u00fd", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The activity, job id and adapter are captured as finals so that the
                            // API callback, and any retry it makes, can still use them after this
                            // dialog is gone.
                            final BaseActivity baseActivity = activity;
                            final String job_id = obj.getJob_id();
                            final JobApplyAdapter adapter = JobApplyAdapter.this;
                            new ApiRequest(baseActivity, new ApiRequest.ApiCallback() {

                                @Override
                                public void handleResponse(JSONObject json) {
                                    try {
                                        // Only status 1 removes the row. Any other status leaves
                                        // the list unchanged and shows nothing. A missing or
                                        // non-integer status throws JSONException, which is logged
                                        // and then handled like a network failure.
                                        if (json.getInt("status") == 1) {
                                            // The row is found by the captured object rather than
                                            // the bound position, because earlier removals may
                                            // have shifted positions. An index of -1 means the row
                                            // is already gone, and nothing is removed.
                                            int index = adapter.jobApplies.indexOf(obj);
                                            if (index >= 0) {
                                                adapter.removeItem(index);
                                            }
                                            adapter.itemManager.closeAllItems();
                                        }
                                    } catch (JSONException e) {
                                        ErrorLogger.log(e);
                                        onFailure();
                                    }
                                }

                                @Override
                                public void onFailure() {
                                    try {
                                        // The callback keeps a reference to itself so that the
                                        // retry button can send a new request that reports back to
                                        // these same handlers.
                                        final ApiRequest.ApiCallback callback = this;
                                        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
                                        builder.setMessage("Vui l\u00f2ng ki\u1ec3m tra l\u1ea1i k\u1ebft n\u1ed1i! ");
                                        builder.setPositiveButton(adapter.activity.getString(R.string.generalText_btnRetry), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // This button closes the dialog and sends the
                                                // request again.
                                                dialog.dismiss();
                                                new ApiRequest(baseActivity, callback).execute();
                                            }
                                        });
                                        builder.show();
                                    } catch (Exception e) {
                                        ErrorLogger.log(e);
                                    }
                                }

                                @Override
                                public void onStart() {
                                }

                                @Override
                                public String buildRequestBody(CandidateApiClient apiClient) {
                                    // The API client builds the body from the captured job id when
                                    // each request runs, so a retry sends the same job id.
                                    return apiClient.withdrawApplication(job_id);
                                }
                            }).execute();
                            // The confirmation dialog is dismissed as soon as execute() returns,
                            // without waiting for the response.
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("H\u1ee7y", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        });
        // The status is matched against two literal strings to choose one of three text colors. A
        // null status takes the third color.
        if ("\u0110\u00e3 t\u1eeb ch\u1ed1i".equals(obj.getApply_status())) {
            holder.statusText.setTextColor(-65536);
        } else if ("M\u1edbi \u1ee9ng tuy\u1ec3n".equals(obj.getApply_status())) {
            holder.statusText.setTextColor(-16711936);
        } else {
            holder.statusText.setTextColor(-16776961);
        }
        holder.statusText.setText(obj.getApply_status());
        holder.dateText.setText(obj.getApply_date());
    }

    public void removeItem(int position) {
        try {
            // The entry is removed from the backing list first and the adapter is notified after.
            // An out-of-range position throws inside the try and is only logged.
            this.jobApplies.remove(position);
            notifyItemRemoved(position);
            notifyDataSetChanged();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer row is not a JobApplyViewHolder; the failed cast is swallowed here.
        try {
            bindJobApply((JobApplyViewHolder) holder, position);
        } catch (Exception e) {
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Type 0 inflates the job card, and any other type inflates the loading footer.
        if (viewType == 0) {
            return new JobApplyViewHolder(
                    this.inflater.inflate(R.layout.card_job_apply, viewGroup, false));
        }
        return new FooterViewHolder(
                this.inflater.inflate(R.layout.item_loading_footer, viewGroup, false));
    }
}
