/*
 * Hosts a two-page tab view of search results. A pager adapter creates the job results page at
 * position 0 and the salary results page at any other position, and a TabLayoutMediator labels the
 * tabs by the same rule. The constructor sets up a lazily created ResultViewModel through a chain
 * of provider lambdas: this fragment is the owner, wrapped in a Kotlin lazy, and the view model
 * store and factory are read from that owner on first access.
 */
package vn.ca.hope.candidate.search;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.google.android.material.tabs.TabLayoutMediator;

import java.util.LinkedHashMap;

import app.databinding.TabPagerBinding;
import vn.ca.hope.candidate.viewmodel.ResultViewModel;

public final class ResultsTabFragment extends HiltSearchHostFragment<TabPagerBinding> {
    private final ViewModelLazy viewModel;

    @Override
    public final void initViews() {
        getBinding().viewPager.setAdapter(new TabPagerAdapter(this));
        // Attaching the mediator keeps tab selection and pager page in step; the label uses the
        // same defaultTab test as createFragment, so tab 0 reads as jobs and tab 1 as salary.
        new TabLayoutMediator(
                getBinding().tabLayout,
                getBinding().viewPager,
                (tab, position) -> tab.setText(position == defaultTab ? vn.ca.hope.candidate.R.string.search_tab_jobs : vn.ca.hope.candidate.R.string.search_tab_salary)
        ).attach();
    }

    @Override
    public final void initObservers() {
    }

    @Override
    public final void initData() {
    }

    /**
     * Position of the jobs page; both the tab labels and the adapter compare against it, so
     * changing it changes which page and label come first.
     */
    public static final int defaultTab = 0;

    @Override
    public final int getLayoutId() {
        return vn.ca.hope.candidate.R.layout.fragment_result;
    }

    public static final class TabPagerAdapter extends FragmentStateAdapter {
        @Override public final int getItemCount() { return 2; }

        /**
         * The first page lists the jobs, the second the salary statistics of the same search.
         */
        @Override public final Fragment createFragment(int position) {
            return position == defaultTab ? new JobResultFragment() : new SalaryResultFragment();
        }

        public TabPagerAdapter(Fragment fragment) {
            super(fragment);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "fragment");
        }
    }

    /**
     * Emptied both by clearCache and when the view is destroyed.
     */
    public LinkedHashMap cache4;

    @Override
    public final void clearCache() { cache4.clear(); }


    public ResultsTabFragment() {
        super();
        cache4 = new LinkedHashMap();
        OwnerFragmentProvider ownerProducer = new OwnerFragmentProvider(this);
        // The owner is resolved lazily, so this fragment is not used as a store owner until the
        // view model is first requested.
        kotlin.Lazy owner = kotlin.LazyKt.lazy(new StoreOwnerProvider(ownerProducer));
        // Store and factory both come from the same lazy owner; the factory provider falls back to
        // this fragment's default factory if the owner offers none.
        viewModel = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ResultViewModel.class), new ViewModelStoreProvider(owner),
                new ViewModelFactoryProvider(this, owner));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Runs after the parent has torn down the view, so cached entries do not outlive the view.
        cache4.clear();
    }
}
