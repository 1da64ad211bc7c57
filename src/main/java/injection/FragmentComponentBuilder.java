/*
 * Builder for a FragmentComponent: pass the Fragment to fragment, then call build.
 */
package injection;

import androidx.fragment.app.Fragment;

import component.FragmentComponent;

public interface FragmentComponentBuilder {
    FragmentComponentBuilder fragment(Fragment fragment);

    FragmentComponent build();
}
