package vn.ca.hope.candidate.search;

import androidx.compose.ui.platform.k0_2;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.L_2;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.google.android.material.tabs.TabLayoutMediator;

import java.util.LinkedHashMap;

import app.analytics.TaskCallbackAdapter;
import app.databinding.TabPagerBinding;
import vn.ca.hope.candidate.viewmodel.ResultViewModel;

/**
 * Hosts a two-page ViewPager with matching tabs; the view model handle is obtained in the
 * constructor, with this fragment as the owner source.
 */
public final class ResultsTabFragment extends HiltSearchHostFragment<TabPagerBinding> {
    private final L_2 viewModel;

    @Override
    public final void initViews() {
        ((TabPagerBinding)getBinding()).viewPager.l(new TabPagerAdapter(this));
        ((TabPagerBinding)getBinding()).viewPager.o();
        new TabLayoutMediator(
                ((TabPagerBinding)getBinding()).tabLayout,
                ((TabPagerBinding)getBinding()).viewPager,
                new TaskCallbackAdapter(this, 7)
        ).a();
    }

    @Override
    public final void initObservers() {
    }

    @Override
    public final void initData() {
    }

    /**
     * Index of the first of the adapter's two pages.
     */
    public static final int defaultTab = 0;

    @Override
    public final int getLayoutId() {
        return 2131558723;
    }

    public static final class TabPagerAdapter extends FragmentStateAdapter {
        /**
         * Fixed at two pages; the tabs follow this count.
         */
        @Override public final int getItemCount() { return 2; }

        public TabPagerAdapter(Fragment fragment) {
            super(fragment);
            i6.m_2.f(fragment, "fragment");
        }
    }

    public LinkedHashMap cache4;

    @Override
    public final void clearCache() { cache4.clear(); }


    public ResultsTabFragment() {
        super();
        cache4 = new LinkedHashMap();
        OwnerFragmentProvider ownerProducer = new OwnerFragmentProvider(this);
        X5.e owner = X5.f_2.a(new StoreOwnerProvider(ownerProducer));
        // Store, creation extras and factory are each read through their own provider when needed.
        viewModel = (L_2) k0_2.k(this, app.reflect2.A_2.b(ResultViewModel.class), new ViewModelStoreProvider(owner),
                new CreationExtrasProvider(owner), new ViewModelFactoryProvider(this, owner));
    }

    @Override
    public final void onDestroyView() {
        // The cache is emptied each time the view is destroyed, as clearCache also does.
        super.onDestroyView();
        cache4.clear();
    }
}
