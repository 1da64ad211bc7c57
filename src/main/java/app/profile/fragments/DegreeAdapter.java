/*
 * Supplies degree names to a spinner, inflating each row from the profile dropdown layout. Only
 * the open dropdown rows are restyled, with a white background, 12dp text and a fixed text color,
 * while the closed view keeps the base adapter's look.
 */
package app.profile.fragments;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import vn.ca.hope.candidate.R;

final class DegreeAdapter extends ArrayAdapter<String> {
    DegreeAdapter(Context context, List list) {
        super(context, R.layout.profile_dropdown_item, list);
    }

    @Override
    public final View getDropDownView(int i, View view, ViewGroup viewGroup) {
        View dropDownView = super.getDropDownView(i, view, viewGroup);
        // -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
        dropDownView.setBackgroundColor(-1);
        TextView textView = (TextView) dropDownView;
        // The size is given in dp, so it scales with screen density.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
        textView.setTextColor(Color.parseColor("#8C000000"));
        if (i == 0) {
            textView.setTextColor(Color.parseColor("#8C000000"));
        }
        return dropDownView;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        return super.getView(i, view, viewGroup);
    }
}
