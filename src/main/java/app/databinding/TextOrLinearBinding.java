/*
 * A view binding whose root is a TextView for kind 0 or a LinearLayout for any other kind. inflate
 * always builds kind 0 from big_textview and passes the inflated TextView as both root and
 * textView. Other kinds come only from the public constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Objects;

import vn.ca.hope.candidate.R;
import androidx.viewbinding.ViewBinding;

public final class TextOrLinearBinding implements ViewBinding {
    public final int kind;
    public final View textView;
    private final View rootView;

    @Override
    public final View getRoot() {
        switch (kind) {
            case 0:
                return asTextView();
            default:
                return asLinearLayout();
        }
    }

    public TextOrLinearBinding(View rootView, View textView, int kind) {
        this.kind = kind;
        this.rootView = rootView;
        this.textView = textView;
    }

    public static TextOrLinearBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // With attachToRoot false, parent only provides layout parameters, and the caller attaches
        // the root.
        View root = inflater.inflate(R.layout.big_textview, parent, false);
        Objects.requireNonNull(root, "rootView");
        TextView view = (TextView) root;
        // Kind 0 makes getRoot go through asTextView, which matches this TextView root.
        return new TextOrLinearBinding(view, view, 0);
    }

    /**
     * Casts regardless of kind, so it throws ClassCastException for a kind-0 binding whose root is
     * a TextView.
     */
    public final LinearLayout asLinearLayout() {
        return (LinearLayout) rootView;
    }

    public final TextView asTextView() {
        return (TextView) rootView;
    }
}
