/*
 * Binds each MenuItem to a grid cell, loading the icon through the activity's shared image loader
 * and options. Each click picks its route only at tap time. An item with no children passes its
 * menu id to MenuNavigator, which needs the activity to be a HomeActivity. Otherwise its child
 * list and title travel as extras to MoreActivity.
 */
package app.jobs.list;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.List;

import navigation.MenuNavigator;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.home.HomeActivity;
import vn.ca.hope.candidate.home.activities.MoreActivity;
import vn.ca.hope.candidate.objects.MenuItem;

/**
 * Grid cells of a menu group. Items without children navigate directly. Items with children open
 * MoreActivity with their child list.
 */
public final class MenuAdapter3 extends RecyclerView.Adapter<MenuAdapter3.MenuViewHolder> {

    /**
     * Supplies the inflater, image loader and display options; for items without children it must
     * also be a HomeActivity, or the cast in the click handler throws.
     */
    BaseActivity activity;

    private List<MenuItem> menuItems;

    final class MenuViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;

        View clickArea;

        TextView title;

        MenuViewHolder(View view) {
            super(view);
            this.icon = (ImageView) view.findViewById(R.id.iconImage);
            this.title = (TextView) view.findViewById(R.id.titleText);
            this.clickArea = view.findViewById(R.id.clickArea);
        }
    }

    public MenuAdapter3(BaseActivity activity, List<MenuItem> menuItems) {
        this.menuItems = menuItems;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return this.menuItems.size();
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        // Captured by the listener, so a tap acts on the item bound here; rebinding the holder
        // replaces the listener.
        final MenuItem item = this.menuItems.get(position);
        this.activity.imageLoader.displayImage(item.getIcon(), holder.icon, this.activity.imageOptions);
        holder.title.setText(item.getTitle());
        holder.clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null child list counts the same as an empty one.
                if (item.getChild_menu() == null || item.getChild_menu().isEmpty()) {
                    MenuNavigator.navigate((HomeActivity) activity, item.getMenu_id());
                    return;
                }
                Intent intent = new Intent(activity, MoreActivity.class);
                // The cast needs the list's runtime class to be Serializable, such as ArrayList,
                // or it throws ClassCastException.
                intent.putExtra("object_menu", (Serializable) item.getChild_menu());
                intent.putExtra("title", item.getTitle());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MenuViewHolder(this.activity.getLayoutInflater().inflate(R.layout.item_menu_grid, viewGroup, false));
    }
}
