package app.search.adapter;

import app.databinding.ItemInfoAltBinding;

import X5.r_2;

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

import h6.q_2;

import i1.h_2;

import app.reflect2.m_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows job search results and starts with an empty list, so the item count is never taken from
 * null.
 */
public final class JobAdapter extends RecyclerView.Adapter {
    private q_2<? super View, ? super Integer, Object, r_2> clickListener;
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
     * A null list is ignored and the previous list stays. Any other list is kept as given, not
     * copied.
     */
    public final void setItems(List<Data> list) {
        if (list != null) {
            this.jobs = list;
        }
    }

    public final void setOnItemClickListener(q_2<? super View, ? super Integer, Object, r_2> function) {
        this.clickListener = function;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        JobViewHolder holder = (JobViewHolder) viewHolder;
        m_2.f(holder, "holder");
        // Uses the position argument, while clicks read the binding position when they happen.
        Data item = jobs.get(position);
        ItemInfoAltBinding binding = holder.getBinding();
        //loadImage
        ImageView icon = binding.icon;
        JobEmployer employer = item.getJobEmployer();
        // The logo is only loaded when an employer is present. Otherwise the icon keeps whatever a
        // recycled holder showed before.
        if (employer != null) {
            ((h_2) i1.c_2.n(icon.getContext())
                    .n(employer.getLogo())
                    .i()).c0(icon);
        }
        // The view names don't match their content: statusView gets the job title, titleView the
        // employer name, priceView the deadline and dateView the salary.
        TextView titleView = binding.statusView;
        titleView.setText(item.getJobTitle());

        TextView titleView2 = binding.titleView;
        JobEmployer employer2 = item.getJobEmployer();
        titleView2.setText(employer2 != null ? employer2.getName() : null);

        TextView deadlineView = binding.priceView;
        Context context = deadlineView.getContext();
        // The deadline fills the format argument of a string resource. The text is null when there
        // is no context.
        deadlineView.setText(context != null ? context.getString(2131951840, item.getDeadline()) : null);

        // Only the first place is shown. With no places, the subtitle keeps its earlier text.
        if(!item.getJobPlace().isEmpty()){
            TextView subtitleView = binding.subtitleView;
            JobPlace place = item.getJobPlace().get(0);
            subtitleView.setText(place.getPlaceName());
        }

        TextView dateView = binding.dateView;
        dateView.setText(item.getSalaryDescription());

        // The item is captured at bind time and passed to the listener as it is.
        holder.itemView.setOnClickListener(view -> handleClick(this, holder, item, view));
    }

    public static void handleClick(JobAdapter adapter, JobViewHolder holder, Data item, View view) {
        m_2.f(adapter, "this$0");
        m_2.f(holder, "$holder");
        m_2.f(item, "$item");
        q_2<? super View, ? super Integer, Object, r_2> clickListener = adapter.clickListener;
        if (clickListener != null) {
            m_2.e(view, "it");
            clickListener.f(view, holder.getBindingAdapterPosition(), item);
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        m_2.f(viewGroup, "parent");
        ItemInfoAltBinding inflate = ItemInfoAltBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup);

        return new JobViewHolder(inflate);
    }
}
