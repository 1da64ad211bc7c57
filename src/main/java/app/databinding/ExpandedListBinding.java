/*
 * Inflates the expanded list layout and checks that eight required child views exist before
 * wrapping them with the root ConstraintLayout. inflate looks the views up one at a time in a
 * fixed order and updates i before each lookup. The first missing view stops the chain, and its
 * resource name goes into a NullPointerException. The public fields then give callers direct
 * access to the views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import vn.ca.hope.candidate.R;

public final class ExpandedListBinding implements androidx.viewbinding.ViewBinding {

    /**
     * Returned by both getRootView and getRoot.
     */
    private final ConstraintLayout rootView;

    public final RelativeLayout bannerLayout;

    public final ImageView avatarView;

    public final ImageView logoView;

    public final RelativeLayout emptyLayout;

    /**
     * The adapter for this RecyclerView is not set here.
     */
    public final RecyclerView listView;

    public final TextView nameView;

    public final TextView subtitleView;

    public final TextView dateView;

    /**
     * Private, so instances come only from inflate, with every view non-null.
     */
    private ExpandedListBinding(ConstraintLayout _rootView, RelativeLayout _bannerLayout, ImageView _avatarView, ImageView _logoView, RelativeLayout _emptyLayout, RecyclerView _listView, TextView _nameView, TextView _subtitleView, TextView _dateView) {
        this.rootView = _rootView;
        this.bannerLayout = _bannerLayout;
        this.avatarView = _avatarView;
        this.logoView = _logoView;
        this.emptyLayout = _emptyLayout;
        this.listView = _listView;
        this.nameView = _nameView;
        this.subtitleView = _subtitleView;
        this.dateView = _dateView;
    }

    /**
     * Returns the same object as getRoot, typed as ConstraintLayout.
     */
    public ConstraintLayout getRootView() {
        return this.rootView;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static ExpandedListBinding inflate(LayoutInflater _inflater, ViewGroup _parent) {
        // attachToParent is false, so the caller must add getRoot to the parent itself; _parent
        // only supplies layout parameters.
        View view = _inflater.inflate(R.layout.expanded_list, _parent, false);
        // Holds the id of the view being looked up, for the error message
        int i = R.id.expanded_banner;
        // Each lookup is nested inside the previous null check, so views after a missing one are
        // never searched.
        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.expanded_banner);
        if (relativeLayout != null) {
            i = R.id.expanded_avatar;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.expanded_avatar);
            if (imageView != null) {
                i = R.id.expanded_logo;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.expanded_logo);
                if (imageView2 != null) {
                    i = R.id.expanded_empty;
                    RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.expanded_empty);
                    if (relativeLayout2 != null) {
                        i = R.id.expanded_list_view;
                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.expanded_list_view);
                        if (recyclerView != null) {
                            i = R.id.expanded_name;
                            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.expanded_name);
                            if (textView != null) {
                                i = R.id.expanded_subtitle;
                                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.expanded_subtitle);
                                if (textView2 != null) {
                                    i = R.id.expanded_date;
                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.expanded_date);
                                    if (textView3 != null) {
                                        // The root is cast to ConstraintLayout, so a layout with a
                                        // different root type throws ClassCastException here.
                                        return new ExpandedListBinding((ConstraintLayout) view, relativeLayout, imageView, imageView2, relativeLayout2, recyclerView, textView, textView2, textView3);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. i still holds that view's id, for example
        // R.id.expanded_logo when the logo is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
