package vn.ca.hope.candidate;

import app.candidate.fragments.InjectionCallback;

import vn.ca.hope.candidate.search.SearchFragmentInjector;

/**
 * Declares no members; it combines the onboarding, injection, search box, filter, keyword and
 * search fragment interfaces into one type.
 */
public abstract class CandidateSearchFragmentBase implements B5.c_2, F5.a_2.b_2, H5.a_2, fragments.OnboardingCallback, InjectionCallback, vn.ca.hope.candidate.search.SearchBoxFragmentInjector,
        vn.ca.hope.candidate.search.FilterFragmentInjector, vn.ca.hope.candidate.search.KeywordSearchFragmentInjector, SearchFragmentInjector {}
