package vn.ca.hope.candidate;

/**
 * Empty abstract base; ViewModelFactories extends it and overrides a with its view model map.
 */
public abstract class CandidateBaseComponent implements B5.d_2, F5.c_2.b_2, H5.a_2 {}
