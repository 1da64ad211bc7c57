package app.profile.callbacks;

/**
 * Told which CV the user picked in a CV list (CvAdapter rows), by its id.
 */
public interface CvSelectionListener {
    void onSelectionChanged(String cvId);
}
