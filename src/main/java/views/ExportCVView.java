package views;

/**
 * Host of ExportFragment: loads the CV templates and opens the CV of the chosen one.
 */
public interface ExportCVView {

    void openCvPdf();

    void generateCv();
}
