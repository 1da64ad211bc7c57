package vn.ca.hope.candidate.base;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A RecyclerView adapter whose rows come from a list handed over by ListBindingAdapter.
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public abstract void setItems(List<T> items);
}
