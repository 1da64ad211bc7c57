/*
 * Inflates view_recycler_page, checks that it contains the recyclerListImage RecyclerView, and
 * keeps only the ConstraintLayout root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import vn.ca.hope.candidate.R;
import androidx.viewbinding.ViewBinding;

public final class RecyclerBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;

    private RecyclerBinding(ConstraintLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    public static RecyclerBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // With attachToRoot false, parent only supplies layout parameters, and the caller attaches
        // the root.
        View root = inflater.inflate(R.layout.view_recycler_page, parent, false);
        // The RecyclerView is looked up only to verify that it exists. It is not stored, so
        // callers must find it again from the root.
        if ((RecyclerView) ViewBindings.findChildViewById(root, R.id.recyclerListImage) == null) {
            String missingName = root.getResources().getResourceName(R.id.recyclerListImage);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }
        // Throws ClassCastException if the layout's root is not a ConstraintLayout.
        return new RecyclerBinding((ConstraintLayout) root);
    }

    public final ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
