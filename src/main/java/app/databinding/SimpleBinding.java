/*
 * Base binding with no view fields that passes 0 tracked fields to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SimpleBinding extends ViewDataBinding {
    protected SimpleBinding(Object bindingComponent, View view) {
        super(bindingComponent, view, 0);
    }
}
