/*
 * Displays a fixed list of strings, given once to the constructor, as text rows in a RecyclerView.
 * Each bound StringViewHolder gets a click lambda that runs handleClick. handleClick passes the
 * view, the row's current position and its string to the listener set by setOnItemClickListener.
 */
package app.search.adapter;

import app.databinding.SimpleTextAltBinding;

import kotlin.Unit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class StringListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set only in the constructor and may be null, which getItemCount turns into zero rows.
     */
    private final List<String> items;
    private Function3<? super View, ? super Integer, Object, Unit> clickListener;

    public final class StringViewHolder extends RecyclerView.ViewHolder {
        private final SimpleTextAltBinding binding;

        public StringViewHolder(SimpleTextAltBinding binding) {
            super(binding.getRootView());
            this.binding = binding;
        }

        public final void bind(String str) {
            this.binding.text.setText(str);
        }
    }

    public StringListAdapter(List<String> list) {
        this.items = list;
    }

    public final int getItemCount() {
        List<String> list = this.items;
        return list != null ? list.size() : 0;
    }

    public final void setOnItemClickListener(Function3<? super View, ? super Integer, Object, Unit> function) {
        this.clickListener = function;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // onCreateViewHolder creates only StringViewHolder rows, so every row created here passes
        // this check.
        if (holder instanceof StringViewHolder) {
            StringViewHolder stringViewHolder = (StringViewHolder) holder;
            List<String> list = this.items;
            stringViewHolder.bind(list != null ? list.get(stringViewHolder.getBindingAdapterPosition()) : null);
            holder.itemView.setOnClickListener(view -> handleClick(this, holder, view));
        }
    }

    public static void handleClick(StringListAdapter adapter, RecyclerView.ViewHolder holder, View view) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        Function3<? super View, ? super Integer, Object, Unit> clickListener = adapter.clickListener;
        if (clickListener != null) {
            Intrinsics.checkNotNullExpressionValue(view, "it");
            // The cast holds for calls from onBindViewHolder, because that method attaches this
            // handler only to StringViewHolder rows.
            RecyclerView.ViewHolder viewHolder = (StringViewHolder) holder;
            Integer valueOf = Integer.valueOf(viewHolder.getBindingAdapterPosition());
            // After a removal the holder can report NO_POSITION; the click is then dropped rather
            // than indexing the list with -1.
            if (valueOf.intValue() == RecyclerView.NO_POSITION) {
                return;
            }
            List<String> items = adapter.items;
            clickListener.invoke(view, valueOf, items != null ? items.get(viewHolder.getBindingAdapterPosition()) : null);
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        SimpleTextAltBinding inflate = SimpleTextAltBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup);
        return new StringViewHolder(inflate);
    }
}
