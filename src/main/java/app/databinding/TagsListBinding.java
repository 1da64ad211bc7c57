/*
 * Binds an already inflated layout by checking five children in order: badge, tagsLayout,
 * recyclerList, textView50 and textView55. The first three are kept in fields, and the last two
 * are only verified. The first absent child stops the chain with a NullPointerException naming it.
 * The root must be a ConstraintLayout.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.nex3z.flowlayout.FlowLayout;

import vn.ca.hope.candidate.R;
import androidx.viewbinding.ViewBinding;

public final class TagsListBinding implements ViewBinding {
    public final AppCompatTextView badge;
    public final RecyclerView recyclerList;
    public final FlowLayout tagsLayout;
    private final ConstraintLayout rootLayout;

    /**
     * The constructor is private, so every instance comes from bind with all three child views
     * found.
     */
    private TagsListBinding(
            ConstraintLayout rootLayout,
            AppCompatTextView badge,
            FlowLayout tagsLayout,
            RecyclerView recyclerList) {
        this.rootLayout = rootLayout;
        this.badge = badge;
        this.tagsLayout = tagsLayout;
        this.recyclerList = recyclerList;
    }

    public static TagsListBinding bind(View view) {
        // missingId is advanced before each lookup. For example, with badge and tagsLayout present
        // but recyclerList absent, the message names R.id.recyclerList.
        int missingId = R.id.badge;
        AppCompatTextView badge = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.badge);
        if (badge != null) {
            missingId = R.id.tagsLayout;
            FlowLayout tagsLayout = (FlowLayout) ViewBindings.findChildViewById(view, R.id.tagsLayout);
            if (tagsLayout != null) {
                missingId = R.id.recyclerList;
                RecyclerView recyclerList = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recyclerList);
                if (recyclerList != null) {
                    missingId = R.id.textView50;
                    // textView50 and textView55 must exist for bind to succeed, even though no
                    // field refers to them.
                    if ((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.textView50) != null) {
                        missingId = R.id.textView55;
                        if ((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.textView55) != null) {
                            // The view must be a ConstraintLayout, or this cast throws
                            // ClassCastException.
                            return new TagsListBinding(
                                    (ConstraintLayout) view,
                                    badge,
                                    tagsLayout,
                                    recyclerList);
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing ID into its full resource name for the message.
        String missingName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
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
