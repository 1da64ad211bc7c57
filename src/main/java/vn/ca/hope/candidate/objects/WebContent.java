package vn.ca.hope.candidate.objects;

/**
 * A contest page: shown from html or from a url, as display_type says.
 */
public class WebContent {
    private String display_type;
    private String html;
    private String url;

    public String getDisplay_type() {
        return display_type;
    }

    public String getHtml() {
        return html;
    }

    public String getUrl() {
        return url;
    }
}
