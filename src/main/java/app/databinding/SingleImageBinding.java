/*
 * Binds an already inflated ConstraintLayout after checking that it contains an imageEvent
 * ImageView. That ImageView is verified but not kept.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;

import vn.ca.hope.candidate.R;
import androidx.viewbinding.ViewBinding;

public final class SingleImageBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;

    private SingleImageBinding(ConstraintLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    public static SingleImageBinding bind(View view) {
        // An absent imageEvent throws a NullPointerException carrying its resource name.
        // Otherwise, the cast below requires the view to be a ConstraintLayout.
        if ((ImageView) ViewBindings.findChildViewById(view, R.id.imageEvent) == null) {
            String missingName = view.getResources().getResourceName(R.id.imageEvent);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }
        return new SingleImageBinding((ConstraintLayout) view);
    }

    /**
     * Returns the same object as getRoot, typed as ConstraintLayout.
     */
    public final ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
