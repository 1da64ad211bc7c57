/*
 * Hosts a NewsFragment and drives its news loading. onCreate builds one NewsState and hands both
 * the state, as the model, and the activity, as the view, to the fragment, then adds the fragment
 * to the host container. loadFirstPage and loadNextPage each start a ServerRequestTask with a
 * callback that fills a fresh list and writes it into the shared NewsState. Each builds a listener
 * that shows a toast on failure. On completion the first-page listener refreshes the fragment, and
 * the next-page listener appends the state's list. openWebPage opens WebActivity with the state's
 * title and mode 1.
 */
package vn.ca.hope.candidate.news;

import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Objects;

import newsfeed.NewsFragment;
import newsfeed.NewsView;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ServerRequestTask;
import vn.ca.hope.candidate.home.activities.WebActivity;

public class NewsActivity extends BaseActivity implements NewsView {
    /**
     * Holds this activity; it is used as the Context for the toasts and for ServerRequestTask.
     */
    private NewsActivity activity;
    private NewsState newsState;
    private NewsFragment newsFragment;

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_host);
        activity = this;
        // The fragment gets its view and model before any transaction is committed, so they are
        // already set when it is added.
        newsState = new NewsState();
        newsFragment = new NewsFragment();
        newsFragment.setNewsView(this);
        newsFragment.setNewsModel(newsState);
        // Each transaction is committed again in the fallback mode if the first commit is refused
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.host_container, newsFragment);
            transaction.commit();
        } catch (IllegalStateException e) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.host_container, newsFragment);
            transaction.commitAllowingStateLoss();
        }
        // The hide and the show are committed as separate transactions with the same fallback, and
        // the fragment ends up shown.
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(newsFragment);
            transaction.commit();
        } catch (IllegalStateException e) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(newsFragment);
            transaction.commitAllowingStateLoss();
        }
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.show(newsFragment);
            transaction.commit();
        } catch (IllegalStateException e) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.show(newsFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    public final void openWebPage() {
        // The title comes from NewsState and stays null until setTitle has been called.
        WebActivity.openWithMode(this, newsState.getTitle(), 1);
    }

    public final void loadFirstPage() {
        final NewsState state = newsState;
        final NewsActivity activity = this.activity;
        NewsState.NewsListener newsListener = new NewsState.NewsListener() {
            @Override
            public final void showError() {
                // This runs from the callback's onFailure after the loading flag has been cleared.
                Toast.makeText(NewsActivity.this.activity, NewsActivity.this.getString(R.string.alert_download_processing_message), Toast.LENGTH_SHORT).show();
            }

            @Override
            public final void retry() {
                NewsActivity.this.newsFragment.refreshNews();
            }
        };
        // Throws NullPointerException if onCreate has not yet created the state.
        Objects.requireNonNull(state);
        ArrayList list = new ArrayList();
        new ServerRequestTask(activity, new FirstPageNewsCallback(state, list, newsListener)).execute();
    }

    public final void loadNextPage() {
        final NewsState state = newsState;
        final NewsActivity activity = this.activity;
        // The page is read once, at call time. After a first load whose "nextPage" was 2, this
        // request asks for "2", even if the state changes before the request runs.
        final int page = state.getPage();
        NewsState.NewsListener newsListener = new NewsState.NewsListener() {
            @Override
            public final void showError() {
                Toast.makeText(NewsActivity.this.activity, NewsActivity.this.getString(R.string.alert_download_processing_message), Toast.LENGTH_SHORT).show();
            }

            @Override
            public final void retry() {
                // PagedNewsCallback replaces the state's list with a new list holding only the
                // page just fetched. The fragment therefore receives only the new items to append,
                // not the whole feed.
                NewsActivity.this.newsFragment.appendNews(NewsActivity.this.newsState.getNewsList());
            }
        };
        // A fresh list for each request keeps the results of one page apart from the previous
        // ones.
        ArrayList list = new ArrayList();
        new ServerRequestTask(activity,
                new PagedNewsCallback(state, page, list, newsListener)).execute();
    }
}
