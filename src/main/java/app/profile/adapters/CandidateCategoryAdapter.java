/*
 * Keeps the list the fragment passes in and changes it in place through add, remove and replace,
 * each followed by a notify call. Binding fills the name, the duration with a years suffix, and
 * the icon. A tap copies the entry into the CategoryManager presenter: id into hint, name into
 * code, image into suggest value, parent id into category name, and duration into label. It then
 * asks the ProfileLinhVucContaint listener to show its list again. Both collaborators are cast
 * only at tap time, so they must be of those classes by then.
 */
package app.profile.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.profile.contracts.CategoryDataSource;
import candidate.profile.CategoryManager;
import contracts.FieldCallbacks;
import de.hdodenhof.circleimageview.CircleImageView;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.JobCategory;
import vn.ca.hope.candidate.profile.views.ProfileLinhVucContaint;

/**
 * The candidate's chosen job categories with their years of experience (ProfileJobCategoryFragment
 * imported it as adapters.JobCategoryAdapter, which is the pre-profile popup's adapter). A tap
 * reopens the years screen for that entry (item count 2, its position as the level).
 */
public final class CandidateCategoryAdapter extends RecyclerView.Adapter {

    /**
     * The caller's own list, not a copy; edits made here and by the caller are seen by both.
     */
    private ArrayList<JobCategory> categories;
    private BaseActivity activity;
    private FieldCallbacks listener;
    private CategoryDataSource presenter;

    public CandidateCategoryAdapter(BaseActivity activity, ArrayList<JobCategory> categories,
                                    FieldCallbacks listener, CategoryDataSource presenter) {
        this.activity = activity;
        this.categories = categories;
        this.listener = listener;
        this.presenter = presenter;
    }

    @Override
    public final int getItemCount() {
        return categories.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // A holder of another type or any other failure while binding is logged, and the row keeps
        // whatever it showed before.
        try {
            final JobCategory category = categories.get(position);
            CategoryHolder holder = (CategoryHolder) viewHolder;

            holder.titleView.setText(category.getJob_category_name());
            // A duration of 3 shows as "3 " followed by the localized years word.
            holder.durationView.setText(category.getExperiment_duration() + " " + activity.getString(R.string.years));
            activity.imageLoader.displayImage(category.getJob_category_image(), holder.iconView, activity.imageOptions);

            // The level set on tap is the position at bind time, so rows must be rebound whenever
            // entries shift, or a tap reports an old index.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    ((CategoryManager) presenter).setCategoryLevel(position);
                    ((CategoryManager) presenter).setItemCount(2);
                    ((CategoryManager) presenter).setHint(category.getJob_category_id());
                    ((CategoryManager) presenter).setCode(category.getJob_category_name());
                    ((CategoryManager) presenter).setSuggestValue(category.getJob_category_image());
                    ((CategoryManager) presenter).setCategoryName(category.getJob_category_parent_id());
                    ((CategoryManager) presenter).setLabel(category.getExperiment_duration());
                    // A chosen category carries no description; an earlier pick's must not show.
                    ((CategoryManager) presenter).setDescription(null);

                    ((ProfileLinhVucContaint) listener).showListWithReset();
                }
            });
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the inflater applies no layout params from the
        // RecyclerView to the row's root.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_industry_item, null);
        return new CategoryHolder(v);
    }

    /**
     * Appends at the end and redraws every row.
     */
    public final void addCategory(JobCategory category) {
        categories.add(category);
        notifyDataSetChanged();
    }

    /**
     * Only the removed row is announced, so rows below keep the positions captured when they were
     * bound; an index out of range throws IndexOutOfBoundsException.
     */
    public final void removeCategory(int index) {
        categories.remove(index);
        notifyItemRemoved(index);
    }

    /**
     * Remove then insert at the same index keeps the order: replacing index 1 of [A, B, C] with D
     * gives [A, D, C].
     */
    public final void replaceCategory(int index, JobCategory category) {
        categories.remove(index);
        categories.add(index, category);
        notifyDataSetChanged();
    }

    public final class CategoryHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public CircleImageView iconView;
        public TextView durationView;

        public CategoryHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.profile_industry_title);
            iconView = (CircleImageView) itemView.findViewById(R.id.profile_industry_image);
            durationView = (TextView) itemView.findViewById(R.id.profile_industry_duration);
        }
    }
}
