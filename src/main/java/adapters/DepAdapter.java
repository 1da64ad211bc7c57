/*
 * Binds DepData items to dep_item rows; each row is itself an ImageView, filled from the item's
 * image URL by the activity's loader.
 */
package adapters;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.profile.fragments.AppEventUtils;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.objects.skill.DepData;

/**
 * The images of the jobs that ask for a skill, in a row under its description.
 */
public final class DepAdapter extends RecyclerView.Adapter {
    private ArrayList<DepData> items;
    private BaseActivity activity;

    public DepAdapter(ArrayList<DepData> items, BaseActivity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        // A null list shows no rows instead of throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The anonymous subclass is needed because RecyclerView.ViewHolder is abstract; no child
        // views are cached, since the root is the ImageView.
        return new RecyclerView.ViewHolder(AppEventUtils.inflateView(parent, R.layout.dep_item, parent, false)) {
        };
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Casting itemView to ImageView requires the root of dep_item to be an ImageView.
        activity.imageLoader.displayImage(items.get(position).getImage(), (ImageView) holder.itemView, activity.imageOptions);
    }
}
