/*
 * Binds a list of RecentKeywords to item_recent_keyword rows, showing each keyword and routing row
 * and icon taps to two optional Kotlin function listeners. setItems swaps the list reference and
 * redraws every row. The listeners may be set at any time, because each click reads the field when
 * it fires rather than when the row was bound.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vn.nm.networking.objects.search.RecentKeywords;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import vn.ca.hope.candidate.R;

/**
 * The candidate's recent keywords on the search box screen: a tap on the row picks the keyword,
 * a tap on its icon removes it. The list is kept as given, so a caller that changes it notifies.
 */
public final class RecentKeywordAdapter extends RecyclerView.Adapter<RecentKeywordAdapter.KeywordViewHolder> {
    private List<RecentKeywords> items;
    /**
     * Each listener receives the tapped view, the row's current adapter position and the
     * RecentKeywords item; while a listener is null, its tap does nothing.
     */
    private Function3<? super View, ? super Integer, Object, Unit> clickListener;
    private Function3<? super View, ? super Integer, Object, Unit> removeListener;

    public static final class KeywordViewHolder extends RecyclerView.ViewHolder {
        final TextView keywordText;
        final ImageView removeIcon;

        KeywordViewHolder(View view) {
            super(view);
            keywordText = view.findViewById(R.id.title);
            removeIcon = view.findViewById(R.id.icon);
        }
    }

    public final void setItems(List<RecentKeywords> list) {
        this.items = list;
        notifyDataSetChanged();
    }

    public final void setOnItemClickListener(Function3<? super View, ? super Integer, Object, Unit> function) {
        this.clickListener = function;
    }

    public final void setOnRemoveClickListener(Function3<? super View, ? super Integer, Object, Unit> function) {
        this.removeListener = function;
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty, so the adapter can be attached before
        // setItems is called.
        return items != null ? items.size() : 0;
    }

    @Override
    public KeywordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new KeywordViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recent_keyword, parent, false));
    }

    @Override
    public void onBindViewHolder(KeywordViewHolder holder, int position) {
        RecentKeywords item = items.get(position);
        holder.keywordText.setText(item.getKeyword());
        holder.itemView.setOnClickListener(view -> {
            // The position is read at click time rather than captured at bind time, so a row that
            // has moved since binding reports where it is now; RecyclerView gives NO_POSITION for
            // a row that is being removed.
            if (clickListener != null) clickListener.invoke(view, holder.getBindingAdapterPosition(), item);
        });
        holder.removeIcon.setOnClickListener(view -> {
            if (removeListener != null) removeListener.invoke(view, holder.getBindingAdapterPosition(), item);
        });
    }
}
