package app.jobapply;

/**
 * Marks the apply flow's host that its screens are handed; the screens cast it to the host.
 */
public interface ApplyActions {

    void reloadJobRoles();
}
