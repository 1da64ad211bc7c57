/*
 * Inflates the fragment_browse_job layout and holds typed references to its browse list and its
 * included loading view, which is wrapped through ShimmerBinding.bind. inflate looks up each
 * required child in turn and returns a binding only when both exist. Otherwise it throws with the
 * resource name of the first missing one. getRoot and getRootLayout return the same LinearLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.home.ui.BrowseRecyclerView;

public final class BrowseIncludeBinding implements ViewBinding {
    private final LinearLayout rootLayout;

    public final BrowseRecyclerView browseList;
    public final ShimmerBinding includedBinding;

    private BrowseIncludeBinding(LinearLayout rootLayout, BrowseRecyclerView browseList, ShimmerBinding includedBinding) {
        this.rootLayout = rootLayout;
        this.browseList = browseList;
        this.includedBinding = includedBinding;
    }

    public final LinearLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }

    public static BrowseIncludeBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so parent only supplies layout params and the caller must add
        // getRoot() to it.
        View root = inflater.inflate(R.layout.fragment_browse_job, parent, false);
        // id always holds the view about to be looked up, so the error names the first missing
        // view; e.g. if browse_list is found but loading is not, id is already R.id.loading.
        int id = R.id.browse_list;
        BrowseRecyclerView browseList = (BrowseRecyclerView) ViewBindings.findChildViewById(root, R.id.browse_list);
        if (browseList != null) {
            id = R.id.loading;
            View includedView = ViewBindings.findChildViewById(root, R.id.loading);
            if (includedView != null) {
                // The cast assumes the layout's top view is a LinearLayout; any other type throws
                // ClassCastException here.
                return new BrowseIncludeBinding((LinearLayout) root, browseList, ShimmerBinding.bind(includedView));
            }
        }
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
