/*
 * Builder for a LifecycleComponent: pass a C_2 to lifecycleOwner, then call build.
 */
package injection;

import androidx.lifecycle.C_2;

import component.LifecycleComponent;

public interface LifecycleComponentBuilder {
    LifecycleComponentBuilder lifecycleOwner(C_2 lifecycleOwner);

    LifecycleComponent build();
}
