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

/**
 * Binding without variables: inflate looks up all eight child views and fails as soon as one is
 * missing.
 */
public final class ExpandedListBinding implements androidx.viewbinding.ViewBinding {

    private final ConstraintLayout rootView;

    public final RelativeLayout bannerLayout;

    public final ImageView avatarView;

    public final ImageView logoView;

    public final RelativeLayout emptyLayout;

    public final RecyclerView listView;

    public final TextView nameView;

    public final TextView subtitleView;

    public final TextView dateView;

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
     * Same view as getRoot, typed as ConstraintLayout.
     */
    public ConstraintLayout getRootView() {
        return this.rootView;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static ExpandedListBinding inflate(LayoutInflater _inflater, ViewGroup _parent) {
        // false keeps the view detached; the parent only supplies layout parameters.
        View view = _inflater.inflate(2131558746, _parent, false);
        // Holds the id of the view being looked up, for the error message
        int i = 2131362057;
        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, 2131362057);
        if (relativeLayout != null) {
            // i is updated before each lookup, so the exception names the first id that was not
            // found.
            i = 2131362917;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131362917);
            if (imageView != null) {
                i = 2131363264;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, 2131363264);
                if (imageView2 != null) {
                    i = 2131363265;
                    RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(view, 2131363265);
                    if (relativeLayout2 != null) {
                        i = 2131363875;
                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, 2131363875);
                        if (recyclerView != null) {
                            i = 2131364148;
                            TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131364148);
                            if (textView != null) {
                                i = 2131364337;
                                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131364337);
                                if (textView2 != null) {
                                    i = 2131364344;
                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, 2131364344);
                                    if (textView3 != null) {
                                        // The inflated root is cast, so the layout root has to be
                                        // a ConstraintLayout.
                                        return new ExpandedListBinding((ConstraintLayout) view, relativeLayout, imageView, imageView2, relativeLayout2, recyclerView, textView, textView2, textView3);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returns null; i still holds that view's id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
