package vn.ca.hope.candidate;

/**
 * Declares no members; because it extends ApplicationInjector, concrete subclasses must provide
 * inject.
 */
public abstract class HiltFragmentBase implements C5.a_2.a_3, dagger.hilt.android.internal.managers.c_2.a_2, H5.a_2, ApplicationInjector {}
