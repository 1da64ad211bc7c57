/*
 * Shows keyword suggestions of three kinds in a single RecyclerView list. The constructor flattens
 * the job roles, companies and job list of one keyword Data object into entries, in that order,
 * and that list is not changed afterwards. MixedKeywordViewHolder.bind picks each row's caption
 * text, icon and text style from the runtime type of its entry. A click reaches the listener from
 * setOnItemClickListener with the view, the position and the raw entry, so the listener can tell
 * the kinds apart the same way.
 */
package app.search.adapter;

import app.databinding.ImageTextBinding;

import app.jobs.list.ClickDispatcher;

import kotlin.Unit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.vn.nm.networking.objects.search.keyword.Company;
import com.vn.nm.networking.objects.search.keyword.Data;
import com.vn.nm.networking.objects.search.keyword.ListJob;

import kotlin.jvm.functions.Function3;


import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import vn.ca.hope.candidate.R;

public final class MixedKeywordAdapter extends RecyclerView.Adapter {
    /**
     * Holds String, Company and ListJob objects side by side, hence the Object element type.
     */
    private final ArrayList<Object> entries = new ArrayList<>();
    private Function3<? super View, ? super Integer, Object, Unit> clickListener;

    public final class MixedKeywordViewHolder extends RecyclerView.ViewHolder {
        private final ImageTextBinding binding;

        public MixedKeywordViewHolder(ImageTextBinding imageTextBinding) {
            super(imageTextBinding.getRootLayout());
            this.binding = imageTextBinding;
        }

        /**
         * Types other than String, Company or ListJob change nothing, so such a row keeps the
         * text, image and style of whatever it showed last.
         */
        public final void bind(Object obj) {
            if (obj instanceof String) {
                this.binding.caption.setText((String) obj);
                ImageView imageView = this.binding.image;
                com.bumptech.glide.Glide.with(imageView.getContext()).load(R.drawable.ic_search_keyword).into(imageView);
                TextView textView = this.binding.caption;
                TextViewCompat.setTextAppearance(textView, R.style.SearchKeywordText);
            } else if (obj instanceof Company) {
                this.binding.caption.setText(((Company) obj).getValue());
                ImageView imageView = this.binding.image;
                com.bumptech.glide.Glide.with(imageView.getContext()).load(R.drawable.ic_search_company).into(imageView);
                TextView textView2 = this.binding.caption;
                TextViewCompat.setTextAppearance(textView2, R.style.SearchCompanyText);
            } else if (obj instanceof ListJob) {
                this.binding.caption.setText(((ListJob) obj).getValue());
                ImageView imageView = this.binding.image;
                com.bumptech.glide.Glide.with(imageView.getContext()).load(R.drawable.ic_search_keyword).into(imageView);
                TextView textView3 = this.binding.caption;
                TextViewCompat.setTextAppearance(textView3, R.style.SearchCompanyText);
            }
        }
    }

    /**
     * data must be non-null, while null sublists are skipped. Example: 2 job roles, a null company
     * list and 3 list jobs give 5 entries, with roles at positions 0 and 1 and list jobs at 2 to
     * 4.
     */
    public MixedKeywordAdapter(Data data) {
        if (data.getJobRole() != null) {
            this.entries.addAll(data.getJobRole());
        }
        if (data.getCompany() != null) {
            this.entries.addAll(data.getCompany());
        }
        if (data.getListJob() != null) {
            this.entries.addAll(data.getListJob());
        }
    }

    @Override
    public int getItemCount() {
        return this.entries.size();
    }

    public final void setOnItemClickListener(Function3<? super View, ? super Integer, Object, Unit> function) {
        this.clickListener = function;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MixedKeywordViewHolder mixedKeywordViewHolder = (MixedKeywordViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(mixedKeywordViewHolder, "holder");
        mixedKeywordViewHolder.bind(this.entries.get(mixedKeywordViewHolder.getBindingAdapterPosition()));
        mixedKeywordViewHolder.itemView.setOnClickListener(new ClickDispatcher(this, mixedKeywordViewHolder, 2));
    }

    public static void handleClick(MixedKeywordAdapter mixedKeywordAdapter, MixedKeywordViewHolder mixedKeywordViewHolder, View view) {
        Intrinsics.checkNotNullParameter(mixedKeywordAdapter, "this$0");
        Intrinsics.checkNotNullParameter(mixedKeywordViewHolder, "$holder");
        Function3<? super View, ? super Integer, Object, Unit> clickListener = mixedKeywordAdapter.clickListener;
        if (clickListener != null) {
            Intrinsics.checkNotNullExpressionValue(view, "it");
            // A row that has lost its position (NO_POSITION) is ignored, because it cannot be
            // mapped to an entry.
            if (mixedKeywordViewHolder.getBindingAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            clickListener.invoke(view, Integer.valueOf(mixedKeywordViewHolder.getBindingAdapterPosition()), mixedKeywordAdapter.entries.get(mixedKeywordViewHolder.getBindingAdapterPosition()));
        }
    }


    /**
     * viewType is ignored; all three kinds share one layout and differ only in what bind sets.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        ImageTextBinding inflate = ImageTextBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup);
        return new MixedKeywordViewHolder(inflate);
    }
}
