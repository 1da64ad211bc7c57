/*
 * Empty marker interface that declares no methods for implementers to provide.
 */
package vn.ca.hope.candidate.home.activities;

public interface ItemClickListener {
}
