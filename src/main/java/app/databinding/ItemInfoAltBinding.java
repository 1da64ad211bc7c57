/*
 * Inflates item_info_alt and binds its icon, title, subtitle, date, price and status views into a
 * holder rooted in a ConstraintLayout. inflate looks up the six children in a fixed order and
 * builds the binding only when all of them are found. Otherwise it throws a NullPointerException
 * naming the first absent ID. The binding only keeps references; setting text or images is up to
 * the caller.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;

import vn.ca.hope.candidate.R;
import androidx.viewbinding.ViewBinding;

public final class ItemInfoAltBinding implements ViewBinding {
    public final ImageView icon;
    private final ConstraintLayout rootLayout;
    /**
     * Bound to the child with ID textView55.
     */
    public final TextView statusView;
    public final TextView subtitleView;
    public final TextView titleView;
    /**
     * Bound to the child with ID tvDate.
     */
    public final TextView dateView;
    public final TextView priceView;

    /**
     * The constructor is private, so instances come only from inflate, and every field is non-null
     * there.
     */
    private ItemInfoAltBinding(
            ConstraintLayout rootLayout,
            ImageView icon,
            TextView titleView,
            TextView subtitleView,
            TextView dateView,
            TextView priceView,
            TextView statusView) {
        this.rootLayout = rootLayout;
        this.icon = icon;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.dateView = dateView;
        this.priceView = priceView;
        this.statusView = statusView;
    }

    public static ItemInfoAltBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // With attachToRoot false, parent only provides layout parameters, and the caller must add
        // the returned root to a parent.
        View root = inflater.inflate(R.layout.item_info_alt, parent, false);
        // missingId always holds the ID of the lookup in progress, so on failure it names the
        // first absent view. Example: if icon, title and subtitle are found but tvDate is absent,
        // missingId is left at R.id.tvDate.
        int missingId = R.id.icon;
        ImageView icon = (ImageView) ViewBindings.findChildViewById(root, R.id.icon);
        if (icon != null) {
            missingId = R.id.title;
            TextView titleView = (TextView) ViewBindings.findChildViewById(root, R.id.title);
            if (titleView != null) {
                missingId = R.id.subtitle;
                TextView subtitleView = (TextView) ViewBindings.findChildViewById(root, R.id.subtitle);
                if (subtitleView != null) {
                    missingId = R.id.tvDate;
                    TextView dateView = (TextView) ViewBindings.findChildViewById(root, R.id.tvDate);
                    if (dateView != null) {
                        missingId = R.id.price;
                        TextView priceView = (TextView) ViewBindings.findChildViewById(root, R.id.price);
                        if (priceView != null) {
                            missingId = R.id.textView55;
                            TextView statusView = (TextView) ViewBindings.findChildViewById(root, R.id.textView55);
                            if (statusView != null) {
                                // This root cast throws ClassCastException if the layout's top
                                // view is not a ConstraintLayout.
                                return new ItemInfoAltBinding(
                                        (ConstraintLayout) root,
                                        icon,
                                        titleView,
                                        subtitleView,
                                        dateView,
                                        priceView,
                                        statusView);
                            }
                        }
                    }
                }
            }
        }
        // The message carries the full resource name from getResourceName for whichever ID stopped
        // the chain.
        String missingName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    /**
     * Returns the same object as getRoot, typed as ConstraintLayout so callers need no cast.
     */
    public final ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
