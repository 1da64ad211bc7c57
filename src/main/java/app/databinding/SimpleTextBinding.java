/*
 * Inflates simple_text, whose root is the TextView itself, so rootView and text hold one and the
 * same object.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Objects;

import vn.ca.hope.candidate.R;
import androidx.viewbinding.ViewBinding;

public final class SimpleTextBinding implements ViewBinding {
    private final TextView rootView;
    public final TextView text;

    private SimpleTextBinding(TextView rootView, TextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    /**
     * With attachToRoot false, the view is returned unattached, and parent only shapes its layout
     * parameters.
     */
    public static SimpleTextBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.simple_text, parent, false);
        // Fails with a NullPointerException labelled rootView before the cast. A non-TextView root
        // throws ClassCastException on the next line.
        Objects.requireNonNull(root, "rootView");
        TextView text = (TextView) root;
        return new SimpleTextBinding(text, text);
    }

    public final TextView getRootView() {
        return rootView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
