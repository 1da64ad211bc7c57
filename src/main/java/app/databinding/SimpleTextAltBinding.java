/*
 * Inflates simple_text_alt, whose root is itself the TextView, so the text field and the root
 * refer to one object.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Objects;

import vn.ca.hope.candidate.R;
import androidx.viewbinding.ViewBinding;

public final class SimpleTextAltBinding implements ViewBinding {
    private final TextView rootView;
    public final TextView text;

    private SimpleTextAltBinding(TextView rootView, TextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    /**
     * With attachToRoot false, parent only supplies layout parameters, and the caller attaches the
     * returned view.
     */
    public static SimpleTextAltBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.simple_text_alt, parent, false);
        // Guards the cast below with a NullPointerException labelled rootView. A root that is not
        // a TextView throws ClassCastException instead.
        Objects.requireNonNull(root, "rootView");
        TextView text = (TextView) root;
        return new SimpleTextAltBinding(text, text);
    }

    public final TextView getRootView() {
        return rootView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
