package app.jobapply;

/**
 * Marker interface with no methods; InvitedJobsFragment casts it to JobsInvitedActivity before
 * use.
 */
public interface InvitedJobsCallbacks {
}
