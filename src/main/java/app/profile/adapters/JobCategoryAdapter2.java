/*
 * Shows job categories, each as a round image with its name, and marks selected ones with a check
 * icon. Selection lives in each JobCategory's selected flag: binding reads it, and
 * CategoryClickListener, attached to the image, writes it. No notify call is made on a toggle,
 * because the listener updates the visible icon directly. A null list shows no rows.
 */
package app.profile.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.profile.fragments.AppEventUtils;
import com.bumptech.glide.Glide;
import de.hdodenhof.circleimageview.CircleImageView;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.objects.JobCategory;

public final class JobCategoryAdapter2 extends RecyclerView.Adapter {
    private List<JobCategory> categories;
    private Context context;

    public JobCategoryAdapter2(List<JobCategory> list, Context context) {
        this.categories = list;
        this.context = context;
    }

    public int getItemCount() {
        List<JobCategory> list = this.categories;
        return list == null ? 0 : list.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) viewHolder;
        // The category is looked up by the holder's absolute adapter position rather than by the
        // bind parameter.
        JobCategory jobCategory = this.categories.get(categoryViewHolder.getAbsoluteAdapterPosition());
        // Glide loads the category's image into the round image view, tied to the adapter's
        // context.
        Glide.with(this.context).load(jobCategory.getJob_category_image()).into(categoryViewHolder.image);
        categoryViewHolder.name.setText(jobCategory.getJob_category_name_vn());
        // GONE rather than INVISIBLE, so an unselected row also gives up the icon's space.
        categoryViewHolder.checkIcon.setVisibility(jobCategory.getSelected() == 1 ? View.VISIBLE : View.GONE);
        // Only the image toggles selection; taps on the name or on the rest of the row do nothing
        // here.
        categoryViewHolder.image.setOnClickListener(new CategoryClickListener(jobCategory, categoryViewHolder));
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new CategoryViewHolder(AppEventUtils.inflateView(viewGroup, R.layout.row_job_category, viewGroup, false));
    }

    final class CategoryViewHolder extends RecyclerView.ViewHolder {
        CircleImageView image;
        ImageView checkIcon;
        TextView name;

        public CategoryViewHolder(View view) {
            super(view);
            this.image = (CircleImageView) view.findViewById(R.id.job_category_image);
            this.checkIcon = (ImageView) view.findViewById(R.id.job_category_check);
            this.name = (TextView) view.findViewById(R.id.job_category_name);
        }
    }
}
