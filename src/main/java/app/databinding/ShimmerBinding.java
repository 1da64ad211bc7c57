/*
 * Binds an already inflated shimmer placeholder. First it checks for an itemContainer child that
 * holds a nameShimmer view. Then it looks up the four viewShimmer children and passes each one to
 * DualViewBinding.bind in turn. The lookups stop at the first absent view with a
 * NullPointerException naming its ID. Both fields end up pointing at the view passed in.
 */
package app.databinding;

import android.view.View;

import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

import vn.ca.hope.candidate.R;
import androidx.viewbinding.ViewBinding;

public final class ShimmerBinding implements ViewBinding {
    public final ShimmerFrameLayout shimmerContainer;
    private final ShimmerFrameLayout rootShimmer;

    public static ShimmerBinding bind(View view) {
        // The cast comes first, so a view that is not a ShimmerFrameLayout throws
        // ClassCastException before any lookup.
        ShimmerFrameLayout rootShimmer = (ShimmerFrameLayout) view;
        int missingId = R.id.itemContainer;
        View contentView = ViewBindings.findChildViewById(view, R.id.itemContainer);
        if (contentView != null) {
            // nameShimmer is searched inside itemContainer rather than the whole view. Its error
            // is thrown here with its own message instead of through missingId.
            if (ViewBindings.findChildViewById(contentView, R.id.nameShimmer) == null) {
                String missingName =
                        contentView.getResources().getResourceName(R.id.nameShimmer);
                throw new NullPointerException("Missing required view with ID: ".concat(missingName));
            }
            ConstraintLayout contentLayout = (ConstraintLayout) contentView;
            missingId = R.id.viewShimmer1;
            // The viewShimmer lookups search the outer view again. Each found view goes to
            // DualViewBinding.bind before the next lookup, so the calls run in order 1 to 4.
            View shimmer1 = ViewBindings.findChildViewById(view, R.id.viewShimmer1);
            if (shimmer1 != null) {
                DualViewBinding.bind(shimmer1);
                missingId = R.id.viewShimmer2;
                View shimmer2 = ViewBindings.findChildViewById(view, R.id.viewShimmer2);
                if (shimmer2 != null) {
                    DualViewBinding.bind(shimmer2);
                    missingId = R.id.viewShimmer3;
                    View shimmer3 = ViewBindings.findChildViewById(view, R.id.viewShimmer3);
                    if (shimmer3 != null) {
                        DualViewBinding.bind(shimmer3);
                        missingId = R.id.viewShimmer4;
                        View shimmer4 = ViewBindings.findChildViewById(view, R.id.viewShimmer4);
                        if (shimmer4 != null) {
                            DualViewBinding.bind(shimmer4);
                            // rootShimmer and shimmerContainer receive the same instance.
                            return new ShimmerBinding(rootShimmer, rootShimmer);
                        }
                    }
                }
            }
        }
        // Reached when itemContainer or one of the four viewShimmer views is absent; missingId
        // then holds that ID.
        String missingName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    private ShimmerBinding(ShimmerFrameLayout rootShimmer, ShimmerFrameLayout shimmerContainer) {
        this.rootShimmer = rootShimmer;
        this.shimmerContainer = shimmerContainer;
    }

    @Override
    public final View getRoot() {
        return rootShimmer;
    }
}
