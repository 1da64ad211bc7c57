/*
 * Lists loved jobs as swipeable rows in a RecyclerView, followed by one footer row. Each job row
 * shows employer, title, salary, place names and love time, and wires three actions: open the
 * job's detail screen, delete after confirmation through UnloveCallback, and apply after
 * confirmation through ApplyCallback. Those callbacks keep a reference to this adapter; on a
 * successful reply they find their job in the shared jobs list, call removeItem, then close open
 * swipes through itemManager. ApplyCallback also replaces actionHelper before using it for share
 * tracking.
 */
package app.jobs.list;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;

import java.util.ArrayList;

import tracking.EventTracker;
import adapter.BaseRecyclerAdapter;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.AnalyticsTracker;
import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.detail.JobDetailActivity;
import vn.ca.hope.candidate.login.LoginActivity;
import de.hdodenhof.circleimageview.CircleImageView;
import vn.ca.hope.candidate.objects.JobApplyPlaceObj;
import vn.ca.hope.candidate.objects.JobLoveObj;

/**
 * itemManager, used for swipe state throughout, is not declared here and comes from
 * BaseRecyclerAdapter.
 */
public final class JobLoveAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {
    /**
     * Starts detail screens, owns the dialogs and supplies imageLoader and imageOptions for logos;
     * the callbacks read it too.
     */
    BaseActivity activity;
    /**
     * Never assigned in this class; ApplyCallback sets a new tracker on each reply.
     */
    AnalyticsTracker actionHelper;
    LayoutInflater inflater;

    /**
     * The caller's list itself, not a copy; removeItem mutates it and the callbacks look up their
     * job in it with indexOf.
     */
    ArrayList<JobLoveObj> jobs;

