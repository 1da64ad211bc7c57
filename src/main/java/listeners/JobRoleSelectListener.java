package listeners;

/**
 * The host of a suggestion list that is told of a job role picked from the keyword suggestions.
 */
public interface JobRoleSelectListener {
}
