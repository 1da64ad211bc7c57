/*
 * Hilt view-model component that builds the app's four view models. initialize creates one
 * ViewModelSupplier per view model, each tagged with an id from 0 to 3, and getHiltViewModelMap
 * exposes these suppliers keyed by class name. When a supplier's get() runs, its switch on that id
 * constructs a fresh view model from dependencies held by the singleton component.
 * provideJobRepository builds the CandidateRepository that BrowseJobViewModel needs.
 */
package vn.ca.hope.candidate;

import androidx.lifecycle.ViewModel;

import com.vn.nm.networking.responsitories.ApiDataSource;

import java.util.Map;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.MapBuilder;
import javax.inject.Provider;

import vn.ca.hope.candidate.viewmodel.BrowseJobViewModel;
import vn.ca.hope.candidate.viewmodel.MainViewModel;
import vn.ca.hope.candidate.viewmodel.ResultViewModel;
import vn.ca.hope.candidate.viewmodel.SearchViewModel;

final class ViewModelFactories extends CandidateBaseComponent {
  /**
   * Source of apiDataSource and of the application-context module used by every supplier.
   */
  private final SingletonComponentImpl singletonComponent;

  private Provider<BrowseJobViewModel> browseJobViewModelProvider;

  private Provider<MainViewModel> mainViewModelProvider;

  private Provider<ResultViewModel> resultViewModelProvider;

  private Provider<SearchViewModel> searchViewModelProvider;

  ViewModelFactories(SingletonComponentImpl singletonComponentImpl,
      ActivityRetainedComponentImpl activityRetainedComponentImpl) {
    this.singletonComponent = singletonComponentImpl;

    // Must run in the constructor so the provider fields are set before getHiltViewModelMap reads
    // them.
    initialize();
  }

  @SuppressWarnings("unchecked")
  private void initialize() {
    // These ids must match the case numbers in ViewModelSupplier.get(); a mismatch would build the
    // wrong type behind the unchecked cast.
    this.browseJobViewModelProvider = new ViewModelSupplier<>(singletonComponent, this, 0);
    this.mainViewModelProvider = new ViewModelSupplier<>(singletonComponent, this, 1);
    this.resultViewModelProvider = new ViewModelSupplier<>(singletonComponent, this, 2);
    this.searchViewModelProvider = new ViewModelSupplier<>(singletonComponent, this, 3);
  }

  @Override
  public final Map<String, Provider<ViewModel>> getHiltViewModelMap() {
    // Capacity 4 matches the four entries below. Each key is the view model's fully qualified
    // class name, so renaming or moving a class requires updating its key here.
    MapBuilder<String, Provider<ViewModel>> mapBuilder = MapBuilder.newMapBuilder(4);
    mapBuilder.put("vn.ca.hope.candidate.viewmodel.BrowseJobViewModel", (Provider) browseJobViewModelProvider);
    mapBuilder.put("vn.ca.hope.candidate.viewmodel.MainViewModel", (Provider) mainViewModelProvider);
    mapBuilder.put("vn.ca.hope.candidate.viewmodel.ResultViewModel", (Provider) resultViewModelProvider);
    mapBuilder.put("vn.ca.hope.candidate.viewmodel.SearchViewModel", (Provider) searchViewModelProvider);
    return mapBuilder.build();
  }

  /**
   * Creates a new CandidateRepository on each call, from the singleton's ApiDataSource and the
   * application context.
   */
  static repository.CandidateRepository provideJobRepository(
      ViewModelFactories viewModelFactories) {
    return new repository.CandidateRepository(viewModelFactories.singletonComponent.apiDataSource.get(), ApplicationContextModule_ProvideContextFactory.provideContext(viewModelFactories.singletonComponent.appModule));
  }

  private static final class ViewModelSupplier<T> implements Provider<T> {
    private final SingletonComponentImpl singletonComponent;

    private final ViewModelFactories viewModelComponent;

    private final int providerId;

    ViewModelSupplier(SingletonComponentImpl singletonComponent,
        ViewModelFactories viewModelComponent, int providerId) {
      this.singletonComponent = singletonComponent;
      this.viewModelComponent = viewModelComponent;
      this.providerId = providerId;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final T get() {
      // Example: the supplier made with id 1 returns new MainViewModel(apiDataSource.get()) on
      // every get(); nothing is cached here.
      switch (providerId) {
        case 0: // vn.ca.hope.candidate.viewmodel.BrowseJobViewModel 
        return (T) new BrowseJobViewModel(ViewModelFactories.provideJobRepository(viewModelComponent));

        case 1: // vn.ca.hope.candidate.viewmodel.MainViewModel 
        return (T) new MainViewModel(singletonComponent.apiDataSource.get());

        case 2: // vn.ca.hope.candidate.viewmodel.ResultViewModel 
        return (T) new ResultViewModel(singletonComponent.apiDataSource.get());

        case 3: // vn.ca.hope.candidate.viewmodel.SearchViewModel 
        return (T) new SearchViewModel(singletonComponent.apiDataSource.get());

        // Any id outside 0 to 3 fails fast with an AssertionError instead of returning null.
        default: throw new AssertionError(providerId);
      }
    }
  }
}
