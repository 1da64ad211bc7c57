/*
 * Shows a list of search widgets in a RecyclerView backed by a SearchViewModel. The constructor
 * builds the view-model lazy from small functions: FragmentProvider returns this fragment, and
 * OwnerProvider casts it to ViewModelStoreOwner inside a kotlin lazy that ViewModelStoreGetter and
 * ViewModelFactoryGetter share, so the model is scoped to this fragment and built with the Hilt
 * factory. onCreateView binds the layout. onViewCreated builds the adapter, whose clicks open
 * WebActivity, calls getDefaultWidget and getCSV on the view model, and launches SearchLaunchBlock
 * on the view lifecycle scope. adapterOf and viewModelOf expose private state to other classes.
 */
package app.candidate.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashMap;

import app.jobs.list.SearchWidgetAdapter;
import bindings.FragmentSearchBinding;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.viewmodel.SearchViewModel;

public final class SearchFragment2 extends HiltSearchFragmentBase {
    private FragmentSearchBinding binding;
    private SearchWidgetAdapter adapter;
    public LinkedHashMap entries;

     /**
      * No store or factory is read until the first getValue, which must come after the fragment is
      * attached.
      */
     private final ViewModelLazy viewModelLazy;

    public SearchFragment2() {
        super();
        entries = new LinkedHashMap<>();
        FragmentProvider fragmentProvider = new FragmentProvider(this);
        // LazyKt.lazy defaults to synchronized mode, so the owner is computed once and reused by
        // both getters below.
        final Lazy ownerLazy = LazyKt.lazy(new OwnerProvider(fragmentProvider));
        final Function0 viewModelProvider = new ViewModelStoreGetter(ownerLazy);
        final Function0 viewModelFactoryProvider = new ViewModelFactoryGetter(this, ownerLazy);
        viewModelLazy = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(
            this,
            Reflection.getOrCreateKotlinClass(SearchViewModel.class),
            viewModelProvider,
            viewModelFactoryProvider
        );
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflates with the fragment's own getLayoutInflater rather than the inflater parameter;
        // that inflater comes through onGetLayoutInflater in the Hilt base.
        View view = getLayoutInflater().inflate(R.layout.fragment_search_2, container, false);
        RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.rcvWidget);
        // A layout without rcvWidget fails here at once, with the resource name in the message.
        if (recyclerView == null) {
            String resourceName = view.getResources().getResourceName(R.id.rcvWidget);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        binding = new FragmentSearchBinding((LinearLayout) view, recyclerView, 1);
        return binding.getRoot();
    }

    @Override
	  public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
	    super.onViewCreated(view, savedInstanceState);
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");

        // Each widget tap opens the widget's URL through UrlClickHandler.
        UrlClickHandler urlClickHandler = new UrlClickHandler(this);
        this.adapter = new SearchWidgetAdapter(context, (Function1) urlClickHandler);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerView.setAdapter(adapter);

        // Both loads are started on every view creation, so a view rebuilt from the back stack
        // asks again; the view model outlives the view and receives the results.
        getViewModel().getDefaultWidget(requireContext());
        getViewModel().getCSV(requireContext());

        SearchLaunchBlock searchLaunchBlock = new SearchLaunchBlock(this, null);
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");
        // Bound to the view lifecycle, so the block is cancelled when the view is destroyed and
        // launched again by the next onViewCreated.
        BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, searchLaunchBlock);
	}

    /**
     * Returns null until onViewCreated has built the adapter.
     */
    public static final SearchWidgetAdapter adapterOf(SearchFragment2 fragment) {
        return fragment.adapter;
    }

    /**
     * Resolves the lazy, so the first call creates the view model and needs the fragment attached.
     */
    public static final SearchViewModel viewModelOf(SearchFragment2 fragment) {
        return fragment.getViewModel();
    }

    private final SearchViewModel getViewModel() {
        return (SearchViewModel) viewModelLazy.getValue();
    }

    @Override
	  public final void onDestroyView() {
        super.onDestroyView();
        this.entries.clear();
    }
}
