/*
 * Declares no members; CompanyFollowList implements it and the fragment accepts it.
 */
package vn.ca.hope.candidate.home.activities;

public interface FollowSource {
}
