package adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the list adapters whose rows swipe open (the swipe library's RecyclerSwipeAdapter).
 * Each bound row's SwipeLayout, found by getSwipeLayoutId(), is kept by position in itemManager,
 * so that an action can close every open row.
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public final ItemManager itemManager = new ItemManager();

    /**
     * Id of the SwipeLayout inside each row.
     */
    public abstract int getSwipeLayoutId();

    public final class ItemManager {
        private final Map<Integer, SwipeLayout> layouts = new HashMap<>();

        public void bindView(View itemView, int position) {
            View swipe = itemView.findViewById(getSwipeLayoutId());
            if (swipe instanceof SwipeLayout) {
                layouts.values().remove(swipe);
                layouts.put(position, (SwipeLayout) swipe);
            }
        }

        public void closeAllItems() {
            for (SwipeLayout layout : layouts.values()) {
                layout.close(true, true);
            }
        }
    }
}
