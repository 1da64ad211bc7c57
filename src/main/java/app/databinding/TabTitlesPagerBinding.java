/*
 * Inflates the item_browse_pager layout and holds its LinearLayout root, two TextViews and a
 * ViewPager2. inflate checks pager_title, pager_more and pager_list in that order and builds the
 * binding only if all three exist. The first missing one is named in a NullPointerException. The
 * binding keeps no state beyond these final references.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBinding;
import vn.ca.hope.candidate.R;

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
        View root = inflater.inflate(R.layout.item_browse_pager, parent, false);
        // The root is cast before any lookup, so a root that is not a LinearLayout throws
        // ClassCastException even when every child exists.
        LinearLayout rootView = (LinearLayout) root;
        // id is moved on before each lookup; e.g. a missing pager_list leaves id at
        // R.id.pager_list for the message.
        int id = R.id.pager_title;
        TextView firstText = (TextView) ViewBindings.findChildViewById(root, R.id.pager_title);
        if (firstText != null) {
            id = R.id.pager_more;
            TextView secondText = (TextView) ViewBindings.findChildViewById(root, R.id.pager_more);
            if (secondText != null) {
                id = R.id.pager_list;
                ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(root, R.id.pager_list);
                if (pager != null) {
                    return new TabTitlesPagerBinding(rootView, firstText, secondText, pager);
                }
            }
        }
        // getResourceName gives the full resource name of the id whose lookup failed, which goes
        // into the exception message.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
