/*
 * Plain holder for one CV file's links and sharing details: view, download and in-app URLs, the
 * share URL, title, description and image, and a main-template flag. It has no parsing or storage
 * of its own, and each field is reached through a getter and a setter.
 */
package vn.ca.hope.candidate.objects;

public class PDFInfo {
    /**
     * Fields are package-private with no initial values. Each reads as null until its setter, or
     * code in the same package, assigns it.
     */
    String view_file_url;
    String download_file_url;
    String app_view_url;
    String share_cv_url;
    String share_cv_title;
    String share_cv_description;
    String share_cv_image;

    /**
     * Defaults to false until set. Its getter is is_main_template() rather than a get-prefixed
     * name.
     */
    boolean is_main_template;

    public String getApp_view_url() {
        return app_view_url;
    }

    public String getDownload_file_url() {
        return download_file_url;
    }

    public String getShare_cv_description() {
        return share_cv_description;
    }

    public String getShare_cv_image() {
        return share_cv_image;
    }

    public String getShare_cv_title() {
        return share_cv_title;
    }

    public String getShare_cv_url() {
        return share_cv_url;
    }

    public String getView_file_url() {
        return view_file_url;
    }

    public boolean is_main_template() {
        return is_main_template;
    }

    public void setApp_view_url(String app_view_url) {
        this.app_view_url = app_view_url;
    }

    public void setDownload_file_url(String download_file_url) {
        this.download_file_url = download_file_url;
    }

    public void setIs_main_template(boolean is_main_template) {
        this.is_main_template = is_main_template;
    }

    public void setShare_cv_description(String share_cv_description) {
        this.share_cv_description = share_cv_description;
    }

    public void setShare_cv_image(String share_cv_image) {
        this.share_cv_image = share_cv_image;
    }

    public void setShare_cv_title(String share_cv_title) {
        this.share_cv_title = share_cv_title;
    }

    public void setShare_cv_url(String share_cv_url) {
        this.share_cv_url = share_cv_url;
    }

    public void setView_file_url(String view_file_url) {
        this.view_file_url = view_file_url;
    }
}
