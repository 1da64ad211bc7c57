/*
 * Shows each CategoryChoseObj as a name with a round image in a job_cate_item row. The list is
 * held by reference and changed through addItem, removeItem and updateItem, each of which redraws
 * the whole list. A row tap writes the tab index and the category into the data source, cast to
 * ProfileRepository. It then asks the controller, cast to GarreZaController, to open the editor.
 * The two writes come first, so the popup can read them.
 */
package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import app.job.ProfileRepository;
import app.profile.fragments.AppEventUtils;
import contracts.DataSource;
import contracts.PreProfileNavigation;
import de.hdodenhof.circleimageview.CircleImageView;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.garreza.controller.GarreZaController;
import vn.ca.hope.candidate.objects.CategoryChoseObj;

/**
 * The job categories chosen in the pre-profile wizard. Tapping one makes it the selected category
 * and opens the popup that edits it.
 */
public final class CategoryAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<CategoryChoseObj> categories;
    private PreProfileNavigation controller;
    private DataSource dataSource;

    public CategoryAdapter(Context context, ArrayList<CategoryChoseObj> categories, PreProfileNavigation controller, DataSource dataSource) {
        this.context = context;
        this.categories = categories;
        this.controller = controller;
        this.dataSource = dataSource;
    }

    final class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        CircleImageView image;

        CategoryViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.jobtype_name);
            image = view.findViewById(R.id.jobtype_image);
        }
    }

    public final void addItem(CategoryChoseObj category) {
        categories.add(category);
        notifyDataSetChanged();
    }

    /**
     * position must lie in 0..size-1, or ArrayList throws IndexOutOfBoundsException; the same
     * holds for updateItem.
     */
    public final void removeItem(int position) {
        categories.remove(position);
        notifyDataSetChanged();
    }

    public final void updateItem(int position, CategoryChoseObj category) {
        categories.set(position, category);
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return categories.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(AppEventUtils.inflateView(parent, R.layout.job_cate_item, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final CategoryChoseObj category = categories.get(position);
        CategoryViewHolder row = (CategoryViewHolder) holder;
        row.name.setText(category.getName());
        // The image loads only once the ImageLoader singleton has been initialised; until then,
        // the row keeps whatever image the layout or a recycled row left.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().displayImage(category.getImage(), row.image);
        }
        // The click captures the position from bind time; every change calls notifyDataSetChanged,
        // so rows are rebound and the captured index follows the list.
        row.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ProfileRepository) dataSource).setSelectedTab(position);
                ((ProfileRepository) dataSource).setSelectedCategory(category);
                ((GarreZaController) controller).openEditCategoryPopup();
            }
        });
    }
}
