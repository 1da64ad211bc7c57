package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import job.JobSkillModel;
import contract.PrePopupPresenter;
import contract.CategorySelectionListener;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import de.hdodenhof.circleimageview.CircleImageView;
import vn.ca.hope.candidate.objects.skill.ItemObj;
import vn.ca.hope.candidate.garreza.controller.PrePopupController;

/**
 * Adapter for displaying job categories in a popup (selection mode).
 * This is similar to JobCategoryAdapter but does not pass the description.
 */
public final class JobCategoryPopupAdapter extends RecyclerView.Adapter {
    // Activity reference for image loading
    private BaseActivity activity;
    // Callback to notify selected category details back to the caller
    private CategorySelectionListener callback;
    // Controller notified after a category is picked
    private PrePopupPresenter controller;
    // Category items list to display in popup
    private ArrayList<ItemObj> items;

    /**
     * Constructor to initialize adapter with activity, data, controller, and callback.
     */
    public JobCategoryPopupAdapter(BaseActivity activity, ArrayList<ItemObj> items, PrePopupPresenter controller, CategorySelectionListener callback) {
        // Kept by reference, not copied.
        this.items = items;
        this.controller = controller;
        this.callback = callback;
        this.activity = activity;
    }

    /**
     * Returns the number of items in the category list.
     */
    @Override
    public final int getItemCount() {
        // A null list throws NullPointerException.
        return this.items.size();
    }

    /**
     * Binds data to view for each category item in popup list.
     * Handles click event to return selection to callback.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Binding exceptions are ignored with no logging.
        try {
            // Get item object based on position
            ItemObj item = items.get(position);
            // The container is hidden on every bind, so no popup row ever shows it.
            JobCategoryPopupViewHolder popupItem = (JobCategoryPopupViewHolder) holder;
            // Set job category title
            popupItem.title.setText(item.getJob_category_name());
            // Hide container
            popupItem.container.setVisibility(View.GONE);
            // Load job category image into view
            this.activity.imageLoader.displayImage(item.getJob_category_image(), popupItem.icon, this.activity.imageOptions);
            // Handle item click → return details to callback
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                // This runs later, outside the try block. A non-numeric id or parent id makes
                // parseInt throw from here. The callback must be a JobSkillModel and the
                // controller a PrePopupController. Unlike JobCategoryAdapter, no description is
                // passed. All four setters run before switchToInfoWithKeyboardHide.
                @Override
                public void onClick(View view) {
                    // Pass selected category details to callback
                    ((JobSkillModel) callback).setJobCategoryId(Integer.parseInt(items.get(position).getJob_category_id()));
                    ((JobSkillModel) callback).setJobCategoryParentId(Integer.parseInt(items.get(position).getJob_category_parent_id()));
                    ((JobSkillModel) callback).setJobCategoryName(items.get(position).getJob_category_name());
                    ((JobSkillModel) callback).setJobCategoryImage(items.get(position).getJob_category_image());
                    // Notify the controller
                    ((PrePopupController) controller).switchToInfoWithKeyboardHide();
                }
            });
        } catch (Exception e) {
            // Ignore exceptions
        }
    }

    /**
     * Inflates the layout for each category item in popup list.
     * Uses job_category_popup_item.xml layout file.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null root means the item layout's own root width and height are not applied.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.job_category_popup_item, null);
        return new JobCategoryPopupViewHolder(inflate);
    }

    /**
     * ViewHolder class representing a single popup category item.
     * Holds references to UI components (title, icon, container).
     */
    public final class JobCategoryPopupViewHolder extends RecyclerView.ViewHolder {
        // Container layout for category item
        public RelativeLayout container;
        // Category icon image
        public CircleImageView icon;
        // Category title text
        public TextView title;

        /**
         * Constructor for ViewHolder.
         * Binds views (title, icon, container) from layout XML.
         */
        public JobCategoryPopupViewHolder(View view) {
            super(view);
            // View references
            title = (TextView) view.findViewById(R.id.job_category_title);
            icon = (CircleImageView) view.findViewById(R.id.job_category_image);
            container = (RelativeLayout) view.findViewById(R.id.job_category_container);
        }
    }
}
