/*
 * Plain mutable holder, exposed as the NewsModel, that NewsActivity, the fragment and both news
 * callbacks read and write. The callbacks set the loading flag, the list and the next page; the
 * activity reads the page and the list. The list is null until the first successful response, and
 * the page is 0 until then.
 */
package vn.ca.hope.candidate.news;

import java.util.ArrayList;

import newsfeed.NewsModel;
import vn.ca.hope.candidate.objects.NewsObject;

public final class NewsState implements NewsModel {
    private ArrayList<NewsObject> newsList;
    /**
     * Next page number to request, taken from the server's "nextPage" field.
     */
    private int page;
    private boolean loading;
    private String title;

    public final boolean isLoading() {
        return loading;
    }

    public final String getTitle() {
        return title;
    }

    public final ArrayList<NewsObject> getNewsList() {
        return newsList;
    }

    public final int getPage() {
        return page;
    }

    public final void setLoading(boolean loading) {
        this.loading = loading;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    /**
     * Stores the given reference and makes no copy, so the caller's list becomes the state's list.
     */
    public final void setNewsList(ArrayList<NewsObject> newsList) {
        this.newsList = newsList;
    }

    public final void setPage(int page) {
        this.page = page;
    }

    /**
     * Callback interface for news list operations.
     */
    public interface NewsListener {
        /**
         * Called from the callbacks' onFailure after the loading flag has been cleared.
         */
        void showError();

        /**
         * Called from the callbacks' onComplete. The activity's implementations update the
         * fragment from the state rather than send another request.
         */
        void retry();
    }
}
