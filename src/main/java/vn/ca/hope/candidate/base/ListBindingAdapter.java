package vn.ca.hope.candidate.base;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The binding adapter the layouts' lists go through: the list becomes the adapter's rows, and the
 * adapter is set on the RecyclerView. The bindings call it again on every change of the list.
 */
public final class ListBindingAdapter {
    private ListBindingAdapter() {
    }

    public static void setItems(RecyclerView recyclerView, BaseListAdapter adapter, List items) {
        if (adapter == null || items == null) {
            return;
        }
        adapter.setItems(items);
        if (recyclerView.getAdapter() != adapter) {
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
