/*
 * Inflates the browse_toolbar layout with no parent and checks that both its file list and its
 * toolbar exist. Only the list and the ConstraintLayout root are kept. The first missing child is
 * reported by resource name in a NullPointerException.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.home.ui.BrowseRecyclerView;

public final class BrowseToolbarBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;

    public final BrowseRecyclerView browseList;

    private BrowseToolbarBinding(ConstraintLayout rootLayout, BrowseRecyclerView browseList) {
        this.rootLayout = rootLayout;
        this.browseList = browseList;
    }

    public final ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }

    public static BrowseToolbarBinding inflate(LayoutInflater layoutInflater) {
        // With a null parent no container layout params are applied; the caller sets them when
        // adding the root.
        View view = layoutInflater.inflate(R.layout.browse_toolbar, null, false);
        int id = R.id.files_browse_list;
        BrowseRecyclerView list = (BrowseRecyclerView) ViewBindings.findChildViewById(view, R.id.files_browse_list);
        if (list != null) {
            id = R.id.files_browse_toolbar;
            // The toolbar must exist for the binding to be built, but it is not stored in the
            // binding.
            if (((Toolbar) ViewBindings.findChildViewById(view, R.id.files_browse_toolbar)) != null) {
                return new BrowseToolbarBinding((ConstraintLayout) view, list);
            }
        }
        // id is advanced before each lookup, so it names whichever of the two views was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
