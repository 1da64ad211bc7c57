/*
 * Supplies the salary spinner of SearchFragment3 with string rows from item_drop_down, restyling
 * only the open drop-down list while the closed spinner keeps the default view.
 */
package app.candidate.fragments;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;
import vn.ca.hope.candidate.R;

// The first item of the list is the spinner hint; it is styled differently in the drop-down.
final class DropDownAdapter extends ArrayAdapter<String> {
    DropDownAdapter(Context applicationContext, List<String> list) {
        super(applicationContext, R.layout.item_drop_down, list);
    }

    @Override
    public final View getDropDownView(int i, View view, ViewGroup viewGroup) {
        View v = super.getDropDownView(i, view, viewGroup);

        // Every row gets the base white, 12dip, translucent black styling first because row views
        // are recycled; without this reset, a recycled view that once showed the header would keep
        // its header colour and size.
        v.setBackgroundColor(Color.parseColor("#FFFFFF"));
        TextView tv = (TextView) v;
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tv.setTextColor(Color.parseColor("#8C000000"));
        if (i == 0) {
            //Set header font color
            tv.setTextColor(Color.parseColor("#000000"));
            // The one-argument setTextSize uses scaled pixels, so the header is 14sp against 12dip
            // for the other rows.
            tv.setTextSize(14);
        }
        return v;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        View v = super.getView(i, view, viewGroup);

        return v;
    }
}
