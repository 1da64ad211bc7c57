package vn.ca.hope.candidate;

import vn.ca.hope.candidate.home.HomeInjector;

/**
 * Declares no members; it only combines the listed injector interfaces into one type.
 */
public abstract class CandidateHomeBase implements B5.a_2, F5.a_2.a_3, dagger.hilt.android.internal.managers.g_2.a_2, H5.a_2, MainActivityV2Injector,
        vn.ca.hope.candidate.base.BaseActivityInjector, HomeInjector, vn.ca.hope.candidate.search.MainSearchActivityInjector {}
