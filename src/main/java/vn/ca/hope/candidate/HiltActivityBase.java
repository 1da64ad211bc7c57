package vn.ca.hope.candidate;

/**
 * Declares no members of its own; it only combines the listed interfaces.
 */
public abstract class HiltActivityBase implements B5.b_2, dagger.hilt.android.internal.managers.a_2.a_3,
        dagger.hilt.android.internal.managers.c_2.c_3, H5.a_2 {}