    public JobLoveAdapter(BaseActivity activity, ArrayList<JobLoveObj> jobs) {
        this.activity = activity;
        this.jobs = jobs;
        this.inflater = (LayoutInflater) activity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE
        );
        // Ids come from getItemId, which returns the position itself.
        setHasStableIds(true);
    }

    @Override
    public int getSwipeLayoutId() {
        // Id of the SwipeLayout inside each job row, the same id the view holder looks up.
        return R.id.swipe_layout;
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer: with 3 jobs the count is 4, and an empty list still shows
        // the footer alone.
        return jobs.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the last job get type 1, the footer; the rest get type 0. With 3 jobs,
        // positions 0 to 2 are jobs and 3 is the footer; with none, position 0 is the footer.
        return position > (jobs.size() - 1) ? 1 : 0;
    }

    /**
     * Fills a possibly recycled job row and attaches new listeners; each listener captures this
     * position's job object, not the position.
     */
    public void bindJobItem(JobLoveViewHolder holder, int position) {
        final JobLoveObj job = jobs.get(position);

        // Registers the row at this position with itemManager before its views are filled.
        this.itemManager.bindView(holder.itemView, position);

        // All four place views start hidden because a recycled row may still show an earlier job's
        // places.
        holder.placeOneText.setVisibility(View.GONE);
        holder.placeTwoText.setVisibility(View.GONE);
        holder.placeThreeText.setVisibility(View.GONE);
        holder.placeFourText.setVisibility(View.GONE);

        // Without an employer, a null image address goes to the loader and the name is left empty.
        activity.imageLoader.displayImage(
                job.getJob_employer() == null ? null : job.getJob_employer().getLogo(), holder.logo, activity.imageOptions
        );
        holder.employerName.setText(job.getJob_employer() == null ? "" : job.getJob_employer().getName());
        holder.salaryText.setText(job.getSalary_description());
        holder.jobTitle.setText(job.getJob_title());

        //setting place
        if (job.getJob_place().size() > 0) {
            // One, two or three places fill that many views in order, leaving the rest hidden.
            if (job.getJob_place().size() == 1) {
                holder.placeOneText.setText(job.getJob_place().get(0).getPlace_name());
                holder.placeOneText.setVisibility(View.VISIBLE);
            }

            if (job.getJob_place().size() == 2) {
                holder.placeOneText.setText(job.getJob_place().get(0).getPlace_name());
                holder.placeOneText.setVisibility(View.VISIBLE);
                holder.placeTwoText.setText(job.getJob_place().get(1).getPlace_name());
                holder.placeTwoText.setVisibility(View.VISIBLE);
            }

            if (job.getJob_place().size() == 3) {
                holder.placeOneText.setText(job.getJob_place().get(0).getPlace_name());
                holder.placeOneText.setVisibility(View.VISIBLE);
                holder.placeTwoText.setText(job.getJob_place().get(1).getPlace_name());
                holder.placeTwoText.setVisibility(View.VISIBLE);
                holder.placeThreeText.setText(job.getJob_place().get(2).getPlace_name());
                holder.placeThreeText.setVisibility(View.VISIBLE);
            }

            // More than three places show the first three names and reveal the fourth view without
            // setting its text: with 5 places, names 0 to 2 appear plus that fourth view as its
            // layout defines it.
            if (job.getJob_place().size() > 3) {
                holder.placeOneText.setText(job.getJob_place().get(0).getPlace_name());
                holder.placeOneText.setVisibility(View.VISIBLE);
                holder.placeTwoText.setText(job.getJob_place().get(1).getPlace_name());
                holder.placeTwoText.setVisibility(View.VISIBLE);
                holder.placeThreeText.setText(job.getJob_place().get(2).getPlace_name());
                holder.placeThreeText.setVisibility(View.VISIBLE);
                holder.placeFourText.setVisibility(View.VISIBLE);
            }
        } else {
            holder.placeOneText.setVisibility(View.GONE);
            holder.placeTwoText.setVisibility(View.GONE);
            holder.placeThreeText.setVisibility(View.GONE);
            holder.placeFourText.setVisibility(View.GONE);
        }

        // A tap on the row body goes to SwipeToggleListener for this holder.
        holder.swipeContent.setOnClickListener(new SwipeToggleListener(holder));

        holder.viewDetailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Records the tap, closes open swipes, then opens the detail screen with this
                    // job's employer and job ids.
                    new EventTracker(activity).trackAction("job_love");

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

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Deleting asks first; only the positive button sends the unlove request, and
                    // cancel just dismisses.
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage("Bạn có thực sự muốn xóa công việc này khỏi danh sách ?");
                    builder.setPositiveButton(
                            activity.getString(R.string.common_accept),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    // On status 1, UnloveCallback removes this job's row.
                                    ApiRequest request = new ApiRequest(
                                            activity,
                                            new UnloveCallback(
                                                    JobLoveAdapter.this,
                                                    job.getJob_id(),
                                                    job.getEmployer_id(),
                                                    job
                                            )
                                    );
                                    request.execute();

                                    dialog.dismiss();
                                }
                            }
                    );
                    builder.setNegativeButton(
                            activity.getString(R.string.common_cancel),
                            new DeleteCancelListener()
                    );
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
                    builder.setMessage("Bạn muốn nộp đơn ứng tuyển công việc này ?");
                    builder.setPositiveButton(
                            activity.getString(R.string.common_accept),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    // When applying is blocked, the restart dialog is shown
                                    // instead and no request is sent.
                                    if (new EventTracker(activity).isApplyBlocked()) {
                                        LoginActivity.showRestartDialog(activity);
                                        return;
                                    }

                                    // The adapter's activity serves as both the request's context
                                    // and the callback's context.
                                    ApiRequest request = new ApiRequest(
                                            activity,
                                            new ApplyCallback(
                                                    JobLoveAdapter.this,
                                                    job.getJob_id(),
                                                    job.getEmployer_id(),
                                                    job,
                                                    activity
                                            )
                                    );
                                    request.execute();

                                    dialog.dismiss();
                                }
                            }
                    );
                    builder.setNegativeButton(
                            activity.getString(R.string.common_cancel),
                            new ApplyCancelListener()
                    );
                    builder.show();
                } catch (Exception exception) {
                    ErrorLogger.log(exception);
                }
            }
        });

        holder.loveTimeText.setText(job.getLove_time());
    }

    /**
     * Removes by index and notifies; any exception, such as an index of -1 for a job already gone,
     * is logged and the list stays unchanged.
     */
    public void removeItem(int position) {
        try {
            jobs.remove(position);
            notifyItemRemoved(position);
            // A full refresh follows so every later row rebinds with its new position, which its
            // id and itemManager registration are based on.
            notifyDataSetChanged();
        } catch (Exception exception) {
            ErrorLogger.log(exception);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // Footer holders fail this cast; any other exception from binding a job row is
            // swallowed here too, without logging.
            bindJobItem((JobLoveViewHolder) holder, position);
        } catch (Exception exception) {
            // the footer row fails the cast and is left as it is
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 inflates a job row; any other type gets the footer layout.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_job_loved, parent, false);
            return new JobLoveAdapter.JobLoveViewHolder(view);
        }

        View view = inflater.inflate(R.layout.bottom_view, parent, false);
        return new JobLoveAdapter.FooterViewHolder(view);
    }

    /**
     * Looks up each row's views once, so binding never searches the layout again. JobSkipAdapter's
     * rows (the same layout) use it too.
     */
    public static final class JobLoveViewHolder extends RecyclerView.ViewHolder {
        /**
         * Each field holds a view found once in the row layout; a missing id leaves its field
         * null.
         */
        public CircleImageView logo;
        public TextView employerName;
        public TextView jobTitle;
        public LinearLayout viewDetailButton;
        public RelativeLayout swipeContent;
        public LinearLayout deleteButton;
        public LinearLayout applyButton;
        public TextView loveTimeText;
        public SwipeLayout swipeLayout;
        /**
         * The first three place views receive names; placeFourText is only made visible or hidden,
         * never given text by the adapter.
         */
        public TextView placeOneText;
        public TextView placeTwoText;
        public TextView placeThreeText;
        public TextView placeFourText;
        public TextView salaryText;

        public JobLoveViewHolder(View itemView) {
            super(itemView);

            this.logo = itemView.findViewById(R.id.logo);
            this.swipeContent = itemView.findViewById(R.id.swipe_content);
            this.employerName = itemView.findViewById(R.id.employer_name);
            this.jobTitle = itemView.findViewById(R.id.job_title);
            this.placeOneText = itemView.findViewById(R.id.place_one_text);
            this.placeTwoText = itemView.findViewById(R.id.place_two_text);
            this.placeThreeText = itemView.findViewById(R.id.place_three_text);
            this.placeFourText = itemView.findViewById(R.id.place_four_text);
            this.salaryText = itemView.findViewById(R.id.salary_text);
            ImageView pin = itemView.findViewById(R.id.pin);
            this.swipeLayout = itemView.findViewById(R.id.swipe_layout);
            this.viewDetailButton = itemView.findViewById(R.id.view_button);
            this.deleteButton = itemView.findViewById(R.id.delete_button);
            this.applyButton = itemView.findViewById(R.id.apply_button);
            this.loveTimeText = itemView.findViewById(R.id.love_time);
        }
    }

    /**
     * ViewHolder for the footer row after the last job
     */
    final class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
