/*
 * Abstract holder of view references for a tag-filter screen: an action button, an icon, a text,
 * four FlowLayout groups, a scroll view and a content layout. The fields are public and final, so
 * callers read them directly once the binding is built. The subclass passes views in constructor
 * order, which differs from the field declaration order.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.nex3z.flowlayout.FlowLayout;

public abstract class FlowTagsBinding extends ViewDataBinding {
    public final Button actionButton;
    public final TextView emptyText;
    public final FlowLayout firstFlow;
    public final AppCompatImageView iconView;
    public final ConstraintLayout contentLayout;
    public final FlowLayout fourthFlow;
    public final NestedScrollView scrollView;
    public final FlowLayout secondFlow;
    public final FlowLayout thirdFlow;

    /**
     * Each argument is stored exactly as given; none is checked for null.
     */
    protected FlowTagsBinding(Object bindingComponent, View view, Button actionButton, AppCompatImageView iconView, TextView emptyText, FlowLayout firstFlow, FlowLayout secondFlow, FlowLayout thirdFlow, FlowLayout fourthFlow, NestedScrollView scrollView, ConstraintLayout contentLayout) {
        // Zero local fields: this layout observes nothing, so FlowTagsBindingImpl.onFieldChange
        // always returns false.
        super(bindingComponent, view, 0);
        this.actionButton = actionButton;
        this.iconView = iconView;
        this.emptyText = emptyText;
        this.firstFlow = firstFlow;
        this.secondFlow = secondFlow;
        this.thirdFlow = thirdFlow;
        this.fourthFlow = fourthFlow;
        this.scrollView = scrollView;
        this.contentLayout = contentLayout;
    }
}
