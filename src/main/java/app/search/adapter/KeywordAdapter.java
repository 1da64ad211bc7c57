/*
 * Shows a list of keyword strings in a RecyclerView, one text row each. The list comes from
 * setItems and may be null, in which case the adapter reports no rows. Each bound row gets a
 * DispatchingClickListener built from this adapter and the holder. handleClick hands the clicked
 * view, position and keyword to the listener from setOnItemClickListener.
 */
package app.search.adapter;

import app.databinding.SimpleTextBinding;

import kotlin.Unit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;

import vn.ca.hope.candidate.search.DispatchingClickListener;

import java.util.ArrayList;

public final class KeywordAdapter extends RecyclerView.Adapter {
    /**
     * May be null; getItemCount, onBindViewHolder and handleClick all treat null as an empty list.
     */
    private ArrayList<String> items;
    private Function3<? super View, ? super Integer, Object, Unit> clickListener;

    public final class KeywordViewHolder extends RecyclerView.ViewHolder {
        private final SimpleTextBinding binding;

        public KeywordViewHolder(SimpleTextBinding binding) {
            super(binding.getRootView());
            this.binding = binding;
        }

        public final void bind(String str) {
            this.binding.text.setText(str);
        }
    }


    @Override
    public int getItemCount() {
        ArrayList<String> keywords = this.items;
        if (keywords != null) {
            return keywords.size();
        }
        return 0;
    }

    public final void setItems(ArrayList<String> arrayList) {
        // Stores the reference only; no change notification is sent from here.
        this.items = arrayList;
    }

    public final void setOnItemClickListener(Function3<? super View, ? super Integer, Object, Unit> function) {
        this.clickListener = function;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        KeywordViewHolder holder = (KeywordViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        ArrayList<String> keywords = this.items;
        // The keyword is looked up by the holder's binding adapter position rather than by the
        // position argument.
        holder.bind(keywords != null ? keywords.get(holder.getBindingAdapterPosition()) : null);
        holder.itemView.setOnClickListener(new DispatchingClickListener(this, holder, 2));
    }

    public static void handleClick(KeywordAdapter adapter, KeywordViewHolder keywordViewHolder, View view) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(keywordViewHolder, "$holder");
        Function3<? super View, ? super Integer, Object, Unit> clickListener = adapter.clickListener;
        if (clickListener != null) {
            Intrinsics.checkNotNullExpressionValue(view, "it");
            Integer position = Integer.valueOf(keywordViewHolder.getBindingAdapterPosition());
            // NO_POSITION (-1) means the row no longer maps to an item, so the click is dropped
            // instead of indexing the list with -1.
            if (position.intValue() == RecyclerView.NO_POSITION) {
                return;
            }
            ArrayList<String> keywords = adapter.items;
            clickListener.invoke(view, position, keywords != null ? keywords.get(keywordViewHolder.getBindingAdapterPosition()) : null);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        SimpleTextBinding inflate = SimpleTextBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup);
        return new KeywordViewHolder(inflate);
    }

}
