package vn.ca.hope.candidate.home.ui.flingswipe;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore once the end of the loaded items comes within visibleThreshold items of the
 * visible range. It then waits until the item count grows before it can fire again.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    int visibleItemCount;
    int totalItemCount;
    private int previousTotal = 0; // The total number of items in the dataset after the last load
    private boolean loading = true; // True if we are still waiting for the last set of data to load.
    private int visibleThreshold = 5; // How many items before the end trigger loading more.
    private int currentPage = 0;

    private LinearLayoutManager layoutManager;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    abstract public void onLoadMore();


    @Override
    public final void onScrolled(RecyclerView view, int dx, int dy) {
        super.onScrolled(view, dx, dy);

        visibleItemCount = view.getChildCount();
        totalItemCount = layoutManager.getItemCount();
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

        if (loading) {
            // The listener starts in the loading state with previousTotal 0, so the first pass
            // only records the initial count.
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }

        // khi bèo dạt tới vị trí cần bốc thêm dữ liệu thì load
        if (!loading && totalItemCount - visibleItemCount <= (firstVisibleItem + visibleThreshold)) {
            // For example, 40 items, 8 visible and first visible item 27 gives 32 <= 32, so more
            // items are requested.
            currentPage++;
            onLoadMore();
            loading = true;
        }
    }
}
