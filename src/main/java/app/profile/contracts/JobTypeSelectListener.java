package app.profile.contracts;

/**
 * Host of the job type step: ProfileCongviecMMContentView. The job type screens cast it to that
 * activity.
 */
public interface JobTypeSelectListener {
}
