package newsfeed;

/**
 * What NewsFragment asks of its host: the first and next page, and opening the picked post.
 */
public interface NewsView {
    void openWebPage();

    void loadFirstPage();

    void loadNextPage();
}
