/*
 * Shows a list of thumbnails loaded with Glide, each row holding a thumbnail image and a delete
 * image, and reports taps to a ThumbnailListener. onCreateViewHolder builds a DualViewBinding by
 * looking up both child views and throws if either is missing. onBindViewHolder loads the item's
 * thumbnail and attaches click listeners built from the adapter and the position. The static
 * notify methods take those same arguments, look up the item at that position and forward it to
 * the listener.
 */
package app.profile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import java.util.List;

import app.databinding.DualViewBinding;
import com.bumptech.glide.Glide;
import app.screen.model.ListItem;
import vn.ca.hope.candidate.R;

public final class ThumbnailAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final List<ListItem> items;
    private final ThumbnailListener listener;



    /**
     * Receives row taps. A tap on the row passes the item together with its thumbnail view, and a
     * tap on the delete image passes only the item.
     */
    public interface ThumbnailListener {
        void onThumbnailClick(ListItem item, ImageView imageView);
        void onDeleteClick(ListItem item);
    }

    public ThumbnailAdapter(Context context, List<ListItem> items, ThumbnailListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    // Forwards a tap on the item to the listener together with its thumbnail view
    public static void notifyThumbnailClick(ThumbnailAdapter adapter, int position, ThumbnailHolder holder) {
        ThumbnailListener listener = adapter.listener;
        ListItem item = adapter.items.get(position);
        // primaryView is the view that onBindViewHolder loads the thumbnail into.
        ImageView thumb = (ImageView) holder.getBinding().primaryView;
        listener.onThumbnailClick(item, thumb);
    }

    // Forwards a tap on the delete button to the listener
    public static void notifyDeleteClick(ThumbnailAdapter adapter, int position) {
        adapter.listener.onDeleteClick(adapter.items.get(position));
    }

    public @Override
    final int getItemCount() {
        return items.size();
    }

    public @Override
    final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The thumbnail goes into primaryView and the delete listener goes onto secondaryView.
        // Both listeners carry the position fixed at this bind.
        Glide.with(this.context).load(this.items.get(position).getThumbnail()).into((ImageView) ((ThumbnailHolder) holder).getBinding().primaryView);

        ((ThumbnailHolder) holder).itemView.setOnClickListener(new CallbackClickListener(this, position, (ThumbnailHolder) holder));
        ((ImageView) ((ThumbnailHolder) holder).getBinding().secondaryView).setOnClickListener(new PositionClickListener(this, position));
    }

    public @Override
    final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.dual_view, parent, false);

        // i holds the id checked last, so the error names the first view that was not found: thumb
        // if it is absent, otherwise thumb_delete.
        int i = R.id.thumb;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(itemView, R.id.thumb);
        if (imageView != null) {
            i = R.id.thumb_delete;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(itemView, R.id.thumb_delete);
            if (imageView2 != null) {
                DualViewBinding binding = new DualViewBinding((ConstraintLayout) itemView, imageView, imageView2, 0);
                return new ThumbnailHolder(binding);
            }
        }
        // Thrown instead of returning a holder, so a layout lacking either view fails here, before
        // any bind takes place.
        throw new NullPointerException("Missing required view with ID: ".concat(itemView.getResources().getResourceName(i)));
    }

    public static final class ThumbnailHolder extends RecyclerView.ViewHolder {
        private final DualViewBinding binding;

        public ThumbnailHolder(DualViewBinding binding) {
            super(binding.getRootLayout());
            this.binding = binding;
        }

        public final DualViewBinding getBinding() {
            return this.binding;
        }
    }
}
