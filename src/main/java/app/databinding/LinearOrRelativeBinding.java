/*
 * A view binding over an image and a title whose root is a LinearLayout for kind 0 or a
 * RelativeLayout for any other kind; getRoot picks the cast according to kind.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class LinearOrRelativeBinding implements ViewBinding {
    public final int kind;
    public final ImageView image;
    private final ViewGroup rootGroup;
    public final TextView title;

    @Override
    public final View getRoot() {
        switch (kind) {
            case 0:
                return asLinearLayout();
            default:
                return asRelativeLayout();
        }
    }

    public LinearOrRelativeBinding(ViewGroup rootGroup, ImageView image, TextView title, int kind) {
        this.kind = kind;
        this.rootGroup = rootGroup;
        this.image = image;
        this.title = title;
    }

    /**
     * Both typed accessors cast without checking kind. Calling the one that does not match the
     * stored root throws ClassCastException.
     */
    public final LinearLayout asLinearLayout() {
        return (LinearLayout) rootGroup;
    }

    public final RelativeLayout asRelativeLayout() {
        return (RelativeLayout) rootGroup;
    }
}
