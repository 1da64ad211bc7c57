package app.jobapply;

/**
 * Marker interface with no methods; InvitedJobsFragment casts it to InvitedJobsRepository before
 * use.
 */
public interface JobDataSource {
}
