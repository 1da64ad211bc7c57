/*
 * Abstract marker type gathering Hilt's activity component and its entry points with this app's
 * activity-level injector interfaces, so one generated component can serve the base, home and
 * search activities.
 */
package vn.ca.hope.candidate;

import vn.ca.hope.candidate.home.HomeInjector;

public abstract class CandidateHomeBase implements dagger.hilt.android.components.ActivityComponent,
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint,
        dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        dagger.hilt.internal.GeneratedComponent, Injectable,
        vn.ca.hope.candidate.base.BaseActivityInjector, HomeInjector, vn.ca.hope.candidate.search.MainSearchActivityInjector {}
