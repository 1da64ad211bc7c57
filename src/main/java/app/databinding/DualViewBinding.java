/*
 * Wraps a ConstraintLayout and its two shimmer child views, which bind finds by id. getRoot and
 * getRootLayout both return that layout, whatever value kind holds.
 */
package app.databinding;

import android.view.View;

import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;
import vn.ca.hope.candidate.R;

public final class DualViewBinding implements androidx.viewbinding.ViewBinding {
    public final int kind;
    public final View primaryView;
    public final View secondaryView;
    private final ConstraintLayout rootLayout;

    public DualViewBinding(ConstraintLayout constraintLayout, View view, View view2, int i) {
        this.kind = i;
        this.rootLayout = constraintLayout;
        this.primaryView = view;
        this.secondaryView = view2;
    }

    public static DualViewBinding bind(View view) {
        // i holds the id being looked up, so the exception names the first view that is missing.
        int i = R.id.shimmer_primary;
        View primary = ViewBindings.findChildViewById(view, R.id.shimmer_primary);
        if (primary != null) {
            i = R.id.shimmer_secondary;
            View secondary = ViewBindings.findChildViewById(view, R.id.shimmer_secondary);
            if (secondary != null) {
                // bind always sets kind to 1; the constructor accepts any value.
                return new DualViewBinding((ConstraintLayout) view, primary, secondary, 1);
            }
        }
        // A missing child throws NullPointerException rather than returning null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public final ConstraintLayout getRootLayout() {
        // Both branches return rootLayout, so kind does not change the result.
        switch (this.kind) {
            case 0:
                return this.rootLayout;
            default:
                return this.rootLayout;
        }
    }

    @Override
    public final View getRoot() {
        switch (this.kind) {
            case 0:
                return getRootLayout();
            default:
                return getRootLayout();
        }
    }
}
