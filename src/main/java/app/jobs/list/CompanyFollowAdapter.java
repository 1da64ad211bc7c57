/*
 * Shows the employers the user follows as swipeable rows, with one footer row at the end that uses
 * the load-more layout. onCreateViewHolder picks the layout from getItemViewType, and
 * onBindViewHolder fills company rows through bindItem. Tapping a row opens the company's detail
 * screen. The toggle button swipes the row open or closed, and the delete button sends an unfollow
 * request once the user confirms it. CompanyUnfollowCallback then reads this adapter's list and
 * calls removeItem, so the list passed in is shared with it.
 */
package app.jobs.list;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;

import java.util.ArrayList;

import adapter.BaseRecyclerAdapter;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.detail.CompanyDetailV3Activity;
import de.hdodenhof.circleimageview.CircleImageView;
import vn.ca.hope.candidate.objects.inbox.CompanyFollowObject;

public final class CompanyFollowAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {
    /**
     * These fields are package-visible because CompanyUnfollowCallback reads the activity and the
     * list. The activity also supplies the image loader, the display options and the context for
     * dialogs and intents.
     */
    BaseActivity activity;
    LayoutInflater inflater;
    ArrayList<CompanyFollowObject> employers;

    public CompanyFollowAdapter(BaseActivity activity, ArrayList<CompanyFollowObject> employers) {
        this.activity = activity;
        this.employers = employers;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setHasStableIds(true);
    }

    @Override
    public final int getSwipeLayoutId() {
        // Id of the swipe layout inside each company row, which the base adapter asks for.
        return R.id.swipe;
    }

    @Override
    public final int getItemCount() {
        // one extra row for the footer
        return this.employers.size() + 1;
    }

    @Override
    public final long getItemId(int position) {

        return position;
    }

    @Override
    public final int getItemViewType(int position) {
        // Positions past the last employer are the footer. With 3 employers, positions 0 to 2 give
        // 0 and position 3 gives 1. With an empty list the only row, position 0, is the footer.
        if (position > this.employers.size() - 1) {
            return 1;
        }
        return 0;
    }

    public final void bindItem(final CompanyViewHolder holder, final int position) {
        // The employer object is captured here, so the listeners below act on it even if positions
        // shift before they fire.
        final CompanyFollowObject employer = this.employers.get(position);
        // Passes the row view and its position to the inherited itemManager, which the unfollow
        // callback later asks to close all rows.
        itemManager.bindView(holder.itemView, position);
        activity.imageLoader.displayImage(employer.getLogo(), holder.logo, activity.displayOptions);
        holder.name.setText(employer.getName());
        holder.address.setText(employer.getAddress());
        holder.description.setText(employer.getDescription());

        holder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent myIntent = new Intent();
                    myIntent.setClass(activity, CompanyDetailV3Activity.class);
                    myIntent.putExtra("employer_id", employer.getEmployer_id());
                    activity.startActivity(myIntent);

                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        });

        // Tapping the row body opens details, so a separate toggle button swipes the row.
        holder.toggleButton.setOnClickListener(new SwipeToggleListener(holder));
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    AlertDialog.Builder alert_box = new AlertDialog.Builder(activity);
                    alert_box.setMessage(activity.getString(R.string.sub_select_title));
                    alert_box.setPositiveButton(activity.getString(R.string.agree), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Unfollow starts only after confirmation. The callback later removes
                            // this employer's row.
                            new ApiRequest(activity, new CompanyUnfollowCallback(CompanyFollowAdapter.this, employer.getEmployer_id(), employer)).execute();
                            dialog.dismiss();
                        }
                    });
                    // The cancel button goes through DeleteDismissListener, which only dismisses
                    // the dialog.
                    alert_box.setNegativeButton(activity.getString(R.string.cancel), new DeleteDismissListener());
                    alert_box.show();
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        });

        holder.followTime.setText(employer.getFollow_time());

    }

    /**
     * Removes the employer at the given position and refreshes the list. The callback passes -1
     * when the employer is no longer listed. remove then throws, the catch logs it, and the list
     * stays unchanged.
     */
    public final void removeItem(int position) {
        try {
            this.employers.remove(position);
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
            // The footer's holder is not a CompanyViewHolder, so the cast throws at the footer
            // position and the empty catch leaves the footer as inflated.
            bindItem((CompanyViewHolder) holder, position);
        } catch (Exception ignored) {

        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 gets the company row layout, and any other type gets the footer layout.
        if (viewType == 0) {
            View itemView = this.inflater.inflate(R.layout.ic_company_follow_adapter, parent, false);
            return new CompanyViewHolder(itemView);
        }

        View footerView = this.inflater.inflate(R.layout.footer_loadmore, parent, false);
        return new FooterViewHolder(footerView);
    }


    /**
     * Holds the footer view; nothing is bound into it.
     */
    final class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Finds each row view once, when the holder is created, so bindItem only sets their contents.
     */
    public final class CompanyViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView logo;
        public LinearLayout deleteButton;
        public TextView name;
        public TextView address;
        public TextView description;
        public TextView followTime;
        public LinearLayout toggleButton;
        public SwipeLayout swipeLayout;
        public LinearLayout itemContainer;

        public CompanyViewHolder(View view) {
            super(view);
            this.logo = (CircleImageView) view.findViewById(R.id.logo);
            this.name = (TextView) view.findViewById(R.id.name);
            this.address = (TextView) view.findViewById(R.id.address);
            this.description = (TextView) view.findViewById(R.id.description);
            this.itemContainer = (LinearLayout) view.findViewById(R.id.item_container);
            this.toggleButton = (LinearLayout) view.findViewById(R.id.toggle_button);
            this.swipeLayout = (SwipeLayout) view.findViewById(R.id.swipe);
            this.deleteButton = (LinearLayout) view.findViewById(R.id.delete_button);
            this.followTime = (TextView) view.findViewById(R.id.follow_time);
        }
    }
}
