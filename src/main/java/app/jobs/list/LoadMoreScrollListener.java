/*
 * Asks for the next page when the user scrolls to the end of a SuggestJobAdapter list. The
 * adapter's loading flag is set on each request, so no further request goes out until
 * SuggestJobAdapter.resetLoading clears it.
 */
package app.jobs.list;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import listeners.LoadMoreListener;

final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
	final SuggestJobAdapter adapter;
	final RecyclerView recyclerView;
	final LoadMoreListener loadMoreListener;

	LoadMoreScrollListener(SuggestJobAdapter adapter, RecyclerView recyclerView, LoadMoreListener loadMoreListener) {
		super();
		this.adapter = adapter;
		this.recyclerView = recyclerView;
		this.loadMoreListener = loadMoreListener;
	}

	@Override
	public final void onScrolled(RecyclerView view, int dx, int dy) {
		LinearLayoutManager layoutManager = (LinearLayoutManager)this.recyclerView.getLayoutManager();
		// This fires only when the last row is visible, no load is pending and dx is less than dy.
		// For example, 21 items with the last visible at position 20, dx 0 and dy 14 trigger it.
		if(layoutManager.getItemCount() - 1 == layoutManager.findLastVisibleItemPosition() && !this.adapter.loading && dx < dy) {
			this.loadMoreListener.onLoadMore();
			this.adapter.loading = true;
		}

	}
}
