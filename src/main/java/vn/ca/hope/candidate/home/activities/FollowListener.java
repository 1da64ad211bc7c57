/*
 * Declares no members; CompanyFollowFragment stores its host under this type.
 */
package vn.ca.hope.candidate.home.activities;

public interface FollowListener {
}
