/*
 * Lists the user's job interviews as swipeable rows, with one footer row at the end that uses the
 * load-more layout. Each row shows the job, its employer, its places and the interview time.
 * Tapping the row container toggles the swipe state, and the detail button opens the job's detail
 * screen. The delete button sends a cancellation once the user confirms it.
 * InterviewCancelCallback reads this adapter's list and activity and calls removeItem when the
 * server agrees, so the list passed in is shared with it.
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

import adapter.BaseRecyclerAdapter;
import tracking.EventTracker;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.detail.JobDetailActivity;
import de.hdodenhof.circleimageview.CircleImageView;
import vn.ca.hope.candidate.objects.JobInterviewObj;

public final class JobInterviewAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {
    /**
     * These fields are package-visible so InterviewCancelCallback can reach the activity for
     * dialogs and the list for removal.
     */
    BaseActivity activity;
    LayoutInflater inflater;
    ArrayList<JobInterviewObj> interviews;

    public JobInterviewAdapter(BaseActivity activity, ArrayList<JobInterviewObj> interviews) {
        this.activity = activity;
        this.interviews = interviews;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setHasStableIds(true);
    }

    @Override
    public final int getSwipeLayoutId() {
        // Id of the swipe layout inside each interview row, which the base adapter asks for.
        return R.id.interview_swipe;
    }

    @Override
    public final int getItemCount() {
        // one extra row for the footer
        return this.interviews.size() + 1;
    }

    @Override
    public final long getItemId(int position) {

        // Ids equal positions, and the constructor's setHasStableIds makes RecyclerView use them.
        return position;
    }

    @Override
    public final int getItemViewType(int position) {
        // Positions past the last interview are the footer. With 2 interviews, rows 0 and 1 give 0
        // and row 2 gives 1. An empty list shows only the footer.
        if (position > this.interviews.size() - 1) {
            return 1;
        }
        return 0;
    }

    public final void bindItem(final InterviewViewHolder holder, final int position) {
        // The interview object is captured for the listeners, so they act on it even if positions
        // shift before a click.
        final JobInterviewObj interview = this.interviews.get(position);
        itemManager.bindView(holder.itemView, position);
        try {
            // Rows are reused, so every place view is hidden first; the block below shows only as
            // many as this interview has.
            holder.placeOne.setVisibility(View.GONE);
            holder.placeTwo.setVisibility(View.GONE);
            holder.placeThree.setVisibility(View.GONE);
            holder.placeFour.setVisibility(View.GONE);

            holder.salary.setText(interview.getSalary_description());
            holder.jobTitle.setText(interview.getJob_title());
            // The name and logo are cleared before loading. If getJob_employer fails, the catch
            // leaves the row blank rather than showing the previous interview's employer.
            holder.employerName.setText("");
            holder.logo.setImageDrawable(null);
            activity.imageLoader.displayImage(interview.getJob_employer().getLogo(), holder.logo, activity.displayOptions);
            holder.employerName.setText(interview.getJob_employer().getName());
        } catch (Exception ignored) {
        }
        try {
            // shows up to three places, the fourth view marks that there are more
            if (interview.getJob_place().size() > 0) {
                // Only one branch matches a given size. For 5 places, the last branch names places
                // 0 to 2 and shows placeFour without setting its text. If the place list cannot be
                // read, the catch leaves all four hidden from the reset above.
                if (interview.getJob_place().size() == 1) {
                    holder.placeOne.setText(interview.getJob_place().get(0).getPlace_name());
                    holder.placeOne.setVisibility(View.VISIBLE);
                }
                if (interview.getJob_place().size() == 2) {
                    holder.placeOne.setText(interview.getJob_place().get(0).getPlace_name());
                    holder.placeOne.setVisibility(View.VISIBLE);
                    holder.placeTwo.setText(interview.getJob_place().get(1).getPlace_name());
                    holder.placeTwo.setVisibility(View.VISIBLE);
                }
                if (interview.getJob_place().size() == 3) {
                    holder.placeOne.setText(interview.getJob_place().get(0).getPlace_name());
                    holder.placeOne.setVisibility(View.VISIBLE);
                    holder.placeTwo.setText(interview.getJob_place().get(1).getPlace_name());
                    holder.placeTwo.setVisibility(View.VISIBLE);
                    holder.placeThree.setText(interview.getJob_place().get(2).getPlace_name());
                    holder.placeThree.setVisibility(View.VISIBLE);
                }
                if (interview.getJob_place().size() > 3) {
                    holder.placeOne.setText(interview.getJob_place().get(0).getPlace_name());
                    holder.placeOne.setVisibility(View.VISIBLE);
                    holder.placeTwo.setText(interview.getJob_place().get(1).getPlace_name());
                    holder.placeTwo.setVisibility(View.VISIBLE);
                    holder.placeThree.setText(interview.getJob_place().get(2).getPlace_name());
                    holder.placeThree.setVisibility(View.VISIBLE);
                    holder.placeFour.setVisibility(View.VISIBLE);
                }
            } else {
                holder.placeOne.setVisibility(View.GONE);
                holder.placeTwo.setVisibility(View.GONE);
                holder.placeThree.setVisibility(View.GONE);
                holder.placeFour.setVisibility(View.GONE);
            }

        } catch (Exception ignored) {
        }

        // Kept in its own try so a failure here does not skip the listeners set below.
        try {
            holder.interviewTime.setText(interview.getInterview_time());
        } catch (Exception ignored) {
        }

        holder.detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The action is tracked first, then the detail screen opens with both the
                    // employer id and the job id.
                    new EventTracker(activity).trackAction("job_interview");
                    Intent myIntent = new Intent();
                    myIntent.setClass(activity, JobDetailActivity.class);
                    myIntent.putExtra("employer_id", interview.getEmployer_id());
                    myIntent.putExtra("job_id", interview.getJob_id());
                    activity.startActivity(myIntent);

                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        });

        // Tapping anywhere on the container swipes the row open or closed; details open only from
        // the detail button.
        holder.container.setOnClickListener(new InterviewSwipeToggleListener(holder));
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    AlertDialog.Builder alert_box = new AlertDialog.Builder(activity);
                    // The dialog text is fixed here rather than taken from string resources. The
                    // cancel button only dismisses the dialog.
                    alert_box.setMessage("Bạn có muốn xóa cuộc phỏng vấn này");
                    alert_box.setPositiveButton("Đồng ý", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Cancellation runs only after confirmation, with the job id and the
                            // interview. The callback removes its row on success.
                            new ApiRequest(activity, new InterviewCancelCallback(JobInterviewAdapter.this, interview.getJob_id(), interview)).execute();
                            dialog.dismiss();
                        }
                    });
                    alert_box.setNegativeButton("Hủy", new InterviewDismissListener());
                    alert_box.show();
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        });
    }

    /**
     * Removes the interview at the given position and refreshes the list. For an interview no
     * longer listed, indexOf gives -1, so remove throws; the catch logs it and leaves the list
     * unchanged.
     */
    public final void removeItem(int position) {
        try {
            this.interviews.remove(position);
            notifyItemRemoved(position);
            // The full refresh rebinds every row, so the positions handed to itemManager.bindView
            // follow the shortened list.
            notifyDataSetChanged();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
            // At the footer position the cast to InterviewViewHolder throws and the empty catch
            // skips binding, leaving the footer as inflated.
            bindItem((InterviewViewHolder) holder, position);
        } catch (Exception ignored) {

        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 gets the interview row layout, and any other type gets the footer.
        if (viewType == 0) {
            View itemView = this.inflater.inflate(R.layout.ic_interview_adapter, parent, false);
            return new InterviewViewHolder(itemView);
        }

        View footerView = this.inflater.inflate(R.layout.footer_loadmore, parent, false);
        return new InterviewFooterViewHolder(footerView);


    }


    /**
     * Holds the footer view; nothing is bound into it.
     */
    final class InterviewFooterViewHolder extends RecyclerView.ViewHolder {
        public InterviewFooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Finds each row view once, when the holder is created, so binding only sets their contents.
     * InterviewSwipeToggleListener uses this holder's swipe layout.
     */
    public final class InterviewViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView logo;
        public LinearLayout deleteButton;
        public TextView employerName;
        public TextView salary;
        public TextView jobTitle;
        public TextView placeOne;
        public TextView placeTwo;
        public TextView placeThree;
        public TextView placeFour;
        public LinearLayout detailButton;
        public SwipeLayout swipeLayout;
        public RelativeLayout container;
        public TextView interviewTime;

        public InterviewViewHolder(View view) {
            super(view);
            this.logo = (CircleImageView) view.findViewById(R.id.logo);
            this.container = (RelativeLayout) view.findViewById(R.id.interview_container);
            this.employerName = (TextView) view.findViewById(R.id.employer_name);
            this.jobTitle = (TextView) view.findViewById(R.id.job_title);
            this.placeOne = (TextView) view.findViewById(R.id.job_place_1);
            this.placeTwo = (TextView) view.findViewById(R.id.job_place_2);
            this.placeThree = (TextView) view.findViewById(R.id.job_place_3);
            this.placeFour = (TextView) view.findViewById(R.id.job_place_4);
            this.salary = (TextView) view.findViewById(R.id.salary);
            ImageView imageView = (ImageView) view.findViewById(R.id.interview_pin);
            this.jobTitle = (TextView) view.findViewById(R.id.job_title);
            this.detailButton = (LinearLayout) view.findViewById(R.id.detail_button);
            this.swipeLayout = (SwipeLayout) view.findViewById(R.id.interview_swipe);
            this.deleteButton = (LinearLayout) view.findViewById(R.id.interview_delete_button);
            this.interviewTime = (TextView) view.findViewById(R.id.job_interview_time);
        }
    }


}
