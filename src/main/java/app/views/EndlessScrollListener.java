/*
 * Calls the abstract onLoadMore from scroll callbacks once the list is within visibleThreshold
 * items of its end, counted from the first visible position.
 */
package app.views;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    private int currentPage = 1;
    private LinearLayoutManager layoutManager;
    int totalItemCount;
    int visibleItemCount;
    private int visibleThreshold = 3;

    public EndlessScrollListener(LinearLayoutManager linearLayoutManager) {
        this.layoutManager = linearLayoutManager;
    }

    public abstract void onLoadMore();

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        this.visibleItemCount = recyclerView.getChildCount();
        this.totalItemCount = this.layoutManager.getItemCount();
        // Example: 20 items, 5 child views, first visible 12: 20 - 5 = 15 <= 12 + 3, so it loads.
        // Each qualifying scroll event calls onLoadMore again, even before new items arrive.
        if (this.totalItemCount - this.visibleItemCount <= this.layoutManager.findFirstVisibleItemPosition() + this.visibleThreshold) {
            this.currentPage++;
            onLoadMore();
        }
    }
}
