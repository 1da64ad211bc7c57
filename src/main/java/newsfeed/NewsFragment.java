/*
 * Shows news posts in a RecyclerView backed by the fragment's own list, which refreshNews replaces
 * and appendNews extends. The host must set the NewsView and NewsModel before the view is made.
 * onCreateView calls loadFirstPage at once, and the scroll and click handlers read both. The host
 * then pushes pages back through refreshNews and appendNews.
 */
package newsfeed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.views.EndlessScrollListener;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.objects.NewsObject;

/**
 * The news list. It asks its NewsView for the first page when its view is made and for the next
 * one near the end of the list; a tap stores the post's link in the NewsModel and opens it.
 */
public class NewsFragment extends Fragment {
    private NewsView newsView;
    private NewsModel newsModel;
    /**
     * Owned by the fragment and filled by copying elements in, so the model's later changes show
     * only after refreshNews or appendNews.
     */
    private final ArrayList<NewsObject> news = new ArrayList<>();
    private NewsAdapter adapter;

    public final void setNewsView(NewsView newsView) {
        this.newsView = newsView;
    }

    public final void setNewsModel(NewsModel newsModel) {
        this.newsModel = newsModel;
    }

    /**
     * Shows the first page the model holds, in place of what was shown.
     */
    public final void refreshNews() {
        // The view must exist first, because adapter is null until onCreateView runs.
        news.clear();
        news.addAll(newsModel.getNewsList());
        adapter.notifyDataSetChanged();
    }

    public final void appendNews(ArrayList<NewsObject> page) {
        // The page is added at the end in its own order; even an empty page redraws the whole
        // list.
        news.addAll(page);
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new NewsAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                // A next page of 0 means there is none.
                if (!newsModel.isLoading() && newsModel.getPage() != 0) {
                    newsView.loadNextPage();
                }
            }
        });
        // Runs on every view creation, so coming back to the fragment asks for the first page
        // again.
        newsView.loadFirstPage();
        return view;
    }

    final class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsViewHolder> {
        final class NewsViewHolder extends RecyclerView.ViewHolder {
            ImageView image;
            TextView title, excerpt, date;

            NewsViewHolder(View view) {
                super(view);
                image = view.findViewById(R.id.news_image);
                title = view.findViewById(R.id.news_title);
                excerpt = view.findViewById(R.id.news_excerpt);
                date = view.findViewById(R.id.news_date);
            }
        }

        @Override
        public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new NewsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent, false));
        }

        @Override
        public void onBindViewHolder(NewsViewHolder holder, int position) {
            final NewsObject item = news.get(position);
            // The host activity must be a BaseActivity, whose imageLoader and displayOptions draw
            // the post image.
            BaseActivity activity = (BaseActivity) getActivity();
            activity.imageLoader.displayImage(item.getPost_image(), holder.image, activity.displayOptions);
            holder.title.setText(item.getPost_title());
            holder.excerpt.setText(item.getPost_excerpt());
            holder.date.setText(item.getPost_date());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The link must be stored before openWebPage runs, because that call reads it
                    // from the model.
                    newsModel.setTitle(item.getPost_link());
                    newsView.openWebPage();
                }
            });
        }

        @Override
        public int getItemCount() {
            return news.size();
        }
    }
}
