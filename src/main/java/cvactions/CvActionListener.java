package cvactions;

/**
 * Host of CvFragment: downloadCv loads the first page of employers who viewed the profile,
 * shareCv the next page.
 */
public interface CvActionListener {

    void downloadCv();

    void shareCv();
}
