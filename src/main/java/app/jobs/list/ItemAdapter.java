/*
 * Shows a paged list of items as cards, each loading its cover photo and opening a destination
 * when tapped. onCreateViewHolder passes the adapter's activity and style into every
 * ItemViewHolder. bind fills the card and sets an ItemClickListener in mode 0, which calls
 * openItem on click. openItem uses the style to choose between a web page for the item's url and
 * the job detail screen for its id. For diffing, items are matched by id and their contents are
 * compared by full equality.
 */
package app.jobs.list;

import app.databinding.ItemCardBinding;
import com.bumptech.glide.Glide;
import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;

import vn.ca.hope.candidate.detail.JobDetailActivity;
import vn.ca.hope.candidate.home.activities.WebActivity;
import vn.ca.hope.candidate.objects.browse.ItemObj;
import vn.ca.hope.candidate.ui.CustomImageView;

public final class ItemAdapter extends PagingDataAdapter<ItemObj, ItemAdapter.ItemViewHolder> {
    private static final DiffUtil.ItemCallback<ItemObj> itemDiffCallback =
            new DiffUtil.ItemCallback<ItemObj>() {
                @Override
                public boolean areContentsTheSame(ItemObj oldItem, ItemObj newItem) {
                    Intrinsics.checkNotNullParameter(oldItem, "oldItem");
                    Intrinsics.checkNotNullParameter(newItem, "newItem");
                    return Intrinsics.areEqual(oldItem, newItem);
                }

                // areItemsTheSame matches items by id only, and areContentsTheSame then compares the whole object.
                @Override
                public boolean areItemsTheSame(ItemObj oldItem, ItemObj newItem) {
                    Intrinsics.checkNotNullParameter(oldItem, "oldItem");
                    Intrinsics.checkNotNullParameter(newItem, "newItem");

                    return Intrinsics.areEqual(oldItem.getId(), newItem.getId());
                }
            };

    private final Activity activity;
    private final String style;

    /**
     * style is not checked here, but the holder constructor rejects a null style, so a null style
     * fails when the first holder is created.
     */
    public ItemAdapter(Activity activity, String style) {
        super(itemDiffCallback);
        Intrinsics.checkNotNullParameter(activity, "mActivity");
        this.activity = activity;
        this.style = style;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        ItemObj item = getItem(position);
        // A null item, such as a paging placeholder, fails this check and throws instead of
        // binding.
        Intrinsics.checkNotNull(item);
        holder.bind(item);

    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        ItemCardBinding binding = ItemCardBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f\u2026.context), parent, false)");
        return new ItemViewHolder(binding, activity, style);
    }

    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        private final ItemCardBinding binding;
        private final Activity activity;
        private final String style;

        public ItemViewHolder(ItemCardBinding binding, Activity activity, String style) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(activity, "mActivity");
            Intrinsics.checkNotNullParameter(style, "style");
            this.binding = binding;
            this.activity = activity;
            this.style = style;
        }

        public void bind(ItemObj item) {
            binding.setItem(item);
            // Pending bindings are run at once, so the card shows this item's values before it is
            // drawn rather than on a later binding pass.
            binding.executePendingBindings();
            CustomImageView thumbnailView = binding.thumbnailView;
            Glide.with(thumbnailView.getContext()).load(item.getCover_photo()).into(thumbnailView);
            // A sponsored value of "1" shows the container and any other non-null value hides it.
            // A null value leaves the visibility that the recycled view already had.
            if (item.getSponsored() != null) {
                if (item.getSponsored().equals("1")) {
                    binding.containerLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.containerLayout.setVisibility(View.GONE);
                }
            }
            // Mode 0 makes the listener call openItem with this holder and this item.
            binding.getRoot().setOnClickListener(new ItemClickListener(this, item, 0));
        }
        public static void openItem(ItemAdapter.ItemViewHolder holder, ItemObj item) {
            Intrinsics.checkNotNullParameter(holder, "this$0");
            Intrinsics.checkNotNullParameter(item, "$item");
            // Only the exact style "news" opens the item's url in WebActivity. Any other style
            // starts JobDetailActivity for a result, passing mode 0, the item id and request code
            // 9002, so the result comes back to the activity's onActivityResult.
            if (Intrinsics.areEqual("news", holder.style)) {
                WebActivity.openWithMode(holder.activity, item.getUrl(), 2);
            } else {
                Intent intent = new Intent();
                intent.setClass(holder.activity, JobDetailActivity.class);
                intent.putExtra("mode", 0);
                intent.putExtra("job_id", item.getId());
                holder.activity.startActivityForResult(intent, 9002);
            }
        }
    }

}
