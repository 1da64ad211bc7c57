package app.profile.contracts;

/**
 * Host of the degree step: ProfileBangcapContentView. The degree screens cast it to that activity.
 */
public interface DegreeView {
}
