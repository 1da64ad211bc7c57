/*
 * Paged RecyclerView adapter for job search results. PagingDataAdapter supplies the items and uses
 * diffCallback to compare pages, and each row is a data-bound view holder. A tap on a row goes
 * through DispatchClickListener kind 0 to openJobDetail, which records the action and opens the
 * job's detail screen for a result.
 */
package app.jobs.list;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ItemDetailBinding;
import com.bumptech.glide.Glide;
import kotlin.jvm.internal.Intrinsics;
import tracking.EventTracker;
import vn.ca.hope.candidate.detail.JobDetailActivity;
import vn.ca.hope.candidate.objects.browse.ItemObj;
import vn.ca.hope.candidate.ui.BorderImageView;

public final class SearchResultAdapter
extends PagingDataAdapter<ItemObj, RecyclerView.ViewHolder> {
    private final Activity activity;

    /**
     * Rows count as the same item when their ids are equal and as unchanged when the whole objects
     * are equal. A row that keeps its id but whose fields change is rebound in place rather than
     * treated as a new item.
     */
    private static final DiffUtil.ItemCallback<ItemObj> diffCallback = new DiffUtil.ItemCallback<ItemObj>(){

        @Override
        public boolean areContentsTheSame(ItemObj itemObj, ItemObj itemObj2) {
            Intrinsics.checkNotNullParameter(itemObj, "oldItem");
            Intrinsics.checkNotNullParameter(itemObj2, "newItem");
            return Intrinsics.areEqual(itemObj, itemObj2);
        }

        @Override
        public boolean areItemsTheSame(ItemObj itemObj, ItemObj itemObj2) {
            Intrinsics.checkNotNullParameter(itemObj, "oldItem");
            Intrinsics.checkNotNullParameter(itemObj2, "newItem");
            return Intrinsics.areEqual(itemObj.getId(), itemObj2.getId());
        }
    };

    public SearchResultAdapter(Activity activity) {
        super(diffCallback);
        Intrinsics.checkNotNullParameter(activity, "mActivity");
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SearchResultViewHolder holder = (SearchResultViewHolder)viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        // getItem returns null for a placeholder not yet loaded; checkNotNull then throws instead
        // of binding an empty row.
        Object item = this.getItem(position);
        Intrinsics.checkNotNull(item);
        holder.bind((ItemObj)item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The binding's root becomes the holder's itemView, and the holder keeps the activity for
        // launching detail screens.
        ItemDetailBinding binding = ItemDetailBinding.inflate(LayoutInflater.from(parent.getContext()), parent);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f\u2026.context), parent, false)");
        Activity activity = this.activity;
        return new SearchResultViewHolder(binding, activity);
    }

    public static final class SearchResultViewHolder
    extends RecyclerView.ViewHolder {
        private final ItemDetailBinding binding;
        private final Activity activity;

        public SearchResultViewHolder(ItemDetailBinding itemDetailBinding, Activity activity) {
            super(itemDetailBinding.getRoot());
            Intrinsics.checkNotNullParameter(activity, "mActivity");
            this.binding = itemDetailBinding;
            this.activity = activity;
        }

        /**
         * Records a "similar" action, then opens JobDetailActivity in mode 0 for the item's id
         * with request code 9002, so the result returns to the activity's onActivityResult.
         */
        public static void openJobDetail(SearchResultViewHolder searchResultViewHolder, ItemObj itemObj) {
            Intrinsics.checkNotNullParameter(searchResultViewHolder, "this$0");
            Intrinsics.checkNotNullParameter(itemObj, "$item");
            new EventTracker(searchResultViewHolder.activity).trackAction("similar");
            Intent intent = new Intent();
            intent.setClass(searchResultViewHolder.activity, JobDetailActivity.class);
            intent.putExtra("mode", 0);
            intent.putExtra("job_id", itemObj.getId());
            searchResultViewHolder.activity.startActivityForResult(intent, 9002);
        }

        public final void bind(ItemObj itemObj) {
            // executePendingBindings applies the new item to the views at once, so a reused row
            // does not briefly show the previous item's data.
            this.binding.setItem(itemObj);
            this.binding.executePendingBindings();
            BorderImageView image = this.binding.image;
            // Glide loads the cover photo into the image view, tied to that view's context.
            Glide.with(image.getContext()).load(itemObj.getCover_photo()).into(image);
            // Only the exact string "1" shows the sponsored details layout; any other value hides
            // it.
            if (itemObj.getSponsored().equals("1")) {
                this.binding.detailsLayout.setVisibility(View.VISIBLE);
            } else {
                this.binding.detailsLayout.setVisibility(View.GONE);
            }
            // Kind 0 makes DispatchClickListener call openJobDetail with this holder and item.
            this.binding.container.setOnClickListener(new DispatchClickListener(this, itemObj, 0));
        }
    }
}
