/*
 * Scroll listener that requests the next page when the list reaches its end. It shares the
 * adapter's isLoading flag to avoid duplicate requests, and the adapter's resetLoading reopens it.
 */
package app.jobs.list;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import listeners.LoadMoreListener;

final class LoadMoreScrollListener2 extends RecyclerView.OnScrollListener {
    final LoadMoreListener callback;

    final SuggestJobAdapter2 owner;

    final RecyclerView recyclerView;

    LoadMoreScrollListener2(SuggestJobAdapter2 adapter, RecyclerView recyclerView2, LoadMoreListener loadMoreListener) {
        this.owner = adapter;
        this.recyclerView = recyclerView2;
        this.callback = loadMoreListener;
    }

    // Requests the next page once the last item is shown, unless a request is already running
    public void onScrolled(RecyclerView recyclerView2, int i, int i2) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) this.recyclerView.getLayoutManager();
        // i < i2 holds for a downward vertical scroll (dx 0, dy positive) but not for an upward
        // one, so scrolling back up at the end does not trigger a load.
        if (linearLayoutManager.getItemCount() - 1 == linearLayoutManager.findLastVisibleItemPosition() && !this.owner.isLoading && i < i2) {
            this.callback.onLoadMore();
            this.owner.isLoading = true;
        }
    }
}
