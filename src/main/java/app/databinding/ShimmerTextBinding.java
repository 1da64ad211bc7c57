/*
 * Binds a shimmer placeholder by checking that twelve TextView children exist: nameShimmer1 to
 * nameShimmer6, then textView55 to textView60. None of them is kept. The binding holds only the
 * root ShimmerFrameLayout, stored in both fields. The first absent child causes a
 * NullPointerException whose message carries that child's resource name.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import vn.ca.hope.candidate.R;
import androidx.viewbinding.ViewBinding;

public final class ShimmerTextBinding implements ViewBinding {
    public final ShimmerFrameLayout shimmerContainer;
    private final ShimmerFrameLayout rootShimmer;

    private ShimmerTextBinding(
            ShimmerFrameLayout rootShimmer, ShimmerFrameLayout shimmerContainer) {
        this.rootShimmer = rootShimmer;
        this.shimmerContainer = shimmerContainer;
    }

    public static ShimmerTextBinding bind(View view) {
        // The first six checks set missingId before each lookup, so a failure falls straight
        // through to the throw with the right ID.
        int missingId = R.id.nameShimmer1;
        if ((TextView) ViewBindings.findChildViewById(view, R.id.nameShimmer1) != null) {
            missingId = R.id.nameShimmer2;
            if ((TextView) ViewBindings.findChildViewById(view, R.id.nameShimmer2) != null) {
                missingId = R.id.nameShimmer3;
                if ((TextView) ViewBindings.findChildViewById(view, R.id.nameShimmer3) != null) {
                    missingId = R.id.nameShimmer4;
                    if ((TextView) ViewBindings.findChildViewById(view, R.id.nameShimmer4) != null) {
                        missingId = R.id.nameShimmer5;
                        if ((TextView) ViewBindings.findChildViewById(view, R.id.nameShimmer5) != null) {
                            missingId = R.id.nameShimmer6;
                            if ((TextView) ViewBindings.findChildViewById(view, R.id.nameShimmer6) != null) {
                                // The cast happens only after the six name checks pass. A root of
                                // the wrong type is therefore reported as ClassCastException only
                                // when those views exist.
                                ShimmerFrameLayout rootShimmer = (ShimmerFrameLayout) view;
                                // The last six checks set missingId in their else branches, after
                                // a lookup fails, instead of before it; the result is the same.
                                // Example: if every view through textView58 is found and
                                // textView59 is not, missingId becomes R.id.textView59 and the
                                // message names it.
                                if ((TextView) ViewBindings.findChildViewById(view, R.id.textView55) != null) {
                                    if ((TextView) ViewBindings.findChildViewById(view, R.id.textView56) != null) {
                                        if ((TextView) ViewBindings.findChildViewById(view, R.id.textView57) != null) {
                                            if ((TextView) ViewBindings.findChildViewById(view, R.id.textView58) != null) {
                                                if ((TextView) ViewBindings.findChildViewById(view, R.id.textView59) != null) {
                                                    if ((TextView) ViewBindings.findChildViewById(view, R.id.textView60) != null) {
                                                        // rootShimmer and shimmerContainer receive the same
                                                        // instance.
                                                        return new ShimmerTextBinding(rootShimmer, rootShimmer);
                                                    }
                                                    // Reached only when textView60 is the first absent
                                                    // view.
                                                    missingId = R.id.textView60;
                                                } else {
                                                    missingId = R.id.textView59;
                                                }
                                            } else {
                                                missingId = R.id.textView58;
                                            }
                                        } else {
                                            missingId = R.id.textView57;
                                        }
                                    } else {
                                        missingId = R.id.textView56;
                                    }
                                } else {
                                    missingId = R.id.textView55;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failure path arrives here with missingId naming the first child that was not
        // found.
        String missingName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    @Override
    public final View getRoot() {
        return rootShimmer;
    }
}
