/*
 * Shows a menu as rows with an icon and a title, and each row leads either to a direct navigation
 * or to a submenu screen. onBindViewHolder picks the path for each item. An item with no child
 * menu hides the arrow and calls MenuNavigator with its menu id. An item with children shows the
 * arrow and starts MoreActivity with the child list and the title. onCreateViewHolder records the
 * parent's context, which the submenu click uses to start that activity.
 */
package app.jobs.list;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.Serializable;
import java.util.List;

import navigation.MenuNavigator;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.home.HomeActivity;
import vn.ca.hope.candidate.home.activities.MoreActivity;
import vn.ca.hope.candidate.objects.MenuItem;

public final class MenuAdapter2 extends RecyclerView.Adapter<MenuAdapter2.MenuViewHolder> {

    BaseActivity activity;

    private List<MenuItem> menuItems;

    Context context;

    final class MenuViewHolder extends RecyclerView.ViewHolder {

        ImageView arrow;

        View clickArea;

        ImageView icon;

        TextView title;

        MenuViewHolder(View view) {
            super(view);
            this.icon = (ImageView) view.findViewById(R.id.iconImage);
            this.title = (TextView) view.findViewById(R.id.titleText);
            this.clickArea = view.findViewById(R.id.clickArea);
            this.arrow = (ImageView) view.findViewById(R.id.nextBtn);
        }
    }
    public MenuAdapter2(BaseActivity activity, List<MenuItem> menuItems) {
        DisplayImageOptions.Builder config = new DisplayImageOptions.Builder();
        this.menuItems = menuItems;
        this.activity = activity;
        config.cacheInMemory(true);
    }
    @Override
    public int getItemCount() {
        return this.menuItems.size();
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        final MenuItem item = this.menuItems.get(position);
        // Icons load through the activity's image loader with the activity's image options.
        this.activity.imageLoader.displayImage(item.getIcon(), holder.icon, this.activity.imageOptions);
        holder.title.setText(item.getTitle());
        if (item.getChild_menu() == null || item.getChild_menu().isEmpty()) {
            // Among items without children, only the one at position 1 has its click area hidden,
            // so that row is shown but cannot be tapped; every other such row stays tappable.
            if (position == 1) {
                holder.clickArea.setVisibility(View.GONE);
            } else {
                holder.clickArea.setVisibility(View.VISIBLE);
            }
            holder.arrow.setVisibility(View.GONE);
            holder.clickArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The cast requires the adapter's activity to be a HomeActivity; any other
                    // activity throws ClassCastException when a row without children is tapped.
                    MenuNavigator.navigate((HomeActivity) activity, item.getMenu_id());
                }
            });
            return;
        }
        holder.arrow.setVisibility(View.VISIBLE);
        holder.clickArea.setVisibility(View.VISIBLE);
        holder.clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, MoreActivity.class);
                // The child menu is sent as a Serializable extra, so the list's runtime class must
                // implement Serializable or this cast fails.
                intent.putExtra("object_menu", (Serializable) item.getChild_menu());
                intent.putExtra("title", item.getTitle());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        this.context = viewGroup.getContext();
        return new MenuViewHolder(this.activity.getLayoutInflater().inflate(R.layout.item_menu, viewGroup, false));
    }
}
