package newsfeed;

import java.util.ArrayList;

import vn.ca.hope.candidate.objects.NewsObject;

/**
 * The news state NewsFragment reads: the last page loaded, the next page (0 when none), the loading
 * flag, and the link of the post to open (kept as the title).
 */
public interface NewsModel {
    ArrayList<NewsObject> getNewsList();

    int getPage();

    boolean isLoading();

    void setTitle(String title);
}
