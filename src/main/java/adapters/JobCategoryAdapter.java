package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import job.JobSkillModel;
import contract.PrePopupPresenter;
import contract.CategorySelectionListener;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;
import de.hdodenhof.circleimageview.CircleImageView;
import vn.ca.hope.candidate.objects.skill.ItemObj;
import vn.ca.hope.candidate.garreza.controller.PrePopupController;

/**
 * Adapter for displaying job categories in a grid layout.
 * Displays category name and image, handles selection of category.
 */
public final class JobCategoryAdapter extends RecyclerView.Adapter {
    // Controller notified after a category is picked
    private PrePopupPresenter controller;
    // Receives the details of the picked category
    private CategorySelectionListener callback;
    // Reference to parent activity (for image loading)
    private BaseActivity activity;
    // List of job category items
    private List<ItemObj> items;

    /**
     * Constructor for JobCategoryAdapter.
     * Initializes data list, activity reference, and callback listeners.
     */
    public JobCategoryAdapter(BaseActivity activity, List<ItemObj> items,
                              PrePopupPresenter controller, CategorySelectionListener callback) {
        // The list is kept by reference, not copied. Changes the caller makes to it show up on the
        // next count or bind.
        this.activity = activity;
        this.items = items;
        this.controller = controller;
        this.callback = callback;
    }

    /**
     * Returns number of items (job categories).
     */
    @Override
    public final int getItemCount() {
        // A null list throws NullPointerException here, so callers must always pass a list, even
        // an empty one.
        return this.items.size();
    }

    /**
     * ViewHolder class representing a single job category item in the grid.
     */
    public final class JobCategoryViewHolder extends RecyclerView.ViewHolder {
        // UI references
        public TextView title;
        public CircleImageView icon;

        /**
         * Constructor for ViewHolder.
         * Binds UI references to respective views in layout XML.
         */
        public JobCategoryViewHolder(View view) {
            super(view);
            // View references
            title = (TextView) view.findViewById(R.id.jobtype_name);
            icon = (CircleImageView) view.findViewById(R.id.jobtype_image);
        }
    }

    /**
     * Binds category data (name, image) to UI elements for a specific list item.
     * Sets click listener to pass the selection to the callback and notify the controller.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Any failure while binding, such as a failed cast or a bad position, is logged. The row
        // is then left showing whatever its recycled view last held.
        try {
            // Get data for current position
            ItemObj item = items.get(position);
            JobCategoryViewHolder jobItem = (JobCategoryViewHolder) holder;
            // Set category name
            jobItem.title.setText(item.getJob_category_name());
            // Load category image
            this.activity.imageLoader.displayImage(item.getJob_category_image(), jobItem.icon, this.activity.imageOptions);
            // Handle item click
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                // This runs later, outside the try block above. A non-numeric id or parent id
                // makes Integer.parseInt throw from here. The callback must be a
                // JobSkillModel and the controller a PrePopupController, or the casts throw.
                // Item fields are re-read from the list at click time, and all setters run before
                // showInfoFragment is called.
                @Override
                public void onClick(View view) {
                    // Pass selected category details to callback
                    ((JobSkillModel) callback).setJobCategoryId(Integer.parseInt(items.get(position).getJob_category_id()));
                    ((JobSkillModel) callback).setJobCategoryParentId(Integer.parseInt(items.get(position).getJob_category_parent_id()));
                    ((JobSkillModel) callback).setJobCategoryName(items.get(position).getJob_category_name());
                    ((JobSkillModel) callback).setJobCategoryImage(items.get(position).getJob_category_image());
                    ((JobSkillModel) callback).setDescription(items.get(position).getDescription());
                    // Notify the controller
                    ((PrePopupController) controller).showInfoFragment();
                }
            });
        } catch (Exception ex) {
            // Log unexpected errors
            ErrorLogger.log(ex);
        }
    }

    /**
     * Inflates layout for each job category item in the grid.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the item layout's own layout_width and layout_height are not applied.
        // The layout manager supplies default params instead.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.job_cate_item, null);
        return new JobCategoryViewHolder(inflate);
    }
}
