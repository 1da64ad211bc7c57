/*
 * Feeds a RecyclerView with menu rows, one per MenuItem in the list given to the constructor.
 * onCreateViewHolder inflates the child menu layout and wraps it in a MenuViewHolder, which keeps
 * a reference back to this adapter. onBindViewHolder then fills in the title, loads the icon with
 * Glide and attaches a MenuItemClickListener, which later reads the same list through that
 * reference.
 */
package app.jobs.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import com.bumptech.glide.Glide;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.objects.MenuItem;

public final class ChildMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	BaseActivity activity;
	List<MenuItem> items;

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		ChildMenuAdapter.MenuViewHolder holder = (ChildMenuAdapter.MenuViewHolder)viewHolder;

		// Any failure while binding, such as a position outside the list, stops binding that row
		// without being reported.
		try {
			holder.titleText.setText(holder.adapter.items.get(position).getTitle());
			// The listener stores the position at bind time and looks the item up only when the
			// row is clicked.
			holder.itemView.setOnClickListener(new MenuItemClickListener(holder, position));
			Glide.with(holder.adapter.activity).load(holder.adapter.items.get(position).getIcon()).into(holder.icon);
		} catch (Exception e) {
		}

	}

	public ChildMenuAdapter(BaseActivity activity, List<MenuItem> items) {
		super();
		this.activity = activity;
		this.items = items;
	}

	@Override
	public int getItemCount() {
		return this.items.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = this.activity.getLayoutInflater().inflate(R.layout.item_menu_child, parent, false);
		return new ChildMenuAdapter.MenuViewHolder(view);
	}

	final class MenuViewHolder extends RecyclerView.ViewHolder {
		ImageView icon;
		// Lets click listeners outside this class reach the owning adapter
		final ChildMenuAdapter adapter;
		TextView titleText;

		MenuViewHolder(View view) {
			super(view);
			this.adapter = ChildMenuAdapter.this;
			this.icon = (ImageView)view.findViewById(R.id.menu_child_icon);
			this.titleText = (TextView)view.findViewById(R.id.menu_child_title);
		}
	}
}
