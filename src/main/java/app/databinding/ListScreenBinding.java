/*
 * Abstract holder of view references for a screen with two lists, two labels, a header, a search
 * input and a clear button. It also holds two included bindings, one for a filter bar and one for
 * a status bar. The included bindings are null when their views are absent, so callers must check
 * them. The fields are public and final and are set once in the constructor, following the
 * parameter order.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListScreenBinding extends ViewDataBinding {
    public final AppCompatTextView firstLabel;
    public final RecyclerView firstList;
    public final ShimmerTextBinding statusBar;
    public final ConstraintLayout headerLayout;
    public final TextView titleText;
    public final AppCompatImageView clearButton;
    public final AppCompatTextView secondLabel;
    public final RecyclerView secondList;
    public final ConstraintLayout footerLayout;
    public final AppCompatTextView subtitleText;
    public final SingleImageBinding filterBar;
    public final EditText searchInput;

    /**
     * filterBar and statusBar are nested bindings, not views, and either may be null.
     */
    protected ListScreenBinding(Object bindingComponent, View view, TextView titleText, AppCompatTextView subtitleText, ConstraintLayout headerLayout, EditText searchInput, AppCompatImageView clearButton, ConstraintLayout footerLayout, SingleImageBinding filterBar, ShimmerTextBinding statusBar, RecyclerView firstList, RecyclerView secondList, AppCompatTextView firstLabel, AppCompatTextView secondLabel) {
        super(bindingComponent, view, 0);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.headerLayout = headerLayout;
        this.searchInput = searchInput;
        this.clearButton = clearButton;
        this.footerLayout = footerLayout;
        this.filterBar = filterBar;
        this.statusBar = statusBar;
        this.firstList = firstList;
        this.secondList = secondList;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
    }
}
