/*
 * Feeds a RecyclerView with job search results, one row per Data entry in the list the caller
 * passes to setItems. onCreateViewHolder inflates the same row layout for every view type.
 * onBindViewHolder copies the job's fields into that row and attaches a click handler. A click
 * goes through handleClick to the listener set by setOnItemClickListener, which receives the
 * clicked view, the row's current adapter position and the Data bound to the row; without a
 * listener, clicks do nothing.
 */
package app.search.adapter;

import app.databinding.ItemInfoAltBinding;

import kotlin.Unit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vn.nm.networking.objects.search.result.Data;
import com.vn.nm.networking.objects.search.result.JobEmployer;
import com.vn.nm.networking.objects.search.result.JobPlace;

import kotlin.jvm.functions.Function3;


import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import vn.ca.hope.candidate.R;

public final class JobAdapter extends RecyclerView.Adapter {
    /**
     * Optional and null until setOnItemClickListener is called; handleClick skips the call while
     * it stays null.
     */
    private Function3<? super View, ? super Integer, Object, Unit> clickListener;
    private List<Data> jobs = new ArrayList<>();

    public static final class JobViewHolder extends RecyclerView.ViewHolder {
        private final ItemInfoAltBinding binding;

        public JobViewHolder(ItemInfoAltBinding binding) {
            super(binding.getRootLayout());
            this.binding = binding;
        }

        public final ItemInfoAltBinding getBinding() {
            return this.binding;
        }
    }

    @Override
    public int getItemCount() {
        return this.jobs.size();
    }

    /**
     * A null list is ignored and the previous list is kept. The reference is stored as is, and
     * this method does not itself tell RecyclerView that the data changed.
     */
    public final void setItems(List<Data> list) {
        if (list != null) {
            this.jobs = list;
        }
    }

    public final void setOnItemClickListener(Function3<? super View, ? super Integer, Object, Unit> function) {
        this.clickListener = function;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        JobViewHolder holder = (JobViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        Data item = jobs.get(position);
        ItemInfoAltBinding binding = holder.getBinding();
        //loadImage
        ImageView icon = binding.icon;
        JobEmployer employer = item.getJobEmployer();
        // The logo is only loaded when an employer is present. Otherwise any earlier image is
        // cleared from the icon.
        if (employer != null) {
            com.bumptech.glide.Glide.with(icon.getContext())
                    .load(employer.getLogo())
                    .into(icon);
        } else {
            com.bumptech.glide.Glide.with(icon.getContext()).clear(icon);
        }
        // Views are filled as follows: statusView gets the job title, titleView the employer name,
        // priceView the deadline, subtitleView the first place and dateView the salary
        // description.
        TextView titleView = binding.statusView;
        titleView.setText(item.getJobTitle());

        TextView titleView2 = binding.titleView;
        JobEmployer employer2 = item.getJobEmployer();
        titleView2.setText(employer2 != null ? employer2.getName() : null);

        TextView deadlineView = binding.priceView;
        Context context = deadlineView.getContext();
        // The deadline is inserted into the search_deadline string resource, so the surrounding
        // wording comes from that resource rather than from this code.
        deadlineView.setText(context != null ? context.getString(R.string.search_deadline, item.getDeadline()) : null);

        // Only the first place is shown. With no places, the subtitle is cleared.
        if(!item.getJobPlace().isEmpty()){
            TextView subtitleView = binding.subtitleView;
            JobPlace place = item.getJobPlace().get(0);
            subtitleView.setText(place.getPlaceName());
        } else {
            binding.subtitleView.setText(null);
        }

        TextView dateView = binding.dateView;
        dateView.setText(item.getSalaryDescription());

        // A new listener replaces the old one on each bind, so a recycled row never reports the
        // item it showed before.
        holder.itemView.setOnClickListener(view -> handleClick(this, holder, item, view));
    }

    /**
     * item is the Data captured when the row was bound, while the position is read from the holder
     * at the moment of the click.
     */
    public static void handleClick(JobAdapter adapter, JobViewHolder holder, Data item, View view) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        Intrinsics.checkNotNullParameter(item, "$item");
        Function3<? super View, ? super Integer, Object, Unit> clickListener = adapter.clickListener;
        if (clickListener != null) {
            Intrinsics.checkNotNullExpressionValue(view, "it");
            clickListener.invoke(view, holder.getBindingAdapterPosition(), item);
        }
    }

    /**
     * viewType is not used; every row gets the same layout.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        ItemInfoAltBinding inflate = ItemInfoAltBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup);

        return new JobViewHolder(inflate);
    }
}
