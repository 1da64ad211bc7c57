package vn.ca.hope.candidate.objects;

/**
 * The hint of the profile-completion card: a text and the page it links to.
 */
public class HintObj {
    private String text;
    private String url;

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }
}
