/*
 * Abstract marker type combining Hilt's view-model component, its view-model factory entry point
 * and the generated-component marker; ViewModelFactories extends it.
 */
package vn.ca.hope.candidate;

public abstract class CandidateBaseComponent implements dagger.hilt.android.components.ViewModelComponent,
        dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint,
        dagger.hilt.internal.GeneratedComponent {}
