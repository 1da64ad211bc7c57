/*
 * Shows a list of items as rows with an icon and a name, and each subclass picks what an item
 * contributes through nameOf and iconOf. Every row is inflated from the same layout. Binding puts
 * the name on the row first, then asks the hosting BaseActivity's image loader to fetch the icon
 * into the row. The list is kept by reference, so the caller must notify the adapter after it
 * changes the list.
 */
package app.profile.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.profile.fragments.AppEventUtils;
import app.profile.fragments.HomeFragment;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;

/**
 * A profile-tab list of items shown with an icon and a name (hobbies, soft skills).
 */
abstract class IconNameAdapter<T> extends RecyclerView.Adapter {
    private final HomeFragment fragment;
    private final ArrayList<T> items;

    IconNameAdapter(HomeFragment fragment, ArrayList<T> items) {
        this.fragment = fragment;
        this.items = items;
    }

    abstract String nameOf(T item);

    abstract String iconOf(T item);

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // If the fragment has no activity (getActivity returns null when detached), the icon step
        // throws after the name is set. The exception is logged, and the row shows the new name
        // beside whatever icon it had before.
        try {
            T item = items.get(position);
            ItemHolder holder = (ItemHolder) viewHolder;
            holder.nameView.setText(nameOf(item));
            BaseActivity activity = (BaseActivity) fragment.getActivity();
            activity.imageLoader.displayImage(iconOf(item), holder.iconView, activity.imageOptions);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(AppEventUtils.inflateView(parent, R.layout.profile_icon_item, parent, false));
    }

    /**
     * Static holder that looks up its two views once, so the binds that follow skip findViewById.
     */
    static final class ItemHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameView;

        ItemHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.profile_item_icon);
            nameView = view.findViewById(R.id.profile_item_name);
        }
    }
}
