/*
 * Declares no members; JobInterviewList implements it for JobInterviewFragment's source.
 */
package vn.ca.hope.candidate.home.activities;

public interface InterviewSource {
}
