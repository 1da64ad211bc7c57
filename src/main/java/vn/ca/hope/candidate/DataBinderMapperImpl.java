/*
 * Resolves data-binding classes for the app's layouts. getDataBinder turns a layout resource id
 * into a small local index through layoutIds, checks the root view's tag against the expected
 * "layout/<name>_0" string, and builds the matching binding. getLayoutId goes the other way, from
 * tag to resource id, through layoutTags. Layouts missing from these tables give null or 0.
 */
package vn.ca.hope.candidate;

import app.databinding.ChucvuListBindingImpl;
import app.databinding.CardHeaderBindingImpl;
import app.databinding.ChartBindingImpl;
import app.databinding.FlowTagsBindingImpl;
import app.databinding.ItemCardBindingImpl;
import app.databinding.ItemDetailBindingImpl;
import app.databinding.ListScreenBindingImpl;
import app.databinding.PlaceListBindingImpl;
import app.databinding.SearchBindingImpl;
import app.databinding.StudentBindingImpl;
import app.databinding.TabPagerBindingImpl;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local indices 1 to 11, one per bound layout, used only as switch labels in getDataBinder; 0
     * is left free because SparseIntArray.get returns 0 for a missing key.
     */
    private static final int LAYOUT_FRAGMENTFILTER = 1;
    private static final int LAYOUT_FRAGMENTJOBRESULT = 2;
    private static final int LAYOUT_FRAGMENTRESULT = 3;
    private static final int LAYOUT_FRAGMENTSALARYRESULT = 4;
    private static final int LAYOUT_FRAGMENTSEARCH = 5;
    private static final int LAYOUT_FRAGMENTSTSTEP1ONBOARDING = 6;
    private static final int LAYOUT_FRAGMENTSTSTEP2ONBOARDING = 7;
    private static final int LAYOUT_FRAGMENTSTEP1ONBOARDING = 8;
    private static final int LAYOUT_FRAGMENTSTEP4ONBOARDING = 9;
    private static final int LAYOUT_ITEMBROWSEHORIZONTAL = 10;
    private static final int LAYOUT_ITEMJOBSUGGEST = 11;

    /**
     * Maps resource id to local index; the capacity of 11 matches the eleven entries put below.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(11);

    static {
        // A layout added here also needs its own case in getDataBinder, since a local index with
        // no case falls through to the null return, and an entry in layoutTags for getLayoutId.
        layoutIds.put(R.layout.fragment_filter, LAYOUT_FRAGMENTFILTER);
        layoutIds.put(R.layout.fragment_job_result, LAYOUT_FRAGMENTJOBRESULT);
        layoutIds.put(R.layout.fragment_result, LAYOUT_FRAGMENTRESULT);
        layoutIds.put(R.layout.fragment_salary_result, LAYOUT_FRAGMENTSALARYRESULT);
        layoutIds.put(R.layout.fragment_search, LAYOUT_FRAGMENTSEARCH);
        layoutIds.put(R.layout.fragment_st_step1_onboarding, LAYOUT_FRAGMENTSTSTEP1ONBOARDING);
        layoutIds.put(R.layout.fragment_st_step2_onboarding, LAYOUT_FRAGMENTSTSTEP2ONBOARDING);
        layoutIds.put(R.layout.fragment_step1_onboarding, LAYOUT_FRAGMENTSTEP1ONBOARDING);
        layoutIds.put(R.layout.fragment_step4_onboarding, LAYOUT_FRAGMENTSTEP4ONBOARDING);
        layoutIds.put(R.layout.item_browse_horizontal, LAYOUT_ITEMBROWSEHORIZONTAL);
        layoutIds.put(R.layout.item_job_suggest, LAYOUT_ITEMJOBSUGGEST);
    }

    /**
     * The root tag of each layout, "layout/<name>_0", to its id (for getLayoutId).
     */
    private static final HashMap<String, Integer> layoutTags = new HashMap<>(11);

    static {
        // The keys repeat the exact tag strings that getDataBinder compares against, so the two
        // tables must change together.
        layoutTags.put("layout/fragment_filter_0", R.layout.fragment_filter);
        layoutTags.put("layout/fragment_job_result_0", R.layout.fragment_job_result);
        layoutTags.put("layout/fragment_result_0", R.layout.fragment_result);
        layoutTags.put("layout/fragment_salary_result_0", R.layout.fragment_salary_result);
        layoutTags.put("layout/fragment_search_0", R.layout.fragment_search);
        layoutTags.put("layout/fragment_st_step1_onboarding_0", R.layout.fragment_st_step1_onboarding);
        layoutTags.put("layout/fragment_st_step2_onboarding_0", R.layout.fragment_st_step2_onboarding);
        layoutTags.put("layout/fragment_step1_onboarding_0", R.layout.fragment_step1_onboarding);
        layoutTags.put("layout/fragment_step4_onboarding_0", R.layout.fragment_step4_onboarding);
        layoutTags.put("layout/item_browse_horizontal_0", R.layout.item_browse_horizontal);
        layoutTags.put("layout/item_job_suggest_0", R.layout.item_job_suggest);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Supplies the library's base-adapters mapper as the only dependency; the list is sized 1
        // for that single entry.
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // A result of 0 means the layout id is not one of the eleven, and the method skips
        // straight to returning null.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            Object tag = view.getTag();
            // Every mapped layout must carry a root tag; a view without one fails with
            // RuntimeException before any case runs.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only its own layout's tag; any other tag throws
            // IllegalArgumentException naming the layout and the tag received.
            switch(localizedLayoutId) {
                case  LAYOUT_FRAGMENTFILTER: {
                    if ("layout/fragment_filter_0".equals(tag)) {
                        // Binding class names do not follow layout names, so this switch is the
                        // only place that links them; for example, fragment_filter gets
                        // FlowTagsBindingImpl.
                        return new FlowTagsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_filter is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTJOBRESULT: {
                    if ("layout/fragment_job_result_0".equals(tag)) {
                        return new ListScreenBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_job_result is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTRESULT: {
                    if ("layout/fragment_result_0".equals(tag)) {
                        return new TabPagerBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_result is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSALARYRESULT: {
                    if ("layout/fragment_salary_result_0".equals(tag)) {
                        return new ChartBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_salary_result is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSEARCH: {
                    if ("layout/fragment_search_0".equals(tag)) {
                        return new SearchBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSTSTEP1ONBOARDING: {
                    if ("layout/fragment_st_step1_onboarding_0".equals(tag)) {
                        return new StudentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_st_step1_onboarding is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSTSTEP2ONBOARDING: {
                    if ("layout/fragment_st_step2_onboarding_0".equals(tag)) {
                        return new CardHeaderBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_st_step2_onboarding is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSTEP1ONBOARDING: {
                    if ("layout/fragment_step1_onboarding_0".equals(tag)) {
                        return new PlaceListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_step1_onboarding is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSTEP4ONBOARDING: {
                    if ("layout/fragment_step4_onboarding_0".equals(tag)) {
                        // Example: JobInfoFragment inflates fragment_step4_onboarding, whose id
                        // maps to index 9; the root tag "layout/fragment_step4_onboarding_0"
                        // matches, and this ChucvuListBindingImpl is what the fragment casts to
                        // ChucvuListBinding.
                        return new ChucvuListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_step4_onboarding is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMBROWSEHORIZONTAL: {
                    if ("layout/item_browse_horizontal_0".equals(tag)) {
                        return new ItemCardBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_browse_horizontal is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMJOBSUGGEST: {
                    if ("layout/item_job_suggest_0".equals(tag)) {
                        return new ItemDetailBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_job_suggest is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for ids outside the table; a tag mismatch never gets here, because each
        // case throws instead.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // None of these layouts has a merge root, so none binds more than one root view.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Null or unknown tags give 0; for example, "layout/fragment_search_0" returns the
        // fragment_search id, while "layout/other_0" returns 0.
        Integer layoutId = tag == null ? null : layoutTags.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Returns null for every id, so no binding-variable id is turned into a name here.
        return null;
    }
}
