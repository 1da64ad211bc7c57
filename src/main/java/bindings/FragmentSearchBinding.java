/*
 * Filled by hand: the constructor stores the root, the list and kind as given, and nothing here
 * inflates a layout or finds views.
 */
package bindings;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of SearchFragment2's layout: a LinearLayout root holding the widget list.
 */
public final class FragmentSearchBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RecyclerView recyclerView;
    public final int kind;

    public FragmentSearchBinding(LinearLayout rootView, RecyclerView recyclerView, int kind) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.kind = kind;
    }

    /**
     * Returns the LinearLayout root as the View that ViewBinding asks for.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
