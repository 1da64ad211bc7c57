package vn.ca.hope.candidate.objects;

/**
 * A file the candidate uploaded, as listed in the profile's candidate_file.
 */
public class CandidateFile {
    private String title;

    public String getTitle() {
        return title;
    }
}
