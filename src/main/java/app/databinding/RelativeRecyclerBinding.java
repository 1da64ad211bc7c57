/*
 * Inflates the item_browse_list row and holds its RelativeLayout root, a RecyclerView and two
 * TextViews. inflate checks the three required children in order (list, title, more) and builds
 * the binding only if all exist. Otherwise it throws a NullPointerException naming the first
 * missing one. The binding keeps no state besides these final references.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import vn.ca.hope.candidate.R;

public final class RelativeRecyclerBinding implements ViewBinding {
    private final RelativeLayout rootLayout;

    public final RecyclerView recyclerView;
    public final TextView subtitleText;
    public final TextView titleText;

    private RelativeRecyclerBinding(RelativeLayout rootLayout, RecyclerView recyclerView, TextView titleText, TextView subtitleText) {
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }

    public static RelativeRecyclerBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so the caller must add getRoot() to the parent.
        View root = inflater.inflate(R.layout.item_browse_list, parent, false);
        // id tracks the next view to look up; e.g. if the list and title are found but
        // browse_row_more is missing, id ends at R.id.browse_row_more for the message.
        int id = R.id.browse_row_list;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, R.id.browse_row_list);
        if (recyclerView != null) {
            id = R.id.browse_row_title;
            TextView titleText = (TextView) ViewBindings.findChildViewById(root, R.id.browse_row_title);
            if (titleText != null) {
                id = R.id.browse_row_more;
                // The browse_row_more view is stored as subtitleText.
                TextView subtitleText = (TextView) ViewBindings.findChildViewById(root, R.id.browse_row_more);
                if (subtitleText != null) {
                    // The root must be a RelativeLayout, or this cast throws ClassCastException.
                    return new RelativeRecyclerBinding((RelativeLayout) root, recyclerView, titleText, subtitleText);
                }
            }
        }
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
