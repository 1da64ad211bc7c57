/*
 * Abstract marker type joining Hilt's fragment component and fragment view-model entry point with
 * the app's fragment injectors, a result listener and an injection callback, so one generated
 * fragment component implements all of them.
 */
package vn.ca.hope.candidate;

import app.candidate.fragments.InjectionCallback;

import vn.ca.hope.candidate.search.SearchFragmentInjector;

public abstract class CandidateSearchFragmentBase implements dagger.hilt.android.components.FragmentComponent,
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint, dagger.hilt.internal.GeneratedComponent, app.candidate.fragments.SuggestFragmentInjector, InjectionCallback, vn.ca.hope.candidate.search.ResultListener,
        vn.ca.hope.candidate.search.FilterFragmentInjector, vn.ca.hope.candidate.search.KeywordSearchFragmentInjector, SearchFragmentInjector {}
