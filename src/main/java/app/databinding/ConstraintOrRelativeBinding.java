/*
 * A view binding whose root is a ConstraintLayout for kind 0 or a RelativeLayout for any other
 * kind; getRoot casts the stored group according to kind. contentView and tag are only kept for
 * callers and are not used here.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ConstraintOrRelativeBinding implements ViewBinding {
    public final View contentView;
    public final int kind;
    private final ViewGroup rootGroup;
    public final Object tag;

    @Override
    public final View getRoot() {
        switch (kind) {
            case 0:
                return asConstraintLayout();
            default:
                return (RelativeLayout) rootGroup;
        }
    }

    public ConstraintOrRelativeBinding(ViewGroup rootGroup, View contentView, Object tag, int kind) {
        this.kind = kind;
        this.rootGroup = rootGroup;
        this.contentView = contentView;
        this.tag = tag;
    }

    /**
     * Casts without checking kind. Calling it on a binding whose root is a RelativeLayout throws
     * ClassCastException.
     */
    public final ConstraintLayout asConstraintLayout() {
        return (ConstraintLayout) rootGroup;
    }
}
