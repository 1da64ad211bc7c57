/*
 * RecyclerView adapter that shows search widgets as an image with a title, loading the image with
 * Glide. Each row's click goes through a ClickDispatcher of kind 0, which calls the static bridge
 * with this adapter and the row's Data. The bridge then passes the item to the click function
 * given at construction. setItems swaps in a new list and redraws every row.
 */
package app.jobs.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.LinearOrRelativeBinding;
import com.vn.nm.networking.objects.search.widget.Data;
import com.bumptech.glide.Glide;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;
import vn.ca.hope.candidate.R;

public final class SearchWidgetAdapter extends RecyclerView.Adapter {
    private final Context context;
    private List<Data> items;
    private final Function1<Data, Unit> onItemClick;

    public static final class WidgetViewHolder extends RecyclerView.ViewHolder {
        private LinearOrRelativeBinding binding;

        public WidgetViewHolder(LinearOrRelativeBinding linearOrRelativeBinding) {
            super(linearOrRelativeBinding.asRelativeLayout());
            this.binding = linearOrRelativeBinding;
        }

        public final LinearOrRelativeBinding getBinding() {
            return this.binding;
        }
    }

    public SearchWidgetAdapter(Context context, Function1<? super Data, Unit> itemClick) {
        this.context = context;
        this.onItemClick = (Function1<Data, Unit>) itemClick;
        this.items = new ArrayList();
    }

    /**
     * Static entry point used by ClickDispatcher to reach the private callback with the item bound
     * to the clicked row.
     */
    public static final void onBindViewHolder$lambda$2(SearchWidgetAdapter searchWidgetAdapter, Data data) {
        searchWidgetAdapter.onItemClick.invoke(data);
    }

    @Override
    // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        WidgetViewHolder widgetViewHolder = (WidgetViewHolder) viewHolder;
        Data data = this.items.get(i);
        widgetViewHolder.getBinding().title.setText(data.getTitle());
        Glide.with(this.context).load(data.getImage()).into(widgetViewHolder.getBinding().image);
        // A new listener on each bind captures this row's Data, so a recycled holder reports the
        // item it currently shows.
        widgetViewHolder.itemView.setOnClickListener(new ClickDispatcher(this, data, 0));
    }

    @Override
    // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_search_widget, null, false);
        // missingId tracks which lookup is pending. It names the image id until the image is
        // found, then the title id, so the exception below reports the first view that could not
        // be found.
        int missingId = R.id.imgWidget;
        ImageView image = (ImageView) ViewBindings.findChildViewById(view, R.id.imgWidget);
        if (image != null) {
            missingId = R.id.txtWidget;
            TextView title = (TextView) ViewBindings.findChildViewById(view, R.id.txtWidget);
            if (title != null) {
                LinearOrRelativeBinding binding = new LinearOrRelativeBinding((RelativeLayout) view, image, title, 1);
                return new WidgetViewHolder(binding);
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void setItems(List<Data> list) {
        // The given list is used directly, not copied, and notifyDataSetChanged rebinds every row
        // because no per-item change is computed.
        this.items = list;
        notifyDataSetChanged();
    }
}
