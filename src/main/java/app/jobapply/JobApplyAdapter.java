/*
 * Binds a list of introduced jobs to swipeable RecyclerView rows, followed by one footer row. Each
 * row shows the employer logo and name, salary, title, introduction status, time and introducer,
 * and up to four places. The detail button opens the job detail screen, tapping the content
 * toggles the swipe menu, and the cancel button sends a request whose callback calls removeItem.
 * The list is kept by reference, so removals here also change the caller's list.
 */
package app.jobapply;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;

import java.util.ArrayList;

import tracking.EventTracker;
import adapter.BaseRecyclerAdapter;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.detail.JobDetailActivity;
import de.hdodenhof.circleimageview.CircleImageView;

public final class JobApplyAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {
    /**
     * Supplies the image loader and options, the dialog context and the context for starting
     * activities.
     */
    BaseActivity activity;
    LayoutInflater inflater;
    /**
     * Position n below size maps to items.get(n), and position size is the footer.
     */
    private ArrayList<JobApplyInfo> items;

    @Override // adapter.BaseRecyclerAdapter
    public final int getSwipeLayoutId() {
        // Matches the SwipeLayout id looked up in JobApplyViewHolder.
        return R.id.menu3;
    }

    public JobApplyAdapter(BaseActivity activity, ArrayList<JobApplyInfo> items) {
        this.activity = activity;
        this.items = items;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Stable ids let RecyclerView keep views matched to items across notifyDataSetChanged;
        // they come from getItemId.
        setHasStableIds(true);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final long getItemId(int position) {
        // The footer has its own id; each row's comes from its job id, so ids follow the items.
        if (position >= this.items.size()) {
            return Long.MAX_VALUE;
        }
        String jobId = this.items.get(position).getJob_id();
        // For a list of 3, positions 0 to 2 use their job id hash and position 3 gets
        // Long.MAX_VALUE. A null job id maps to 0.
        return jobId == null ? 0L : (long) jobId.hashCode();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        // The extra slot is the footer, so an empty list still shows the footer alone.
        return this.items.size() + 1;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemViewType(int position) {
        // Type 0 is an item row, and type 1 is the footer at index size.
        return position > this.items.size() - 1 ? 1 : 0;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // The footer's holder is a FooterViewHolder, so this cast throws for it and the
            // exception is swallowed, leaving the footer as inflated. Any other binding error is
            // swallowed the same way.
            bindViewHolder((JobApplyViewHolder) holder, position);
        } catch (Exception ignored) {
        }
    }

    public final void bindViewHolder(JobApplyViewHolder holder, int position) {
        JobApplyInfo info = this.items.get(position);
        // Registers this row's view and position with the base adapter's itemManager, which the
        // cancel callback later uses to close all items.
        this.itemManager.bindView(holder.itemView, position);
        try {
            // All four place views are hidden first because holders are recycled and would
            // otherwise keep the previous row's places.
            holder.placeOneText.setVisibility(View.GONE);
            holder.placeTwoText.setVisibility(View.GONE);
            holder.placeThreeText.setVisibility(View.GONE);
            holder.placeFourText.setVisibility(View.GONE);
            // A null logo URI is passed when there is no employer.
            this.activity.imageLoader.displayImage(info.getJob_employer() == null ? null : info.getJob_employer().getLogo(), holder.avatarView, this.activity.imageOptions);
            holder.companyNameText.setText(info.getJob_employer() == null ? "" : info.getJob_employer().getName());
            holder.salaryText.setText(info.getSalary_description());
            holder.titleText.setText(info.getJob_title());
            holder.introduceStatusText.setText(info.getIntroduceStatus());
            holder.introduceTimeText.setText(info.getIntroduceTime());
            holder.introduceByText.setText(info.getIntroduceBy());
        } catch (Exception ignored) {
        }
        try {
            // Sizes 1 to 3 show that many names. More than 3 shows the first three names and makes
            // placeFourText visible without setting its text, e.g. 5 places show names 0 to 2 plus
            // the fourth view. A null place list throws here, and the views stay hidden.
            if (info.getJob_place().size() <= 0) {
                holder.placeOneText.setVisibility(View.GONE);
                holder.placeTwoText.setVisibility(View.GONE);
                holder.placeThreeText.setVisibility(View.GONE);
                holder.placeFourText.setVisibility(View.GONE);
            } else {
                if (info.getJob_place().size() == 1) {
                    holder.placeOneText.setText(info.getJob_place().get(0).getPlace_name());
                    holder.placeOneText.setVisibility(View.VISIBLE);
                }
                if (info.getJob_place().size() == 2) {
                    holder.placeOneText.setText(info.getJob_place().get(0).getPlace_name());
                    holder.placeOneText.setVisibility(View.VISIBLE);
                    holder.placeTwoText.setText(info.getJob_place().get(1).getPlace_name());
                    holder.placeTwoText.setVisibility(View.VISIBLE);
                }
                if (info.getJob_place().size() == 3) {
                    holder.placeOneText.setText(info.getJob_place().get(0).getPlace_name());
                    holder.placeOneText.setVisibility(View.VISIBLE);
                    holder.placeTwoText.setText(info.getJob_place().get(1).getPlace_name());
                    holder.placeTwoText.setVisibility(View.VISIBLE);
                    holder.placeThreeText.setText(info.getJob_place().get(2).getPlace_name());
                    holder.placeThreeText.setVisibility(View.VISIBLE);
                }
                if (info.getJob_place().size() > 3) {
                    holder.placeOneText.setText(info.getJob_place().get(0).getPlace_name());
                    holder.placeOneText.setVisibility(View.VISIBLE);
                    holder.placeTwoText.setText(info.getJob_place().get(1).getPlace_name());
                    holder.placeTwoText.setVisibility(View.VISIBLE);
                    holder.placeThreeText.setText(info.getJob_place().get(2).getPlace_name());
                    holder.placeThreeText.setVisibility(View.VISIBLE);
                    holder.placeFourText.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception ignored2) {
        }
        holder.detailButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View v) {
                try {
                    new EventTracker(JobApplyAdapter.this.activity).trackAction("job_invite");
                    Intent in = new Intent();
                    in.setClass(JobApplyAdapter.this.activity, JobDetailActivity.class);
                    // The detail screen gets employer_id and job_id extras from the item captured
                    // at bind time.
                    in.putExtra("employer_id", info.getEmployer_id());
                    in.putExtra("job_id", info.getJob_id());
                    JobApplyAdapter.this.activity.startActivity(in);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        });
        // A new listener is made on each bind and tied to this holder's swipe layout.
        holder.contentView.setOnClickListener(new SwipeToggleListener(holder));
        holder.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View v) {
                try {
                    // The item itself is passed on, so the row removed when the response arrives
                    // is this one even if earlier removals moved it.
                    new ApiRequest(JobApplyAdapter.this.activity, new ApplyCancelCallback(JobApplyAdapter.this, info.getJob_id(), info)).execute();
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        });
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Only type 0 gets the row layout; any other type gets the footer layout.
        if (viewType == 0) {
            view = this.inflater.inflate(R.layout.attach_list_row, parent, false);
            return new JobApplyViewHolder(view);
        }
        view = this.inflater.inflate(R.layout.footer_layout, parent, false);
        return new FooterViewHolder(view);
    }

    public final class JobApplyViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView avatarView;
        public RelativeLayout contentView;
        public TextView companyNameText;
        public LinearLayout detailButton;
        public TextView introduceByText;
        public TextView introduceStatusText;
        public TextView introduceTimeText;
        public TextView placeOneText;
        public TextView placeThreeText;
        public TextView placeTwoText;
        public SwipeLayout swipeLayout;
        public TextView titleText;
        public LinearLayout cancelButton;
        public TextView salaryText;
        public TextView placeFourText;

        /**
         * Each view is looked up once per holder. An id missing from the layout leaves its field
         * null, and the errors this causes during binding are swallowed.
         */
        public JobApplyViewHolder(View inflate) {
            super(inflate);
            this.avatarView = (CircleImageView) inflate.findViewById(R.id.menu3_attach_name);
            this.contentView = (RelativeLayout) inflate.findViewById(R.id.m5);
            this.companyNameText = (TextView) inflate.findViewById(R.id.menu6_hint);
            TextView titleLabel = (TextView) inflate.findViewById(R.id.invited_title);
            this.placeOneText = (TextView) inflate.findViewById(R.id.menu_Default);
            this.placeTwoText = (TextView) inflate.findViewById(R.id.option_icon);
            this.placeThreeText = (TextView) inflate.findViewById(R.id.option_expandable);
            this.placeFourText = (TextView) inflate.findViewById(R.id.menu_toolBar);
            this.salaryText = (TextView) inflate.findViewById(R.id.menu_False);
            ImageView attachIcon = (ImageView) inflate.findViewById(R.id.menu3_attach);
            this.titleText = (TextView) inflate.findViewById(R.id.invited_title);
            this.detailButton = (LinearLayout) inflate.findViewById(R.id.menu2);
            this.swipeLayout = (SwipeLayout) inflate.findViewById(R.id.menu3);
            this.cancelButton = (LinearLayout) inflate.findViewById(R.id.menu1);
            this.introduceTimeText = (TextView) inflate.findViewById(R.id.menu5_hint);
            this.introduceStatusText = (TextView) inflate.findViewById(R.id.menu_Small);
            this.introduceByText = (TextView) inflate.findViewById(R.id.menu_Dec);
        }
    }

    final class FooterViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the footer view and binds no data.
         */
        public FooterViewHolder(View inflate) {
            super(inflate);
        }
    }
    /**
     * notifyDataSetChanged rebinds every row, so listeners get current positions after the shift.
     * An item no longer listed is logged, and the list is left unchanged.
     */
    public final void removeItem(JobApplyInfo info) {
        try {
            // indexOf compares with equals, e.g. the second of three items gives 1. An item that
            // is no longer listed gives -1, and remove then throws.
            int position = this.items.indexOf(info);
            this.items.remove(position);
            notifyItemRemoved(position);
            notifyDataSetChanged();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
