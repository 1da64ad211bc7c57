package vn.ca.hope.candidate.home.activities;

/**
 * Empty marker interface; it declares no methods, so implementing it adds no obligations.
 */
public interface LoveListener {
}
