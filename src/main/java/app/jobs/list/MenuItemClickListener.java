/*
 * Opens the URL of a tapped child menu item in WebActivity with mode 1, reaching the activity and
 * item list through the view holder's adapter reference.
 */
package app.jobs.list;

import android.view.View;

import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.home.activities.WebActivity;
import vn.ca.hope.candidate.objects.MenuItem;

final class MenuItemClickListener implements View.OnClickListener {
	final ChildMenuAdapter.MenuViewHolder holder;
	final int position;

	MenuItemClickListener(ChildMenuAdapter.MenuViewHolder holder, int position) {
		this.holder = holder;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		BaseActivity activity = this.holder.adapter.activity;
		// The item is looked up at click time, using the position captured when the row was bound.
		String url = this.holder.adapter.items.get(this.position).getUrl();
		WebActivity.openWithMode(activity, url, 1);
	}
}
