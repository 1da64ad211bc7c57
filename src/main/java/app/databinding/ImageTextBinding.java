/*
 * Inflates image_with_text and binds its image and caption children. If either child cannot be
 * found, it stops at once with a NullPointerException that names the first absent one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import vn.ca.hope.candidate.R;
import androidx.viewbinding.ViewBinding;

public final class ImageTextBinding implements ViewBinding {
    public final TextView caption;
    public final ImageView image;
    private final LinearLayout rootLayout;

    private ImageTextBinding(LinearLayout rootLayout, ImageView image, TextView caption) {
        this.rootLayout = rootLayout;
        this.image = image;
        this.caption = caption;
    }

    /**
     * Passing attachToRoot false means the parent only supplies layout parameters, and the caller
     * adds the root itself. missingId is moved forward before each lookup. If image is found but
     * caption is not, the message names R.id.caption.
     */
    public static ImageTextBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.image_with_text, parent, false);
        int missingId = R.id.image;
        ImageView image = (ImageView) ViewBindings.findChildViewById(root, R.id.image);
        if (image != null) {
            missingId = R.id.caption;
            TextView caption = (TextView) ViewBindings.findChildViewById(root, R.id.caption);
            if (caption != null) {
                // The root must be a LinearLayout, or this cast throws ClassCastException.
                return new ImageTextBinding((LinearLayout) root, image, caption);
            }
        }
        // getResourceName turns the numeric ID into its full resource name for the exception
        // message.
        String missingName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    public final LinearLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
