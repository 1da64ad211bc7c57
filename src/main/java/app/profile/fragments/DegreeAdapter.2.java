package app.profile.fragments;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import vn.ca.hope.candidate.R;

/**
 * Spinner adapter of degree names. dropdown_header must be a plain TextView, because ArrayAdapter
 * and the casts below require it.
 */
final class DegreeAdapter extends ArrayAdapter<String> {
    DegreeAdapter(Context context, List<String> objects) {
        super(context, R.layout.dropdown_header, objects);
    }

    /**
     * Dropdown rows get a white background, unit 1 (TypedValue.COMPLEX_UNIT_DIP) size 12, and
     * semi-transparent black text. Row 0 is styled the same.
     */
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        View v = super.getDropDownView(position, convertView, parent);
        v.setBackgroundColor(Color.WHITE);
        ((TextView) v).setTextSize(1, 12.0f);
        ((TextView) v).setTextColor(Color.parseColor("#8C000000"));
        if (position == 0) {
            ((TextView) v).setTextColor(Color.parseColor("#8C000000"));
        }
        return v;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        return v;
    }
}
