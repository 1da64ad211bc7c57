package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for a LinearLayout root with two TextViews and a ViewPager2.
 */
public final class TabTitlesPagerBinding implements ViewBinding {
    private final LinearLayout rootLayout;

    public final TextView firstText;
    public final TextView secondText;
    public final ViewPager2 pager;

    private TabTitlesPagerBinding(LinearLayout rootLayout, TextView firstText, TextView secondText, ViewPager2 pager) {
        this.rootLayout = rootLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.pager = pager;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }

    public static TabTitlesPagerBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(2131558539, parent, false);
        // The cast runs before any lookup. A layout whose root is not a LinearLayout fails with
        // ClassCastException, not with the missing-view error.
        LinearLayout rootView = (LinearLayout) root;
        // id is updated before each lookup, so the thrown message names the first view that was
        // not found.
        int id = 2131364059;
        TextView firstText = (TextView) ViewBindings.findChildViewById(root, 2131364059);
        if (firstText != null) {
            id = 2131364060;
            TextView secondText = (TextView) ViewBindings.findChildViewById(root, 2131364060);
            if (secondText != null) {
                id = 2131364061;
                ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(root, 2131364061);
                if (pager != null) {
                    return new TabTitlesPagerBinding(rootView, firstText, secondText, pager);
                }
            }
        }
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
