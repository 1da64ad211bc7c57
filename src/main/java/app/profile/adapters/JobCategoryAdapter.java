/*
 * Shows the user's job categories, each with a title, a circular image and an experience duration.
 * A tap on any row goes to the ProfileFragment behind listener, which opens category editing.
 * Binding picks the title by falling back to a second name field, and chooses between a singular
 * and a plural year word. Any exception while binding is logged rather than thrown.
 */
package app.profile.adapters;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.profile.ProfileFragment;
import app.profile.contract.HomeActionHolder;
import app.profile.fragments.AppEventUtils;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;
import de.hdodenhof.circleimageview.CircleImageView;
import vn.ca.hope.candidate.objects.JobCategory;

public final class JobCategoryAdapter extends RecyclerView.Adapter {

    private ArrayList<JobCategory> categories;
    private BaseActivity activity;
    private HomeActionHolder listener;


    public JobCategoryAdapter(BaseActivity activity,ArrayList<JobCategory> categories,
                              HomeActionHolder actionHolder) {
        this.activity = activity;
        this.categories = categories;
        this.listener = actionHolder;

    }

    @Override
    public final int getItemCount() {
        return categories.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        try {

            JobCategory category = categories.get(position);
            JobCategoryHolder holder = (JobCategoryHolder) viewHolder;

            // TextUtils.isEmpty is true for null as well as "", so the _vn name is shown whenever
            // the main name is missing.
            if (!TextUtils.isEmpty(category.getJob_category_name()))
                holder.titleView.setText((category.getJob_category_name()));
            else holder.titleView.setText((category.getJob_category_name_vn()));

            // The text colour is set on every bind, so a recycled row shows black titles whatever
            // it showed before.
            holder.titleView.setTextColor(Color.BLACK);

            // Only the exact strings "0" and "1" take the singular year word. "1" gives "1 "
            // followed by the year string, while "3" or "1.5" is followed by the years string.
            if ("1".equals(category.getExperiment_duration())
                    || "0".equals(category.getExperiment_duration())) {
                holder.durationView.setText(category.getExperiment_duration() + " "
                        + activity.getString(R.string.year));
            } else {
                holder.durationView.setText(category.getExperiment_duration() + " "
                        + activity.getString(R.string.years));
            }

            activity.imageLoader.displayImage(category
                    .getJob_category_image(), holder.iconView, activity.imageOptions);

            // Every row opens the same editor; the tapped category is not passed along.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    ((ProfileFragment) listener).openJobCategoryEdit();
                }
            });
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = AppEventUtils.inflateView(parent, R.layout.profile_industry_item, parent, false);
        return new JobCategoryHolder(v);
    }

    public final class JobCategoryHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public CircleImageView iconView;
        public TextView durationView;

        public JobCategoryHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.profile_industry_title);
            iconView = (CircleImageView) itemView.findViewById(R.id.profile_industry_image);
            durationView = (TextView) itemView.findViewById(R.id.profile_industry_duration);
        }

    }
}
