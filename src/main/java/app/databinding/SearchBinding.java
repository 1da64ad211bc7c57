/*
 * Abstract holder of view references for a search screen: two image buttons, two frames, a search
 * input, a list and the root layout. It also holds three included bindings: a tags list, a single
 * image and a shimmer text. The constructor stores each argument unchanged, and any of the three
 * included bindings may be null.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SearchBinding extends ViewDataBinding {
    public final AppCompatImageView firstImage;
    public final RecyclerView listView;
    public final ShimmerTextBinding statusBar;
    public final FrameLayout firstFrame;
    public final SingleImageBinding sortBar;
    public final AppCompatImageView secondImage;
    public final ConstraintLayout rootLayout;
    public final FrameLayout secondFrame;
    public final TagsListBinding filterBar;
    public final EditText searchInput;

    /**
     * SearchBindingImpl follows this parameter order, not the field order.
     */
    protected SearchBinding(Object bindingComponent, View view, AppCompatImageView firstImage, AppCompatImageView secondImage, FrameLayout firstFrame, FrameLayout secondFrame, EditText searchInput, TagsListBinding filterBar, SingleImageBinding sortBar, ShimmerTextBinding statusBar, RecyclerView listView, ConstraintLayout rootLayout) {
        super(bindingComponent, view, 0);
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.firstFrame = firstFrame;
        this.secondFrame = secondFrame;
        this.searchInput = searchInput;
        this.filterBar = filterBar;
        this.sortBar = sortBar;
        this.statusBar = statusBar;
        this.listView = listView;
        this.rootLayout = rootLayout;
    }
}
