package vn.ca.hope.candidate;

import androidx.lifecycle.ViewModel;

import com.vn.nm.networking.responsitories.ApiDataSource;

import java.util.Map;

import vn.ca.hope.candidate.viewmodel.BrowseJobViewModel;
import vn.ca.hope.candidate.viewmodel.MainViewModel;
import vn.ca.hope.candidate.viewmodel.ResultViewModel;
import vn.ca.hope.candidate.viewmodel.SearchViewModel;

/**
 * Maps each view model's class name to a supplier; every get call builds a new view model instance
 * rather than reusing one.
 */
final class ViewModelFactories extends CandidateBaseComponent {
  private final SingletonComponentImpl singletonComponent;

  private W5.a_2<BrowseJobViewModel> browseJobViewModelProvider;

  private W5.a_2<MainViewModel> mainViewModelProvider;

  private W5.a_2<ResultViewModel> resultViewModelProvider;

  private W5.a_2<SearchViewModel> searchViewModelProvider;

  ViewModelFactories(SingletonComponentImpl singletonComponentImpl,
      ActivityRetainedComponentImpl activityRetainedComponentImpl) {
    this.singletonComponent = singletonComponentImpl;

    initialize();
  }

  @SuppressWarnings("unchecked")
  private void initialize() {
    // Each integer picks a branch in ViewModelSupplier.get, so ids 0 to 3 must stay paired with
    // the matching type and switch case.
    this.browseJobViewModelProvider = new ViewModelSupplier<>(singletonComponent, this, 0);
    this.mainViewModelProvider = new ViewModelSupplier<>(singletonComponent, this, 1);
    this.resultViewModelProvider = new ViewModelSupplier<>(singletonComponent, this, 2);
    this.searchViewModelProvider = new ViewModelSupplier<>(singletonComponent, this, 3);
  }

  @Override
  public final Map<String, W5.a_2<ViewModel>> a() {
    // Keys are fully qualified class names written as literals, so moving or renaming a view model
    // class means updating its key here.
    I5.b_2 mapBuilder = I5.b_2.b();
    mapBuilder.c("vn.ca.hope.candidate.viewmodel.BrowseJobViewModel", browseJobViewModelProvider);
    mapBuilder.c("vn.ca.hope.candidate.viewmodel.MainViewModel", mainViewModelProvider);
    mapBuilder.c("vn.ca.hope.candidate.viewmodel.ResultViewModel", resultViewModelProvider);
    mapBuilder.c("vn.ca.hope.candidate.viewmodel.SearchViewModel", searchViewModelProvider);
    return mapBuilder.a();
  }

  /**
   * Builds a new repository on each call from the shared API data source and app module; the
   * BrowseJobViewModel branch calls this.
   */
  static repository.CandidateRepository provideJobRepository(
      ViewModelFactories viewModelFactories) {
    return new repository.CandidateRepository((ApiDataSource) viewModelFactories.singletonComponent.apiDataSourceProvider.get(), G5.c_2.a(viewModelFactories.singletonComponent.appModule));
  }

  /**
   * One supplier class switches on providerId instead of one class per type; the unchecked cast
   * holds only if the id matches T.
   */
  private static final class ViewModelSupplier<T> implements W5.a_2<T> {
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
      switch (providerId) {
        case 0: // vn.ca.hope.candidate.viewmodel.BrowseJobViewModel 
        return (T) new BrowseJobViewModel(ViewModelFactories.provideJobRepository(viewModelComponent));

        case 1: // vn.ca.hope.candidate.viewmodel.MainViewModel 
        return (T) new MainViewModel((ApiDataSource) singletonComponent.apiDataSourceProvider.get());

        case 2: // vn.ca.hope.candidate.viewmodel.ResultViewModel 
        return (T) new ResultViewModel((ApiDataSource) singletonComponent.apiDataSourceProvider.get());

        case 3: // vn.ca.hope.candidate.viewmodel.SearchViewModel 
        return (T) new SearchViewModel((ApiDataSource) singletonComponent.apiDataSourceProvider.get());

        // An id outside 0 to 3 ends here and throws, carrying the bad id.
        default: throw new AssertionError(providerId);
      }
    }
  }
}
