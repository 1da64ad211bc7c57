package vn.ca.hope.candidate.home.activities;

/**
 * Marker interface with no methods; JobLoveList implements it.
 */
public interface LoveSource {
}
