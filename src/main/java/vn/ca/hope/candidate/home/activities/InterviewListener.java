/*
 * Declares no members; JobInterviewFragment stores its host under this type.
 */
package vn.ca.hope.candidate.home.activities;

public interface InterviewListener {
}
