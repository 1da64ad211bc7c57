package listeners;

/**
 * A paged list's host: asked for the next page when the list scrolls near its end.
 */
public interface LoadMoreListener {
    void onLoadMore();
}
